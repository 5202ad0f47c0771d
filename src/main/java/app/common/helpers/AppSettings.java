package app.common.helpers;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ixritro.womenlehengacholiphotoeditor.R;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * The app's shared settings. It is also the app's Application (named in the manifest), so that
 * preferences() and the server address reach the application context.
 */
public class AppSettings extends Application {
    public static int screenWidth;
    /** Where saved photos go; set from the storage permission answer. */
    public static String photoFolder;
    /** The last saved or picked photo, shown by PhotoActivity. */
    public static String savedPhotoPath;
    private static Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = this;
    }

    /** Sets the photo folder and creates it, since the save and the copy write into it. */
    public static void setPhotoFolder(String path) {
        photoFolder = path;
        new File(path).mkdirs();
    }

    public static void setSavedPhotoPath(String path) {
        savedPhotoPath = path;
    }

    public static SharedPreferences preferences() {
        return appContext.getSharedPreferences(appContext.getPackageName(), Context.MODE_PRIVATE);
    }

    public boolean isConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }

    /** Copies every byte of in to out, then closes both. */
    public void copyFile(InputStream in, OutputStream out) throws IOException {
        try {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } finally {
            in.close();
            out.close();
        }
    }

    /** Posts the given name and value pairs as form fields to path under the maker's server. */
    static void post(String path, String... pairs) throws IOException {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < pairs.length; i += 2) {
            body.append(i == 0 ? "" : "&").append(pairs[i]).append('=')
                    .append(URLEncoder.encode(pairs[i + 1] == null ? "" : pairs[i + 1], "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(appContext.getString(R.string.server_url) + path).openConnection();
        try {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            connection.getOutputStream().write(body.toString().getBytes(StandardCharsets.UTF_8));
            connection.getResponseCode();
        } finally {
            connection.disconnect();
        }
    }
}
