/*
 * Robolectric tests that drive the editing flow as a user would: picking a photo through
 * SecondActivity, adding text through TextActivity, placing and handling stickers on StickerView,
 * and saving the frame from ThirdActivity. Helpers write a solid-colour JPEG, open ThirdActivity
 * with a blue photo and send touch events. Several tests idle the main looper so that posted work
 * runs before the checks. Pixel checks read real bitmaps, and because JPEG is lossy they compare
 * colour channels against thresholds rather than exact values.
 */
package com.ixritro.womenlehengacholiphotoeditor;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import app.common.helpers.AppSettings;
import app.core.sticker.DrawableSticker;
import app.core.sticker.Sticker;
import app.core.sticker.TextSticker;

import com.ixritro.stickerview.StickerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

/**
 * Native graphics mode makes drawing, JPEG compression and getPixel work on real pixels, which the
 * colour checks need.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditingTest {
    /**
     * Writes a single-colour bitmap as a quality-90 JPEG and returns the file, so a call can be
     * chained.
     */
    static File jpeg(File file, int width, int height, int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /** ThirdActivity as the app opens it: MainActivity sets the temp photo path, which holds a blue photo. */
    static ThirdActivity third() throws Exception {
        // MainActivity must be set up first, because it stores the temp photo path that the blue
        // picture is written to and that ThirdActivity loads.
        Robolectric.buildActivity(MainActivity.class).setup();
        jpeg(new File(AppSettings.preferences().getString("tempphotopath", "")), 200, 300, Color.BLUE);
        ThirdActivity third = Robolectric.buildActivity(ThirdActivity.class).setup().get();
        // Idling runs the work that ThirdActivity posted during setup.
        shadowOf(getMainLooper()).idle();
        return third;
    }

    static void touch(View view, int action, float x, float y) {
        // Uses a down time of 0 and a meta state of 0; dispatchTouchEvent routes the event to the
        // view's onTouchEvent.
        view.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0));
    }

    static void drag(View view, float fromX, float fromY, float toX, float toY) {
        // There is a single move, so StickerView applies the whole offset from the down point in
        // one step.
        touch(view, MotionEvent.ACTION_DOWN, fromX, fromY);
        touch(view, MotionEvent.ACTION_MOVE, toX, toY);
        touch(view, MotionEvent.ACTION_UP, toX, toY);
    }

    static void clickItem(RecyclerView list, int position) {
        // Idling lets the list lay out; before that, no view holder exists for the position.
        shadowOf(getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void pickedPhotoOpensThirdActivityAsItsBackground() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The start button's intent is the one SecondActivity is built with.
        main.findViewById(R.id.start).performClick();
        SecondActivity second = Robolectric.buildActivity(SecondActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        Intent picker = shadowOf(second).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, picker.getAction());

        // The chosen image is a 120x80 red JPEG passed as a file Uri, which the content resolver
        // can open.
        File photo = jpeg(new File(main.getFilesDir(), "gallery.jpg"), 120, 80, Color.RED);
        shadowOf(second).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // The copy must match byte for byte, and the temp path is expected to be temp.jpg in the
        // cache folder.
        assertArrayEquals(Files.readAllBytes(photo.toPath()), Files.readAllBytes(new File(main.getCacheDir(), "temp.jpg").toPath()));
        Intent next = shadowOf(second).getNextStartedActivity();
        assertEquals(ThirdActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(second.isFinishing());

        ThirdActivity third = Robolectric.buildActivity(ThirdActivity.class, next).setup().get();
        BitmapDrawable background = (BitmapDrawable) third.findViewById(R.id.bgframe).getBackground();
        // A background 120 pixels wide shows that ThirdActivity loaded the picked photo.
        assertEquals(120, background.getBitmap().getWidth());

        SecondActivity cancelled = Robolectric.buildActivity(SecondActivity.class).setup().get();
        // A cancel with no data skips the copy but still finishes the activity.
        shadowOf(cancelled).receiveResult(shadowOf(cancelled).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertTrue(cancelled.isFinishing());
        // The only started intent is the picker, so no ThirdActivity followed the cancel.
        assertEquals(Intent.ACTION_PICK, shadowOf(cancelled).getNextStartedActivity().getAction());
    }

    @Test
    public void textComesBackAsATextSticker() throws Exception {
        ThirdActivity third = third();
        third.findViewById(R.id.addtext).performClick();
        Intent request = shadowOf(third).getNextStartedActivityForResult().intent;
        // Built from the request intent, so TextActivity gets whatever ThirdActivity put in it.
        TextActivity text = Robolectric.buildActivity(TextActivity.class, request).setup().get();

        // Pressing done with an empty field shows a toast and keeps the screen open.
        text.findViewById(R.id.done).performClick();
        assertEquals("Please enter text", ShadowToast.getTextOfLatestToast());
        assertFalse(text.isFinishing());

        ((EditText) text.findViewById(R.id.edittextForText)).setText("Lehenga");
        text.findViewById(R.id.colors).performClick();
        // Positions 6 and 7 are checked below against the colour and typeface that the result
        // carries.
        clickItem(text.colorsRecyclerView, 6);
        text.findViewById(R.id.fonts).performClick();
        clickItem(text.fontsRecyclerView, 7);
        text.findViewById(R.id.done).performClick();
        assertTrue(text.isFinishing());
        Intent result = shadowOf(text).getResultIntent();
        assertEquals("Pacifico-Regular.ttf", result.getStringExtra("TYPEFACE_NAME"));
        assertEquals(TextActivity.hsvToColor(120, 1, 1), result.getIntExtra("COLOR_CODE", 0));

        // Handing the result back and idling lets ThirdActivity add the text sticker, which
        // becomes the current one.
        shadowOf(third).receiveResult(request, Activity.RESULT_OK, result);
        shadowOf(getMainLooper()).idle();
        TextSticker sticker = (TextSticker) ((StickerView) third.findViewById(R.id.stickerview)).currentSticker;
        assertEquals("Lehenga", sticker.text);
        assertEquals(TextActivity.hsvToColor(120, 1, 1), sticker.textPaint.getColor());
        // A positive width shows that the sticker was laid out after its text was set.
        assertTrue(sticker.getWidth() > 0);
    }

    @Test
    public void unpickedColourIsTheFirstSwatchAndBackCloses() {
        TextActivity text = Robolectric.buildActivity(TextActivity.class).setup().get();
        ((EditText) text.findViewById(R.id.edittextForText)).setText("A");
        text.findViewById(R.id.done).performClick();
        // With no colour tapped, the result carries the red10 colour resource.
        assertEquals(text.getColor(R.color.red10), shadowOf(text).getResultIntent().getIntExtra("COLOR_CODE", 0));

        TextActivity other = Robolectric.buildActivity(TextActivity.class).setup().get();
        other.findViewById(R.id.backButton).performClick();
        assertTrue(other.isFinishing());
    }

    @Test
    public void stickerButtonTogglesThePanelAndAPickedStickerIsAdded() throws Exception {
        ThirdActivity third = third();
        View panel = third.findViewById(R.id.stickerslayout);
        // The panel starts hidden, and each tap on the sticker button flips its visibility.
        assertEquals(View.GONE, panel.getVisibility());
        third.findViewById(R.id.stickersel).performClick();
        assertEquals(View.VISIBLE, panel.getVisibility());
        third.findViewById(R.id.stickersel).performClick();
        assertEquals(View.GONE, panel.getVisibility());

        third.findViewById(R.id.stickersel).performClick();
        // Picking item 0 adds one DrawableSticker, makes it current and hides the panel again.
        clickItem(third.findViewById(R.id.stickersRecyclerview), 0);
        StickerView view = third.findViewById(R.id.stickerview);
        assertEquals(1, view.stickers.size());
        assertTrue(view.currentSticker instanceof DrawableSticker);
        assertEquals(View.GONE, panel.getVisibility());
        float[] center = view.currentSticker.center();
        // The sticker is centred within half a pixel, which is the placement addStickerImmediately
        // gives for position 1.
        assertEquals(view.getWidth() / 2f, center[0], 0.5f);
        assertEquals(view.getHeight() / 2f, center[1], 0.5f);
    }

    /** A sticker picked from the panel in the middle of the view, with the icons that ThirdActivity sets. */
    static StickerView withSticker(ThirdActivity third) {
        // Calls the listener directly, skipping the panel; idling then runs the posted add.
        third.stickerSelectListener.onStickerSelected(R.drawable.sticker_circle);
        shadowOf(getMainLooper()).idle();
        return third.findViewById(R.id.stickerview);
    }

    @Test
    public void stickersMoveAndTheirIconsCloseFlipAndScale() throws Exception {
        StickerView view = withSticker(third());
        Sticker sticker = view.currentSticker;
        float[] c = sticker.center();
        // Dragging from the centre by (20, 10) moves the centre by the same amount.
        drag(view, c[0], c[1], c[0] + 20, c[1] + 10);
        assertEquals(c[0] + 20, sticker.center()[0], 0.5f);
        assertEquals(c[1] + 10, sticker.center()[1], 0.5f);

        float[] corners = sticker.corners();
        // The top-right icon flips the sticker: afterwards the box's top-left corner maps to the
        // right of its top-right corner.
        touch(view, MotionEvent.ACTION_DOWN, corners[2], corners[3]);
        touch(view, MotionEvent.ACTION_UP, corners[2], corners[3]);
        assertTrue(sticker.corners()[0] > sticker.corners()[2]);

        c = sticker.center();
        corners = sticker.corners();
        float width = Math.abs(corners[2] - corners[0]);
        // Dragging the bottom-right icon to the point reflected through it from the centre doubles
        // its distance from the centre. For example, centre (100, 100) and corner (130, 120) give
        // the target (160, 140), so a scale of 2 doubles the width and keeps the centre.
        drag(view, corners[6], corners[7], 2 * corners[6] - c[0], 2 * corners[7] - c[1]);
        assertEquals(2 * width, Math.abs(sticker.corners()[2] - sticker.corners()[0]), 1f);
        assertEquals(c[0], sticker.center()[0], 0.5f);

        // A touch at (2, 2), which is on no sticker or icon, clears the selection.
        touch(view, MotionEvent.ACTION_DOWN, 2, 2);
        assertNull(view.currentSticker);
        // The saved centre is still the centre after scaling about it, so this touch reselects the
        // sticker.
        touch(view, MotionEvent.ACTION_DOWN, c[0], c[1]);
        assertSame(sticker, view.currentSticker);
        corners = sticker.corners();
        // The top-left icon removes the sticker.
        touch(view, MotionEvent.ACTION_DOWN, corners[0], corners[1]);
        assertTrue(view.stickers.isEmpty());
    }

    @Test
    public void lockedIgnoresTouchAndHidesHandlesAndConstrainedKeepsTheCentreInside() throws Exception {
        StickerView view = withSticker(third());
        Sticker sticker = view.currentSticker;
        float[] c = sticker.center();
        float[] corners = sticker.corners();
        Bitmap pixels = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(pixels));
        // The point two pixels inside the top-left corner lies under that corner's icon and is
        // compared against its exact colour; the locked redraw below finds nothing there.
        assertEquals(0xFFD32F2F, pixels.getPixel((int) corners[0] + 2, (int) corners[1] + 2));

        view.locked = true;
        // While the view is locked the drag is ignored, and redrawing leaves the corner empty but
        // still draws the sticker itself.
        drag(view, c[0], c[1], c[0] - 100, c[1] + 100);
        assertEquals(c[0], sticker.center()[0], 0.5f);
        pixels.eraseColor(Color.TRANSPARENT);
        view.draw(new Canvas(pixels));
        assertEquals(Color.TRANSPARENT, pixels.getPixel((int) corners[0] + 2, (int) corners[1] + 2));
        assertNotEquals(Color.TRANSPARENT, pixels.getPixel((int) c[0], (int) c[1]));

        view.locked = false;
        // A huge drag leaves the centre on the right and top edges, which needs constrained to be
        // set on this view.
        drag(view, c[0], c[1], c[0] + 5000, c[1] - 5000);
        assertEquals(view.getWidth(), sticker.center()[0], 0.5f);
        assertEquals(0, sticker.center()[1], 0.5f);
    }

    @Test
    public void doneSavesTheFrameAsAJpegWithoutHandlesAndShowsIt() throws Exception {
        ThirdActivity third = third();
        StickerView view = withSticker(third);
        File folder = new File(third.getFilesDir(), "photos");
        // A fresh folder under the app's files, so the only file there is the one the save writes;
        // setPhotoFolder creates the folder.
        AppSettings.setPhotoFolder(folder.getPath());
        third.findViewById(R.id.done).performClick();

        File[] saved = folder.listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().matches("\\d{14}\\.jpg"));
        assertEquals(saved[0].getPath(), AppSettings.savedPhotoPath);
        byte[] bytes = Files.readAllBytes(saved[0].toPath());
        // FF D8 is the JPEG start-of-image marker.
        assertEquals((byte) 0xFF, bytes[0]);
        assertEquals((byte) 0xD8, bytes[1]);
        Bitmap picture = BitmapFactory.decodeFile(saved[0].getPath());
        View frame = third.findViewById(R.id.layoutforsaving);
        // The picture is the same size as the saving frame.
        assertEquals(frame.getWidth(), picture.getWidth());
        assertEquals(frame.getHeight(), picture.getHeight());
        float[] c = view.currentSticker.center();
        float[] corners = view.currentSticker.corners();
        // View coordinates are used as picture coordinates, so the sticker view is expected to sit
        // at the frame's top-left. The centre shows the red sticker, and the point just inside the
        // box's corner shows the blue background, so no handle was drawn into the save.
        int sticker = picture.getPixel((int) c[0], (int) c[1]);
        assertTrue(Color.red(sticker) > 200 && Color.blue(sticker) < 80);
        int corner = picture.getPixel((int) corners[0] + 1, (int) corners[1] + 1);
        assertTrue(Color.blue(corner) > 200 && Color.red(corner) < 80);
        // After saving, PhotoActivity is started.
        assertEquals(PhotoActivity.class.getName(), shadowOf(third).getNextStartedActivity().getComponent().getClassName());
    }
}
