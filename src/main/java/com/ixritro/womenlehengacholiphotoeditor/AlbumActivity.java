/*
 * Builds a three-column grid in code over the .jpg files of AppSettings.photoFolder, decoding each
 * image at reduced size when its item is bound. A tap stores the file's path as the saved photo
 * path and then starts PhotoActivity, which shows that path. Any exception while the screen is
 * built is reported through ErrorLogTask, and the screen keeps whatever was already set up.
 */
package com.ixritro.womenlehengacholiphotoeditor;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.helpers.AppSettings;
import app.common.helpers.ErrorLogTask;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;

/** The saved photos (.jpg) of the photo folder, newest first; a tap shows one in PhotoActivity. */
public final class AlbumActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            RecyclerView grid = new RecyclerView(this);
            grid.setLayoutManager(new GridLayoutManager(this, 3));
            setContentView(grid);
            File[] found = new File(AppSettings.photoFolder).listFiles((dir, name) -> name.endsWith(".jpg"));
            // listFiles gives null when the folder is missing or can't be read; an empty array
            // then shows an empty grid.
            File[] photos = found == null ? new File[0] : found;
            // The files are sorted by path in descending order; with names made of equal-length
            // digit strings, as the save writes them, larger numbers come first.
            Arrays.sort(photos, Collections.reverseOrder());
            // The item height is a third of the screen width, so the items are roughly square
            // across the three columns.
            int size = getResources().getDisplayMetrics().widthPixels / 3;
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Decodes at a quarter of the width and height: a 1200x1600 photo becomes 300x400, a
            // sixteenth of the pixels.
            options.inSampleSize = 4;
            grid.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
                @Override
                public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                    ImageView item = new ImageView(AlbumActivity.this);
                    item.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
                    item.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    return new RecyclerView.ViewHolder(item) {
                    };
                }

                @Override
                public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                    File photo = photos[position];
                    ((ImageView) holder.itemView).setImageBitmap(BitmapFactory.decodeFile(photo.getPath(), options));
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Set before the start so that PhotoActivity reads this photo's path.
                            AppSettings.setSavedPhotoPath(photo.getPath());
                            startActivity(new Intent(AlbumActivity.this, PhotoActivity.class));
                        }
                    });
                }

                @Override
                public int getItemCount() {
                    return photos.length;
                }
            });
        } catch (Exception e) {
            new ErrorLogTask().execute("AlbumActivity-onCreate", e.getLocalizedMessage());
        }
    }
}
