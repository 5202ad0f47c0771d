package app.core.sticker;

import android.graphics.drawable.Drawable;

/** A handle that StickerView draws at a corner of the current sticker; a touch on it runs iconEvent. */
public class StickerIcon {
    public final Drawable drawable;
    /** The corner: 0 top-left, 1 top-right, 2 bottom-left, 3 bottom-right. */
    public final int gravity;
    public StickerIconEvent iconEvent;

    public StickerIcon(Drawable drawable, int gravity) {
        this.drawable = drawable;
        this.gravity = gravity;
    }
}
