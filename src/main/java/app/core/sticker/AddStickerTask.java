package app.core.sticker;

import com.ixritro.stickerview.StickerView;

/** Adds a sticker once posted work runs, i.e. after the view's first layout. */
public class AddStickerTask implements Runnable {
    public final StickerView view;
    public final Sticker sticker;
    public final int position;

    public AddStickerTask(StickerView view, Sticker sticker, int position) {
        this.view = view;
        this.sticker = sticker;
        this.position = position;
    }

    @Override
    public void run() {
        view.addStickerImmediately(sticker, position);
    }
}
