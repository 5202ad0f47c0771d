/*
 * Handles clicks on PhotoActivity's icons, choosing a behaviour from the type code fixed at
 * construction. Every branch casts host to PhotoActivity, so host must be one. The home branch
 * shows the interstitial ad when it is ready and otherwise goes straight back to MainActivity. The
 * WhatsApp, Facebook and Instagram branches first check that the app is installed and show a toast
 * if it is not. The mail and chooser branches skip that check. Each share sends an image/png
 * stream from getShareImageUri plus a text line with a store link, and failures are logged through
 * ErrorLogTask under a tag for that branch.
 */
package com.ixritro.womenlehengacholiphotoeditor;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import app.common.helpers.ErrorLogTask;

public final class ShareClickListener implements View.OnClickListener {
    public final int type;
    /**
     * Typed as Object and cast on each use, so any other type throws ClassCastException inside the
     * branch.
     */
    public final Object host;

    public ShareClickListener(int type, Object host) {
        this.type = type;
        this.host = host;
    }

    @Override
    public final void onClick(View v) {
        // The switch has no default, so a code outside 0 to 5 does nothing.
        switch (type) {
            case 0:
                try {
                    // Whether the interstitial ad has finished loading
                    boolean loaded = ((PhotoActivity) host).interstitialAd.isLoaded();
                    // When the ad is ready, setting returnToMain to 1 makes the ad's onAdClosed
                    // open MainActivity after the ad closes. Otherwise the user goes back at once,
                    // with the same CLEAR_TOP flag.
                    if (loaded) {
                        ((PhotoActivity) host).returnToMain = 1;
                        ((PhotoActivity) host).interstitialAd.show();
                    } else {
                        Intent mainIntent = new Intent(((PhotoActivity) host).getApplicationContext(), MainActivity.class);
                        mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        ((PhotoActivity) host).startActivity(mainIntent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // String.valueOf turns a null exception message into the text "null", so the
                    // log task always receives a string.
                    new ErrorLogTask().execute("PhotoActivity - homeClick", String.valueOf(e.getMessage()));
                }
                break;
            case 1:
                if (PhotoActivity.isAppInstalled((PhotoActivity) host, "com.whatsapp")) {
                    try {
                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        // setPackage sends the intent only to WhatsApp, so no chooser appears.
                        shareIntent.setPackage("com.whatsapp");
                        shareIntent.putExtra(Intent.EXTRA_STREAM, PhotoActivity.getShareImageUri((PhotoActivity) host));
                        shareIntent.setType("image/png");
                        // The text is a newline, a fixed phrase, then the store URL ending in the
                        // running app's package name, then two newlines.
                        shareIntent.putExtra(Intent.EXTRA_TEXT, "\n This Photo Created by using \n" + "https://play.google.com/store/apps/details?id=" + ((PhotoActivity) host).getPackageName() + "\n\n");
                        // Lets the receiving app read the FileProvider content URI, which it could
                        // not open otherwise.
                        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        ((PhotoActivity) host).startActivity(shareIntent);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        new ErrorLogTask().execute("PhotoActivity - Whatsappshare", String.valueOf(ex.getMessage()));
                    }
                } else {
                    // Reached only when isAppInstalled returns false, and no intent is started.
                    Toast.makeText((PhotoActivity) host, "Whatsapp is not installed in your mobile.", Toast.LENGTH_SHORT).show();
                }
                break;
            case 2:
                // Same flow as the WhatsApp branch, aimed at the Facebook package.
                if (PhotoActivity.isAppInstalled((PhotoActivity) host, "com.facebook.katana")) {
                    try {
                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.putExtra(Intent.EXTRA_STREAM, PhotoActivity.getShareImageUri((PhotoActivity) host));
                        shareIntent.setType("image/png");

                        shareIntent.setPackage("com.facebook.katana");

                        shareIntent.putExtra(Intent.EXTRA_TEXT, "\n This Photo Created by using \n" + "https://play.google.com/store/apps/details?id=" + ((PhotoActivity) host).getPackageName() + "\n\n");
                        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        ((PhotoActivity) host).startActivity(shareIntent);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        new ErrorLogTask().execute("PhotoActivity - FBShare", String.valueOf(ex.getMessage()));
                    }
                } else {
                    Toast.makeText((PhotoActivity) host, "Facebook is not installed in your mobile.", Toast.LENGTH_SHORT).show();
                }
                break;
            case 3:
                try {
                    // There is no install check here. If no mail app resolves the selector,
                    // startActivity throws ActivityNotFoundException and the catch below logs it.
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("image/png");
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    // The subject line is the app's name from resources.
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, ((PhotoActivity) host).getResources().getString(R.string.app_name));
                    shareIntent.putExtra(Intent.EXTRA_TEXT, "\n This Photo Created by using \n" + "https://play.google.com/store/apps/details?id=" + ((PhotoActivity) host).getPackageName() + "\n\n");
                    // The mailto: selector picks a mail app; the SEND intent carries the image.
                    shareIntent.setSelector(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")));
                    shareIntent.putExtra(Intent.EXTRA_STREAM, PhotoActivity.getShareImageUri((PhotoActivity) host));
                    ((PhotoActivity) host).startActivity(shareIntent);
                } catch (Exception ex) {
                    new ErrorLogTask().execute("PhotoActivity - gmail", String.valueOf(ex.getMessage()));
                }
                break;
            case 4:
                // Same flow as the WhatsApp branch, aimed at the Instagram package.
                if (PhotoActivity.isAppInstalled((PhotoActivity) host, "com.instagram.android")) {
                    try {
                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.putExtra(Intent.EXTRA_STREAM, PhotoActivity.getShareImageUri((PhotoActivity) host));
                        shareIntent.setType("image/png");
                        shareIntent.setPackage("com.instagram.android");
                        shareIntent.putExtra(Intent.EXTRA_TEXT, "\n This Photo Created by using \n" + "https://play.google.com/store/apps/details?id=" + ((PhotoActivity) host).getPackageName() + "\n\n");
                        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        ((PhotoActivity) host).startActivity(shareIntent);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        new ErrorLogTask().execute("PhotoActivity - Instashare", String.valueOf(ex.getMessage()));
                    }
                } else {
                    Toast.makeText((PhotoActivity) host, "Instagram is not installed in your mobile.", Toast.LENGTH_SHORT).show();
                }
                break;
            case 5:
                try {
                    // The intent names no package, so createChooser lists every app that accepts
                    // an image/png send, under the title "Send to...".
                    Intent shareIntent = new Intent();
                    shareIntent.setAction(Intent.ACTION_SEND);
                    shareIntent.putExtra(Intent.EXTRA_STREAM, PhotoActivity.getShareImageUri((PhotoActivity) host));
                    shareIntent.putExtra(Intent.EXTRA_TEXT, "\n This Photo Created by using \n" + "https://play.google.com/store/apps/details?id=" + ((PhotoActivity) host).getPackageName() + "\n\n");
                    shareIntent.setType("image/png");
                    ((PhotoActivity) host).startActivity(Intent.createChooser(shareIntent, "Send to..."));
                } catch (Exception ex) {
                    new ErrorLogTask().execute("PhotoActivity - moreshare", String.valueOf(ex.getMessage()));
                }
                break;
        }
    }
}
