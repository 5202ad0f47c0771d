/*
 * Shows the three drawables of the stickers array as image items and reports a tapped item's
 * resource id to the ThirdActivity listener. The array order is the item order, so position 0 is
 * sticker_circle.
 */
package app.core.common;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixritro.womenlehengacholiphotoeditor.R;
import com.ixritro.womenlehengacholiphotoeditor.ThirdActivity;

/** The sticker panel's grid: an item per sticker image; a tap hands on its drawable id. */
public class StickersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final int[] stickers = {R.drawable.sticker_circle, R.drawable.sticker_square, R.drawable.sticker_triangle};
    public final Context context;
    public final ThirdActivity.StickerSelectListener listener;

    public StickersAdapter(Context context, ThirdActivity.StickerSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView item = new ImageView(context);
        // Fills the width of its grid cell, with the height taken from the image.
        item.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        item.setPadding(8, 8, 8, 8);
        // An empty anonymous subclass, because ViewHolder is abstract.
        return new RecyclerView.ViewHolder(item) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int sticker = stickers[position];
        ((ImageView) holder.itemView).setImageResource(sticker);
        // Set on every bind because recycled items change position; each bind captures its own
        // sticker id.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onStickerSelected(sticker);
            }
        });
    }

    @Override
    public int getItemCount() {
        return stickers.length;
    }
}
