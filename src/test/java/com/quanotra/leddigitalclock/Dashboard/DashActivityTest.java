/*
 * Robolectric tests of DashActivity. They cover each button's started intent, the delayed share
 * chooser, the ad banner or promo image chosen by connectivity, and the rate dialog on back.
 * Robolectric records started activities instead of running them, so the tests read them back with
 * getNextStartedActivity.
 */
package com.quanotra.leddigitalclock.Dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdView;
import com.lwp.led.digitalclock.daynight.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class DashActivityTest {

    private DashActivity activity;

    private DashActivity open() {
        // setup runs create, start and resume. Idling the main looper then finishes any posted
        // setup work before views are read.
        activity = Robolectric.buildActivity(DashActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private Intent click(int id) {
        // Returns the next recorded intent, or null when the click has started nothing yet; each
        // call uses up one recorded intent.
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void buttonsStartTheirScreens() {
        open();
        Intent start = click(R.id.txt_Start);
        // The start button opens the system live-wallpaper picker, preset to this app's
        // ClockLiveWallpaperService.
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, start.getAction());
        assertEquals(new ComponentName(activity, ClockLiveWallpaperService.class),
                start.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
        assertEquals(SettingActivity2.class.getName(), click(R.id.txt_setting).getComponent().getClassName());
        // Rate and More Apps both start VIEW intents: one with the market: store link, the other
        // with the more_apps_url string.
        assertEquals("market://details?id=" + activity.getPackageName(), click(R.id.txt_Rate).getDataString());
        assertEquals(activity.getString(R.string.more_apps_url), click(R.id.txt_more_app).getDataString());

        // Share waits 200 ms behind "Please wait..." before the chooser.
        assertNull(click(R.id.txt_share));
        // The latest dialog is the wait dialog; 200 ms of looper time runs the delayed task, which
        // dismisses it and starts the chooser.
        Dialog wait = ShadowDialog.getLatestDialog();
        assertTrue(wait.isShowing());
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        assertFalse(wait.isShowing());
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the ACTION_SEND intent in EXTRA_INTENT, and its text must end with
        // this app's store id.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("?id=" + activity.getPackageName()));
    }

    @Test
    public void bannerJoinsPlaceholderOnlineAndPromoShowsOffline() {
        FrameLayout placeholder = open().findViewById(R.id.fl_adplaceholder);
        // Robolectric reports a connected network by default, so an AdView is added as the
        // placeholder's first child.
        assertTrue(placeholder.getChildAt(0) instanceof AdView);

        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing the active network makes the next, freshly built activity see no network in its
        // onCreate.
        shadowOf(manager).setActiveNetworkInfo(null);
        placeholder = open().findViewById(R.id.fl_adplaceholder);
        assertEquals(0, placeholder.getChildCount());
        // Offline, no view is added; the promo_banner drawable becomes the placeholder's
        // background.
        assertEquals(R.drawable.promo_banner, shadowOf(placeholder.getBackground()).getCreatedFromResId());
    }

    @Test
    public void backShowsRateDialogThatRatesOrLeaves() {
        open().onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Rate opens the store link and leaves the activity running.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("market://details?id=" + activity.getPackageName(),
                shadowOf(activity).getNextStartedActivity().getDataString());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
    }
}
