/*
 * Checks that the feedback form and a caught error each reach the local HTTP server and are stored
 * as one line in a file. Before each test the server starts on loopback port 8089 with a fresh,
 * not-yet-existing log path, and it is stopped after each test. The server writes on its own
 * thread, so awaitLine() polls the file until a line appears.
 */
package com.ixritro.womenlehengacholiphotoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import makerserver.MakerServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

/** Feedback and error reports reach the maker's server stand-in, as the app's settings point it. */
@RunWith(RobolectricTestRunner.class)
public class MakerServerTest {
    File received;
    HttpServer server;

    @Before
    public void startServer() throws Exception {
        // createTempFile reserves a unique name. Deleting the file at once means it exists only
        // after the server has stored something, which the offline check relies on.
        received = File.createTempFile("received", ".log");
        received.delete();
        server = MakerServer.start(8089, received.toPath());
    }

    @After
    public void stopServer() {
        // stop(1) waits up to one second for exchanges still in progress before closing.
        server.stop(1);
    }

    /**
     * The loop polls 100 times at 50 ms, about five seconds, and returns the first stored line.
     * fail throws, so the return after it is never reached.
     */
    String awaitLine() throws Exception {
        for (int i = 0; i < 100; i++) {
            if (received.exists()) {
                List<String> lines = Files.readAllLines(received.toPath());
                if (!lines.isEmpty()) {
                    return lines.get(0);
                }
            }
            Thread.sleep(50);
        }
        fail("the server received nothing");
        return null;
    }

    /**
     * Fills both fields, clicks submit and returns the text of the latest toast, or null if none
     * was shown.
     */
    String submit(Activity activity, String email, String comment) {
        ((EditText) activity.findViewById(R.id.emailedit)).setText(email);
        ((EditText) activity.findViewById(R.id.feedbackedit)).setText(comment);
        activity.findViewById(R.id.submit).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void feedbackIsCheckedThenSent() throws Exception {
        Activity activity = Robolectric.buildActivity(CommentActivity.class).setup().get();
        // The email is checked before the comment. Here the bad email is rejected even though the
        // comment is fine, and then a comment of one letter padded with spaces is rejected.
        assertEquals("Please enter valid email.", submit(activity, "not-an-email", "Lovely app"));
        assertEquals("Please enter Comment.", submit(activity, "a@b.co", " x "));
        ConnectivityManager network = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = network.getActiveNetworkInfo();
        // The current network info is kept before it is cleared, so the app sees no connection.
        // Nothing must be sent, so the log file must still be absent.
        shadowOf(network).setActiveNetworkInfo(null);
        assertEquals("Please on Mobile Data/WiFi.", submit(activity, "a@b.co", "Lovely app"));
        assertEquals(false, received.exists());

        shadowOf(network).setActiveNetworkInfo(online);
        assertEquals("Thank You.", submit(activity, " a@b.co ", "Lovely app & more"));
        assertEquals("Lovely app & more", ((TextView) activity.findViewById(R.id.display)).getText().toString());
        assertEquals("feedback\tname=\temail=a@b.co\tcomment=Lovely app & more", awaitLine());
    }

    @Test
    public void caughtErrorIsReportedWithWhereItHappened() throws Exception {
        ThirdActivity third = Robolectric.buildActivity(ThirdActivity.class).setup().get();
        Intent text = new Intent().putExtra("TEXT", "Hi").putExtra("TYPEFACE_NAME", "Missing.ttf");
        // Passing the activity's own requestCode sends the result down the text branch. There the
        // missing font asset raises the error whose report is checked.
        third.onActivityResult(third.requestCode, Activity.RESULT_OK, text);
        assertEquals("error\twhere=ThirdActivity-onactivityresut-REQUEST_CODE_FOR_TEXT\tmessage=Font asset not found fonts/Missing.ttf", awaitLine());
    }
}
