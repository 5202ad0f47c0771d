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

import c.b.k.h;

import com.google.android.gms.ads.AdView;

import core.shared.common.ErrorLogTask;
import core.shared.common.Utils;
import core.shared.common.ViewIds;

import d.c.b.a.a.d_2;
import d.c.b.a.a.i;

import java.io.File;
import java.util.HashMap;

/**
 * Shows the finished image from Utils.images with share buttons. The ShareClickListener type codes
 * wired in onCreate are 0 home, 1 WhatsApp, 2 Facebook, 3 mail, 4 Instagram and 5 system chooser.
 */
public final class PhotoActivity extends h {
    public i interstitialAd;
    public HashMap viewCache;
    /**
     * A value of 1 opens MainActivity when the ad listener's a() runs; any other value finishes
     * this activity instead.
     */
    public int returnToMain = 1;

    /**
     * Returns null when the image file does not exist, and callers then put a null EXTRA_STREAM
     * into their share intents.
     */
    public static final Uri getShareImageUri(PhotoActivity act) {
        Uri uri = null;
        File file = new File(Utils.images);
        if (file.exists()) {
            if (Build.VERSION.SDK_INT > 22) {
                uri = FileProvider.getUriForFile(act, act.getString(R.string.fileprovider_authorities), file);
            } else {
                uri = Uri.fromFile(file);
            }
        }
        return uri;
    }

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
        // Any setup failure is logged and leaves the screen partly built. getLocalizedMessage may
        // be null here.
        try {
            setContentView(R.layout.activity_photo);
            ImageView imageplace = (ImageView) findCachedViewById(ViewIds.bgframe);
            imageplace.setBackground(new BitmapDrawable(getResources(), Utils.images));
            // Integer division gives square share icons a seventh of the screen width, e.g. 1080 /
            // 7 = 154 px; the home icon uses a tenth, 108 px. These layout param edits apply
            // because the first layout pass has not run yet.
            int icon_width = Utils.screen_width / 7;
            ImageView share = (ImageView) findCachedViewById(ViewIds.whatsappshare);
            share.getLayoutParams().width = icon_width;
            share = (ImageView) findCachedViewById(ViewIds.whatsappshare);
            share.getLayoutParams().height = icon_width;
            share = (ImageView) findCachedViewById(ViewIds.facebookshare);
            share.getLayoutParams().width = icon_width;
            share = (ImageView) findCachedViewById(ViewIds.facebookshare);
            share.getLayoutParams().height = icon_width;
            share = (ImageView) findCachedViewById(ViewIds.gmailshare);
            share.getLayoutParams().width = icon_width;
            share = (ImageView) findCachedViewById(ViewIds.gmailshare);
            share.getLayoutParams().height = icon_width;
            share = (ImageView) findCachedViewById(ViewIds.instagramshare);
            share.getLayoutParams().width = icon_width;
            share = (ImageView) findCachedViewById(ViewIds.instagramshare);
            share.getLayoutParams().height = icon_width;
            share = (ImageView) findCachedViewById(ViewIds.moreshare);
            share.getLayoutParams().width = icon_width;
            share = (ImageView) findCachedViewById(ViewIds.moreshare);
            share.getLayoutParams().height = icon_width;
            ImageView param = (ImageView) findCachedViewById(ViewIds.home);
            param.getLayoutParams().width = Utils.screen_width / 10;
            param = (ImageView) findCachedViewById(ViewIds.home);
            param.getLayoutParams().height = Utils.screen_width / 10;
            ((ImageView) findCachedViewById(ViewIds.home)).setOnClickListener(new ShareClickListener(0, this));
            ((ImageView) findCachedViewById(ViewIds.whatsappshare)).setOnClickListener(new ShareClickListener(1, this));
            ((ImageView) findCachedViewById(ViewIds.facebookshare)).setOnClickListener(new ShareClickListener(2, this));
            ((ImageView) findCachedViewById(ViewIds.gmailshare)).setOnClickListener(new ShareClickListener(3, this));
            ((ImageView) findCachedViewById(ViewIds.instagramshare)).setOnClickListener(new ShareClickListener(4, this));
            ((ImageView) findCachedViewById(ViewIds.moreshare)).setOnClickListener(new ShareClickListener(5, this));
            ((AdView) findCachedViewById(ViewIds.adView)).a(new d_2.a().a());
            interstitialAd = new i(this);
            interstitialAd.a(getResources().getString(R.string.admob_interstitialid));
            interstitialAd.a(new d_2.a().a());
            interstitialAd.a(new d.c.b.a.a.b_2() {
                @Override
                public void a() {
                    if (returnToMain == 1) {
                        Intent mainIntent = new Intent(getApplicationContext(), MainActivity.class);
                        mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(mainIntent);
                    } else {
                        finish();
                    }
                }

                @Override
                public void a(int code) {}

                @Override
                public void d() {}
            });
        } catch (Exception e) {
            new ErrorLogTask().execute("PhotoActivity-onCreate", e.getLocalizedMessage());
        }
    }

    /**
     * Views are cached by id for the activity's lifetime. A null result is stored too, but get
     * returns null for it, so that id is looked up again on the next call.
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
