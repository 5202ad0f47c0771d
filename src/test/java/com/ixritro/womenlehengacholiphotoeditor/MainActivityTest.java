/*
 * Robolectric tests for the home screen. They drive it by clicks, permission answers and the back
 * key, then check the intents it starts, the photo folder it picks and the exit dialog it shows.
 * JUnit makes a new test instance for each method, so each test gets its own fully set-up activity
 * from the field below. Every click is read back through click(), which takes the next started
 * intent off the shadow activity.
 */
package com.ixritro.womenlehengacholiphotoeditor;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import androidx.recyclerview.widget.RecyclerView;

import app.common.helpers.AppSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    static final String STORE = "https://play.google.com/store/apps/";
    /**
     * setup() takes the activity through creation to resumed. The permission test depends on this,
     * because it expects the storage request to have already been made by the time setup ends.
     */
    final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

    /**
     * getNextStartedActivity removes the intent it returns, so each click is checked against only
     * what that click started. It returns null when the click started nothing.
     */
    Intent click(int id) {
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void homeButtonsOpenTheirPages() {
        assertEquals(SecondActivity.class.getName(), click(R.id.start).getComponent().getClassName());
        assertEquals(AlbumActivity.class.getName(), click(R.id.album).getComponent().getClassName());
        assertEquals(CommentActivity.class.getName(), click(R.id.feedback).getComponent().getClassName());

        // The rate button is expected to open the store details page for the app's own package,
        // pinned to the store app's package.
        Intent rate = click(R.id.rateit);
        assertEquals(Uri.parse(STORE + "details?id=" + activity.getPackageName()), rate.getData());
        assertEquals("com.android.vending", rate.getPackage());

        // Sharing goes through a chooser. The wrapped text intent must end with the same details
        // link that the rate button opens.
        Intent share = click(R.id.shareit);
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        Intent text = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(text.getStringExtra(Intent.EXTRA_TEXT).endsWith(STORE + "details?id=" + activity.getPackageName()));

        Intent more = click(R.id.more);
        assertTrue(more.getDataString().startsWith(STORE + "developer?id="));
    }

    @Test
    public void otherAppOpensItsStorePageThroughTheStoreOrAnyViewer() {
        // Position 1 is used together with index 1 of other_app_urls. This checks that the row and
        // the URL list line up. The row must already be laid out, or
        // findViewHolderForAdapterPosition returns null.
        RecyclerView row = activity.findViewById(R.id.apps1RecyclerView);
        String url = activity.getResources().getStringArray(R.array.other_app_urls)[1];
        row.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Uri.parse(url), store.getData());
        assertEquals("com.android.vending", store.getPackage());

        // No store app: the same page opens in any app that views it.
        shadowOf(activity.getApplication()).checkActivities(true);
        // With checkActivities(true), starting an intent that resolves to no activity throws. No
        // store package is registered, so the store-pinned intent fails. Only this viewer,
        // registered for an unpinned VIEW intent on the same URL, resolves, and the code under
        // test must fall back to it. That is why the second intent carries no package.
        ResolveInfo viewer = new ResolveInfo();
        viewer.activityInfo = new ActivityInfo();
        viewer.activityInfo.packageName = "org.viewer";
        viewer.activityInfo.name = "org.viewer.View";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(url)), viewer);
        row.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Uri.parse(url), view.getData());
        assertEquals(null, view.getPackage());
    }

    @Test
    public void permissionAnswerSetsThePhotoFolderAndGrantCopiesCachedPhotos() throws Exception {
        // The request was made during setup. The test expects request code 100 with only the
        // write-storage permission.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(100, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, request.requestedPermissions);

        // A denial is expected to point AppSettings.photoFolder at a folder of the app's name in
        // the cache dir, and to create that folder.
        activity.onRequestPermissionsResult(100, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        File cached = new File(activity.getCacheDir(), "WomenLehengaCholiPhotoEditor");
        assertEquals(cached.getAbsolutePath(), AppSettings.photoFolder);
        assertTrue(cached.isDirectory());
        // One JPEG and one text file go into the cached folder. This shows which files a later
        // grant copies over.
        Files.write(new File(cached, "20260101120000.jpg").toPath(), new byte[]{1, 2, 3});
        Files.write(new File(cached, "notes.txt").toPath(), new byte[]{4});

        // A grant moves photoFolder to a different folder with the same name. The JPEG must arrive
        // there byte for byte, while the text file is left behind.
        activity.onRequestPermissionsResult(100, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        File folder = new File(AppSettings.photoFolder);
        assertEquals("WomenLehengaCholiPhotoEditor", folder.getName());
        assertFalse(folder.equals(cached));
        assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(new File(folder, "20260101120000.jpg").toPath()));
        assertFalse(new File(folder, "notes.txt").exists());
    }

    @Test
    public void backShowsTheExitDialog() {
        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Idling the main looper runs work posted while the dialog was built. Only after that does
        // its app list hold the four expected items.
        shadowOf(getMainLooper()).idle();
        RecyclerView apps = dialog.findViewById(R.id.apps2RecyclerView);
        assertEquals(4, apps.getAdapter().getItemCount());

        dialog.findViewById(R.id.dontexitBtn).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        // Each back press builds a new dialog, so the latest dialog is fetched again before the
        // exit button is clicked.
        activity.onBackPressed();
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.exitBtn).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(activity.isFinishing());
    }
}
