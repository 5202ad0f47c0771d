/*
 * Launches the app rather than testing it. The log server starts on port 8089, the launcher
 * activity is found from the manifest's launch intent and built with that intent, and its screen
 * is drawn into a PNG. The server is stopped in finally, even if the launch or the drawing fails.
 */
package com.ixritro.womenlehengacholiphotoeditor;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.sun.net.httpserver.HttpServer;

import makerserver.MakerServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.nio.file.Paths;

/**
 * The start, not a test (README: mvn test -Dtest=StartApp): starts the launcher activity that the
 * manifest names, as Android does, with the maker's server stand-in running, and saves a picture
 * of the screen to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        HttpServer server = MakerServer.start(8089, Paths.get("target/maker-server.log"));
        try {
            Application app = RuntimeEnvironment.getApplication();
            // getLaunchIntentForPackage resolves the MAIN/LAUNCHER entry. If the manifest had
            // none, it would return null and the next line would throw.
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            // asSubclass throws ClassCastException if the named class is not an Activity.
            Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
            View screen = activity.getWindow().getDecorView();
            // The bitmap takes the size of the decor view as laid out by setup(). A zero width or
            // height would make createBitmap throw.
            Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(picture));
            try (FileOutputStream out = new FileOutputStream("target/start.png")) {
                // PNG is lossless, so the quality value of 100 has no effect.
                picture.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Started " + launcher.getName() + "; its screen is in target/start.png");
        } finally {
            server.stop(0);
        }
    }
}
