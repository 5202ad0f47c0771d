/*
 * On touch-down, deletes the view's current sticker and clears the selection, so the view then
 * draws no border or icons; moves do nothing.
 */
package app.core.sticker;

import android.view.MotionEvent;

import com.ixritro.stickerview.StickerView;

/** Removes the current sticker. */
public class CloseIconEvent implements StickerIconEvent {
    @Override
    public void onActionDown(StickerView view, MotionEvent event) {
        view.stickers.remove(view.currentSticker);
        view.currentSticker = null;
    }

    @Override
    public void onActionMove(StickerView view, MotionEvent event) {
    }
}
