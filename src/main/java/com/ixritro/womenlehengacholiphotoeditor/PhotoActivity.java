/*
 * Displays the edited photo stored at AppSettings.savedPhotoPath, sizes the share and home icons
 * as fractions of the screen width, and attaches a ShareClickListener to each icon. It also loads
 * a banner ad and an interstitial ad. ShareClickListener reads the public interstitialAd and
 * returnToMain fields and calls the static helpers here to build share intents. When the
 * interstitial is closed, its listener routes the user on according to returnToMain. Every view
 * lookup goes through findCachedViewById, which remembers each view after its first lookup.
 */
package com.ixritro.womenlehengacholiphotoeditor;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.FileProvider;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import app.common.helpers.AppSettings;
import app.common.helpers.ErrorLogTask;

import java.io.File;
import java.util.HashMap;

/**
 * Shows the finished image from AppSettings.savedPhotoPath with share buttons. The ShareClickListener type codes
 * wired in onCreate are 0 home, 1 WhatsApp, 2 Facebook, 3 mail, 4 Instagram and 5 system chooser.
 */
public final class PhotoActivity extends AppCompatActivity {
    /**
     * Set during onCreate. ShareClickListener checks isLoaded() on it at click time, so a click
     * before loading finishes skips the ad.
     */
    public InterstitialAd interstitialAd;
    /**
     * Lazily created by findCachedViewById. Keys are boxed layout ids and values are the matching
     * views.
     */
    public HashMap viewCache;
    /**
     * A value of 1 opens MainActivity when the ad listener's onAdClosed() runs; any other value finishes
     * this activity instead.
     */
    public int returnToMain = 1;

    /**
     * Returns null when the saved file does not exist, so callers may put a null stream extra into
     * their intent.
     */
    public static final Uri getShareImageUri(PhotoActivity act) {
        Uri uri = null;
        File file = new File(AppSettings.savedPhotoPath);
        if (file.exists()) {
            if (Build.VERSION.SDK_INT > 22) {
                uri = FileProvider.getUriForFile(act, act.getString(R.string.fileprovider_authorities), file);
            } else {
                uri = Uri.fromFile(file);
            }
        }
        return uri;
    }

    /**
     * getPackageInfo throws NameNotFoundException for a package that is not installed, so reaching
     * the next line means the package exists.
     */
    public static final boolean isAppInstalled(PhotoActivity act, String packageName) {
        boolean installed = false;
        try {
            act.getPackageManager().getPackageInfo(packageName, 0);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        return installed;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All setup steps share one try block, so an exception stops the steps that follow it and
        // is only logged.
        try {
            setContentView(R.layout.activity_photo);
            ImageView imageplace = (ImageView) findCachedViewById(R.id.bgframe);
            // This BitmapDrawable constructor decodes the image file at the given path.
            imageplace.setBackground(new BitmapDrawable(getResources(), AppSettings.savedPhotoPath));
            // Integer division: a 1080-pixel-wide screen gives 1080 / 7 = 154 pixels for each
            // square share icon.
            int icon_width = AppSettings.screenWidth / 7;
            ImageView share = (ImageView) findCachedViewById(R.id.whatsappshare);
            share.getLayoutParams().width = icon_width;
            share = (ImageView) findCachedViewById(R.id.whatsappshare);
            share.getLayoutParams().height = icon_width;
            share = (ImageView) findCachedViewById(R.id.facebookshare);
            share.getLayoutParams().width = icon_width;
            share = (ImageView) findCachedViewById(R.id.facebookshare);
            share.getLayoutParams().height = icon_width;
            share = (ImageView) findCachedViewById(R.id.gmailshare);
            share.getLayoutParams().width = icon_width;
            share = (ImageView) findCachedViewById(R.id.gmailshare);
            share.getLayoutParams().height = icon_width;
            share = (ImageView) findCachedViewById(R.id.instagramshare);
            share.getLayoutParams().width = icon_width;
            share = (ImageView) findCachedViewById(R.id.instagramshare);
            share.getLayoutParams().height = icon_width;
            share = (ImageView) findCachedViewById(R.id.moreshare);
            share.getLayoutParams().width = icon_width;
            share = (ImageView) findCachedViewById(R.id.moreshare);
            share.getLayoutParams().height = icon_width;
            ImageView param = (ImageView) findCachedViewById(R.id.home);
            // The home icon uses a tenth of the width, for example 1080 / 10 = 108 pixels on each
            // side.
            param.getLayoutParams().width = AppSettings.screenWidth / 10;
            param = (ImageView) findCachedViewById(R.id.home);
            param.getLayoutParams().height = AppSettings.screenWidth / 10;
            ((ImageView) findCachedViewById(R.id.home)).setOnClickListener(new ShareClickListener(0, this));
            ((ImageView) findCachedViewById(R.id.whatsappshare)).setOnClickListener(new ShareClickListener(1, this));
            ((ImageView) findCachedViewById(R.id.facebookshare)).setOnClickListener(new ShareClickListener(2, this));
            ((ImageView) findCachedViewById(R.id.gmailshare)).setOnClickListener(new ShareClickListener(3, this));
            ((ImageView) findCachedViewById(R.id.instagramshare)).setOnClickListener(new ShareClickListener(4, this));
            ((ImageView) findCachedViewById(R.id.moreshare)).setOnClickListener(new ShareClickListener(5, this));
            ((AdView) findCachedViewById(R.id.adView)).loadAd(new AdRequest.Builder().build());
            // The listener is attached after loadAd is called. Its callbacks run later, when the
            // ad finishes loading or is closed.
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(getResources().getString(R.string.admob_interstitialid));
            interstitialAd.loadAd(new AdRequest.Builder().build());
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    // ShareClickListener sets this field to 1 just before it shows the ad.
                    if (returnToMain == 1) {
                        Intent mainIntent = new Intent(getApplicationContext(), MainActivity.class);
                        // If MainActivity is already in the back stack, CLEAR_TOP removes the
                        // activities above it instead of stacking a new copy on top.
                        mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(mainIntent);
                    } else {
                        finish();
                    }
                }

                // Load results are not acted on here. The home click checks readiness on its own.
                @Override
                public void onAdFailedToLoad(int code) {}

                @Override
                public void onAdLoaded() {}
            });
        } catch (Exception e) {
            // The first argument is a tag that names where the error happened.
            new ErrorLogTask().execute("PhotoActivity-onCreate", e.getLocalizedMessage());
        }
    }

    /**
     * Returns whatever findViewById gives. A null result is stored in the map, but because get()
     * then also returns null, the next call for that id looks the view up again.
     */
    public View findCachedViewById(int id) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View view = (View) viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

}
