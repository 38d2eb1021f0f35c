/*
 * Opens store and promotion links by firing ACTION_VIEW intents from the given activity. rateApp
 * tries the market: scheme first and falls back to the https store page only when nothing handles
 * it.
 */
package com.ledclock.lib.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.lwp.led.digitalclock.daynight.R;

public class AppPromoHelper {

    /**
     * Opens the app's page in the store app, or on the web when no store app is there.
     */
    public void rateApp(Activity activity, String packageName) {
        try {
            open(activity, "market://details?id=" + packageName);
        } catch (ActivityNotFoundException e) {
            open(activity, "https://play.google.com/store/apps/details?id=" + packageName);
        }
    }

    public void openMoreApps(Activity activity) {
        // The URL comes from the more_apps_url string; if no app can open it, the error is printed
        // and the click does nothing.
        try {
            open(activity, activity.getString(R.string.more_apps_url));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    private void open(Activity activity, String uri) {
        // startActivity throws ActivityNotFoundException when no app handles the URI, and both
        // callers rely on that to pick their fallback.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
    }
}
