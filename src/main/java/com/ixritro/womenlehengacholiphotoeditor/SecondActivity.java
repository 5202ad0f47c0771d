/*
 * Launches the picker on first creation and acts only on its own result: on success it copies the
 * chosen image's bytes to the temp file path and starts ThirdActivity. The activity finishes after
 * every result, so it never stays on screen.
 */
package com.ixritro.womenlehengacholiphotoeditor;

import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.appcompat.app.AppCompatActivity;

import app.common.helpers.AppSettings;
import app.common.helpers.ErrorLogTask;

import java.io.FileOutputStream;

/**
 * Opens the system's image picker. A picked photo is copied to the temp photo file (preference
 * "tempphotopath") and ThirdActivity opens with it; a cancel goes back.
 */
public final class SecondActivity extends AppCompatActivity {
    public int requestCode = 12;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Skipped on recreation, because the pending picker result still arrives; launching again
        // would open a second picker.
        if (savedInstanceState == null) {
            startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), requestCode);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == this.requestCode && resultCode == RESULT_OK && data != null && data.getData() != null) {
            try {
                String tempPhotoPath = AppSettings.preferences().getString("tempphotopath", "");
                // copyFile closes both streams; the stored path is expected to have been set
                // earlier by MainActivity.
                new AppSettings().copyFile(getContentResolver().openInputStream(data.getData()), new FileOutputStream(tempPhotoPath));
                startActivity(new Intent(this, ThirdActivity.class));
            } catch (Exception e) {
                new ErrorLogTask().execute("SecondActivity - pickPhoto", e.getLocalizedMessage());
            }
        }
        // Runs on success, cancel and failure alike, so going back never returns here.
        finish();
    }
}
