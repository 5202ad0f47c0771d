package com.ixritro.stickerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.core.sticker.Sticker;
import app.core.sticker.StickerIcon;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows stickers over the photo. Unless locked, the current sticker gets a border and the icons
 * at its corners, a touch on a sticker makes it current and drags it, and a touch on an icon runs
 * its event.
 */
public class StickerView extends View {
    /** No handles are drawn and touches are ignored, e.g. while the picture is saved. */
    public boolean locked;
    /** A moved sticker's centre stays inside the view. */
    public boolean constrained;
    public final List<Sticker> stickers = new ArrayList<>();
    public Sticker currentSticker;
    private List<StickerIcon> icons = new ArrayList<>();
    private StickerIcon touchedIcon;
    private float lastX, lastY;
    private final float iconRadius;
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        iconRadius = 12 * density;
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStrokeWidth(2 * density);
    }

    public void setIcons(List<StickerIcon> icons) {
        this.icons = icons;
        invalidate();
    }

    /**
     * Adds the sticker as the current one. Position 1 puts it at the centre, shrunk to fit the
     * view when it is larger; any other position leaves it at the top-left corner.
     */
    public void addStickerImmediately(Sticker sticker, int position) {
        if (position == 1) {
            float scale = Math.min(1f, Math.min(getWidth() / (float) sticker.getWidth(), getHeight() / (float) sticker.getHeight()));
            sticker.matrix.postScale(scale, scale);
            sticker.matrix.postTranslate((getWidth() - sticker.getWidth() * scale) / 2f, (getHeight() - sticker.getHeight() * scale) / 2f);
        }
        stickers.add(sticker);
        currentSticker = sticker;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Sticker sticker : stickers) {
            sticker.draw(canvas);
        }
        if (!locked && currentSticker != null) {
            float[] c = currentSticker.corners();
            canvas.drawLine(c[0], c[1], c[2], c[3], borderPaint);
            canvas.drawLine(c[2], c[3], c[6], c[7], borderPaint);
            canvas.drawLine(c[6], c[7], c[4], c[5], borderPaint);
            canvas.drawLine(c[4], c[5], c[0], c[1], borderPaint);
            for (StickerIcon icon : icons) {
                float x = c[icon.gravity * 2], y = c[icon.gravity * 2 + 1];
                icon.drawable.setBounds(Math.round(x - iconRadius), Math.round(y - iconRadius), Math.round(x + iconRadius), Math.round(y + iconRadius));
                icon.drawable.draw(canvas);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (locked) {
            return false;
        }
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchedIcon = iconAt(x, y);
                if (touchedIcon != null) {
                    touchedIcon.iconEvent.onActionDown(this, event);
                } else {
                    currentSticker = stickerAt(x, y);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (touchedIcon != null) {
                    touchedIcon.iconEvent.onActionMove(this, event);
                } else if (currentSticker != null) {
                    currentSticker.matrix.postTranslate(x - lastX, y - lastY);
                    if (constrained) {
                        float[] center = currentSticker.center();
                        currentSticker.matrix.postTranslate(Math.max(0, Math.min(getWidth(), center[0])) - center[0],
                                Math.max(0, Math.min(getHeight(), center[1])) - center[1]);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touchedIcon = null;
                break;
        }
        lastX = x;
        lastY = y;
        invalidate();
        return true;
    }

    private StickerIcon iconAt(float x, float y) {
        if (currentSticker != null) {
            float[] c = currentSticker.corners();
            for (StickerIcon icon : icons) {
                if (Math.hypot(x - c[icon.gravity * 2], y - c[icon.gravity * 2 + 1]) <= iconRadius) {
                    return icon;
                }
            }
        }
        return null;
    }

    /** The topmost sticker under the point, or null. */
    private Sticker stickerAt(float x, float y) {
        for (int i = stickers.size() - 1; i >= 0; i--) {
            if (stickers.get(i).contains(x, y)) {
                return stickers.get(i);
            }
        }
        return null;
    }
}
