package app.core.sticker;

import android.view.MotionEvent;

import com.ixritro.stickerview.StickerView;

/** What a corner icon does to the view's current sticker while it is touched. */
public interface StickerIconEvent {
    void onActionDown(StickerView view, MotionEvent event);

    void onActionMove(StickerView view, MotionEvent event);
}
