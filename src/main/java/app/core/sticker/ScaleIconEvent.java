/*
 * Records the sticker's matrix, centre and touch distance on touch-down, then rebuilds the matrix
 * from that snapshot on every move.
 */
package app.core.sticker;

import android.graphics.Matrix;
import android.view.MotionEvent;

import com.ixritro.stickerview.StickerView;

/** Scales the current sticker about its centre by how far the icon is dragged from or toward it. */
public class ScaleIconEvent implements StickerIconEvent {
    private final Matrix startMatrix = new Matrix();
    private float[] center;
    private float startDistance;

    @Override
    public void onActionDown(StickerView view, MotionEvent event) {
        startMatrix.set(view.currentSticker.matrix);
        center = view.currentSticker.center();
        startDistance = (float) Math.hypot(event.getX() - center[0], event.getY() - center[1]);
    }

    @Override
    public void onActionMove(StickerView view, MotionEvent event) {
        // This is the ratio of the current distance to the starting one: going from 50 to 100
        // pixels gives 2, which doubles the sticker. Restoring startMatrix first stops each move's
        // scale compounding on the last, and scaling about the recorded centre keeps that centre
        // fixed.
        float scale = (float) Math.hypot(event.getX() - center[0], event.getY() - center[1]) / startDistance;
        view.currentSticker.matrix.set(startMatrix);
        view.currentSticker.matrix.postScale(scale, scale, center[0], center[1]);
    }
}
