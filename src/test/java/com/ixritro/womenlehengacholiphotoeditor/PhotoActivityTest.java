/*
 * Tests the photo screen's share and home buttons and the album grid, using real JPEG files
 * written by EditingTest.jpeg into a cache folder that AppSettings points at. NATIVE graphics mode
 * makes bitmaps actually encode and decode. The share buttons are checked twice, first with the
 * target app absent and then installed.
 */
package com.ixritro.womenlehengacholiphotoeditor;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.net.Uri;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.common.helpers.AppSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoActivityTest {
    /**
     * The folder and the saved photo path are set first, so the activity built next finds a 60 by
     * 40 green JPEG as its photo.
     */
    PhotoActivity photo() throws Exception {
        File folder = new File(RuntimeEnvironment.getApplication().getCacheDir(), "WomenLehengaCholiPhotoEditor");
        AppSettings.setPhotoFolder(folder.getPath());
        AppSettings.setSavedPhotoPath(EditingTest.jpeg(new File(folder, "20260102030405.jpg"), 60, 40, Color.GREEN).getPath());
        return Robolectric.buildActivity(PhotoActivity.class).setup().get();
    }

    Intent click(PhotoActivity activity, int id) {
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    /** One test, since FileProvider keeps the first test's folders for the rest of the run. */
    @Test
    public void shareButtonsAndHome() throws Exception {
        PhotoActivity activity = photo();
        // The three arrays are indexed together: button i shares to package i, and missing[i]
        // names that app in the toast.
        int[] buttons = {R.id.whatsappshare, R.id.facebookshare, R.id.instagramshare};
        String[] packages = {"com.whatsapp", "com.facebook.katana", "com.instagram.android"};
        String[] missing = {"Whatsapp", "Facebook", "Instagram"};
        for (int i = 0; i < 3; i++) {
            // While the target package is absent, the click must start nothing and only show a
            // toast.
            assertEquals(null, click(activity, buttons[i]));
            assertEquals(missing[i] + " is not installed in your mobile.", ShadowToast.getTextOfLatestToast());

            PackageInfo app = new PackageInfo();
            app.packageName = packages[i];
            // Once the package is installed, the same button must send the photo to that package
            // alone, with read permission granted. The content URI has to resolve through the
            // content resolver to exactly the saved file's bytes.
            shadowOf(activity.getPackageManager()).installPackage(app);
            Intent share = click(activity, buttons[i]);
            assertEquals(Intent.ACTION_SEND, share.getAction());
            assertEquals(packages[i], share.getPackage());
            assertTrue((share.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
            assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(activity.getPackageName()));
            Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
            assertEquals("content", uri.getScheme());
            try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
                assertArrayEquals(Files.readAllBytes(new File(AppSettings.savedPhotoPath).toPath()), in.readAllBytes());
            }
        }

        // The mail share is ACTION_SEND with a mailto selector, so only mail apps match it, while
        // it still attaches the photo as a content URI.
        Intent mail = click(activity, R.id.gmailshare);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals(Uri.parse("mailto:"), mail.getSelector().getData());
        assertTrue((mail.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertEquals("content", ((Uri) mail.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());

        Intent chooser = click(activity, R.id.moreshare);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("content", ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());

        // Home returns to MainActivity with CLEAR_TOP, so activities above it on the stack are
        // cleared.
        Intent home = click(activity, R.id.home);
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    /**
     * Idling the main looper lets posted loading finish before the adapter is read. The grid is
     * taken as the first child of the activity's content view.
     */
    RecyclerView album() {
        AlbumActivity album = Robolectric.buildActivity(AlbumActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
        return (RecyclerView) ((ViewGroup) album.findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void albumShowsTheSavedPhotosAndATapShowsOne() throws Exception {
        photo();
        File older = new File(AppSettings.savedPhotoPath);
        // A second photo with a later timestamp name is added, plus a text file. The grid must
        // count only the two JPEGs and put the later one at position 0.
        File newer = EditingTest.jpeg(new File(older.getParent(), "20260203040506.jpg"), 40, 60, Color.RED);
        Files.write(new File(older.getParent(), "notes.txt").toPath(), new byte[]{1});
        RecyclerView grid = album();
        assertEquals(2, grid.getAdapter().getItemCount());
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        // A tap makes the tapped file the saved photo and then opens PhotoActivity to show it.
        assertEquals(newer.getPath(), AppSettings.savedPhotoPath);
        Intent shown = shadowOf((Activity) grid.getContext()).getNextStartedActivity();
        assertEquals(PhotoActivity.class.getName(), shown.getComponent().getClassName());

        older.delete();
        newer.delete();
        // A freshly built album reads the folder again, so with both photos deleted it lists
        // nothing.
        assertEquals(0, album().getAdapter().getItemCount());
    }
}
