/*
 * Static helpers for checking network state, sharing the store link and reading bitmaps from
 * assets.
 */
package com.ledclock.lib.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.IOException;
import java.io.InputStream;

public class AppUtils {

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // Returns false when there is no active network (a null info) as well as when it exists
        // but is not connected.
        return info != null && info.isConnected();
    }

    public static void shareApp(Activity activity, String packageName) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + packageName);
        // Wraps the plain-text store link in a chooser titled "Share via", so the user picks the
        // target even if a default app is set.
        activity.startActivity(Intent.createChooser(intent, "Share via"));
    }

    /**
     * Returns null when the asset cannot be read.
     */
    public static Bitmap loadBitmapFromAssets(Context context, String name) {
        // try-with-resources closes the stream on both paths. decodeStream can still return null
        // for data it cannot decode.
        try (InputStream stream = context.getAssets().open(name)) {
            return BitmapFactory.decodeStream(stream);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
