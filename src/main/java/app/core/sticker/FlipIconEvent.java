package app.core.sticker;

import android.view.MotionEvent;

import com.ixritro.stickerview.StickerView;

/** Mirrors the current sticker left to right about its own centre. */
public class FlipIconEvent implements StickerIconEvent {
    @Override
    public void onActionDown(StickerView view, MotionEvent event) {
        Sticker sticker = view.currentSticker;
        sticker.matrix.preScale(-1, 1, sticker.getWidth() / 2f, sticker.getHeight() / 2f);
    }

    @Override
    public void onActionMove(StickerView view, MotionEvent event) {
    }
}
