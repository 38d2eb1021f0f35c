/*
 * Robolectric tests for SettingActivity2. They cover the colour pickers, the text-size slider, the
 * switches, reset, the rows that open other screens, and the interstitial path on a sixth counted
 * click. Each test builds a fresh activity through open and drives its views by clicks or touches.
 * Results are read back from the default SharedPreferences, from view state, and from
 * Robolectric's record of dialogs and started activities.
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
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.ledclock.lib.utils.AppConstants;
import com.ledclock.lib.utils.PrefsUtil;
import com.lwp.led.digitalclock.daynight.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import colorpicker.ColorPickerDialog;
import material.Slider;

@RunWith(RobolectricTestRunner.class)
public class SettingActivity2Test {

    /**
     * The application context reads the same default preferences that the activity writes.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private SettingActivity2 activity;

    @Before
    public void resetCounter() {
        // clickCount is a process-wide static, so a value left by an earlier test could trigger
        // the interstitial path and make click return null.
        AppConstants.clickCount = 0;
    }

    private SettingActivity2 open() {
        // Replaces the field each time, so click and previewColor act on the newest screen.
        activity = Robolectric.buildActivity(SettingActivity2.class).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private Intent click(int id) {
        activity.findViewById(id).performClick();
        // Each call uses up one recorded intent; null means the click has started nothing yet.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void collectSeekBars(View view, ArrayList<SeekBar> bars) {
        // A depth-first walk finds the SeekBars in layout order, which in ColorPickerDialog is
        // alpha, red, green, blue.
        if (view instanceof SeekBar) {
            bars.add((SeekBar) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectSeekBars(((ViewGroup) view).getChildAt(i), bars);
            }
        }
    }

    /** Opens the row's picker, checks that it starts at the stored colour, picks argb and presses OK. */
    private void pick(int row, int stored, int alpha, int red, int green, int blue) {
        activity.findViewById(row).performClick();
        // The cast fails if the row opened any dialog other than a ColorPickerDialog.
        ColorPickerDialog dialog = (ColorPickerDialog) ShadowDialog.getLatestDialog();
        ArrayList<SeekBar> bars = new ArrayList<SeekBar>();
        collectSeekBars(dialog.getWindow().getDecorView(), bars);
        // These are the expected starting progress values; for example, Color.WHITE gives 255 on
        // all four bars.
        int[] start = {Color.alpha(stored), Color.red(stored), Color.green(stored), Color.blue(stored)};
        int[] picked = {alpha, red, green, blue};
        for (int i = 0; i < 4; i++) {
            assertEquals(start[i], bars.get(i).getProgress());
            // setProgress also fires the dialog's change listener, so the dialog's own preview
            // follows the picked values.
            bars.get(i).setProgress(picked[i]);
        }
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Drains the main looper so work posted by the OK handler runs before the checks.
        ShadowLooper.idleMainLooper();
    }

    private int previewColor(int frame) {
        // The cast requires each preview frame to be painted with a ColorDrawable.
        return ((ColorDrawable) activity.findViewById(frame).getBackground()).getColor();
    }

    @Test
    public void colourPickersStoreOpaqueColourAndPaintPreview() {
        open();
        pick(R.id.lin_lay_textColor, Color.WHITE, 0x80, 0xFF, 0, 0);
        // The picked colour has alpha 0x80 and full red. The stored preference is opaque
        // Color.RED, while the preview frame keeps the 0x80 alpha.
        assertEquals(Color.RED, PrefsUtil.getInt(context, "PREF_TEXTCOLOR", 0));
        assertEquals(0x80FF0000, previewColor(R.id.frame_text_color));

        activity.findViewById(R.id.lin_lay_bgColor).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        // Cancelling the background picker must leave no PREF_BGCOLOR key at all, not even a
        // written default.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(context).contains("PREF_BGCOLOR"));
        // The picker then opens at black, the colour shown when nothing is stored; picking opaque
        // blue stores it and paints it.
        pick(R.id.lin_lay_bgColor, Color.BLACK, 0xFF, 0, 0, 0xFF);
        assertEquals(Color.BLUE, PrefsUtil.getInt(context, "PREF_BGCOLOR", 0));
        assertEquals(Color.BLUE, previewColor(R.id.frame_bg_color));
    }

    private static void touch(View view, int action, float x) {
        long now = SystemClock.uptimeMillis();
        // Builds a single-pointer event at the view's vertical centre. dispatchTouchEvent routes
        // it to Slider.onTouchEvent.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, view.getHeight() / 2f, 0));
    }

    @Test
    public void sliderShowsStoredSizeAndStoresTouchedSize() {
        PrefsUtil.putInt(context, "PREF_TextSize", 30);
        Slider slider = open().findViewById(R.id.slider_text_size);
        // reported[0] and reported[1] receive the old and new values seen by the test's own
        // listener.
        final int[] reported = new int[2];
        // The activity's listener is checked first: a tap in the middle of 10..100 stores 55.
        touch(slider, MotionEvent.ACTION_DOWN, slider.getWidth() / 2f);
        touch(slider, MotionEvent.ACTION_UP, slider.getWidth() / 2f);
        assertEquals(55, PrefsUtil.getInt(context, "PREF_TextSize", 0));

        // On a fresh screen the slider starts at the stored value: a drag to the end moves from it.
        PrefsUtil.putInt(context, "PREF_TextSize", 30);
        // A new activity is built so its slider starts at the stored 30 rather than the 55 left on
        // the previous screen.
        slider = open().findViewById(R.id.slider_text_size);
        // This replaces the activity's listener, so this touch reports only to the test and stores
        // nothing.
        slider.setOnPositionChangeListener(new Slider.OnPositionChangeListener() {
            @Override
            public void onPositionChanged(Slider s, float oldPosition, float newPosition, int oldValue, int newValue) {
                reported[0] = oldValue;
                reported[1] = newValue;
            }
        });
        // An x at the full width lies past trackRight, so the fraction exceeds 1 and clamp pins
        // the value at 100. The old value of 30 shows the slider was seeded from the preference.
        touch(slider, MotionEvent.ACTION_DOWN, slider.getWidth());
        assertEquals(30, reported[0]);
        assertEquals(100, reported[1]);
    }

    @Test
    public void switchesShowStoredValuesAndFlipOnTap() {
        // Only two keys are stored; the other three show the activity's own defaults.
        PrefsUtil.putBoolean(context, "PREF_IS24HOUR", true);
        PrefsUtil.putBoolean(context, "PREF_IS_SECOND_SHOW", false);
        open();
        int[] ids = {R.id.switch_glow, R.id.switch_Hour, R.id.switch_Second, R.id.switch_date, R.id.switch_day_week};
        String[] keys = {"PREF_TextGlow", "PREF_IS24HOUR", "PREF_IS_SECOND_SHOW", "PREF_IS_DATE_SHOW", "PREF_IS_DAYWEEK_SHOW"};
        // Expected starting states, in order: glow off, 24-hour on as stored, seconds off as
        // stored, date on and weekday on.
        boolean[] shown = {false, true, false, true, true};
        for (int i = 0; i < ids.length; i++) {
            View view = activity.findViewById(ids[i]);
            // Switch state is read through isSelected. The key is used as the assertion message,
            // so a failure names the setting.
            assertEquals(keys[i], shown[i], view.isSelected());
            view.performClick();
            assertEquals(keys[i], !shown[i], view.isSelected());
            // Reading back with the old state as the default proves the flip was written, because
            // a missing key would return shown[i] and fail.
            assertEquals(keys[i], !shown[i], PrefsUtil.getBoolean(context, keys[i], shown[i]));
        }
    }

    @Test
    public void resetRemovesSettingsAndRepaintsDefaults() {
        // Keys of each stored type are set, including the font index and the date pattern, so
        // reset is shown to clear them all.
        PrefsUtil.putInt(context, "PREF_TEXTCOLOR", Color.RED);
        PrefsUtil.putInt(context, "PREF_BGCOLOR", Color.BLUE);
        PrefsUtil.putInt(context, "PREF_TextSize", 40);
        PrefsUtil.putInt(context, AppConstants.PREF_FONT, 2);
        PrefsUtil.putString(context, "LED Digital Clock: PREF_DATEFORMAT", "yyyy");
        PrefsUtil.putBoolean(context, "PREF_TextGlow", true);
        PrefsUtil.putBoolean(context, "PREF_IS_DATE_SHOW", false);
        open();
        click(R.id.txt_reset);

        // Reset removes every key rather than writing defaults, so the preferences end up empty.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(context).getAll().isEmpty());
        // The previews and switches are repainted straight away from defaults: white text, black
        // background, glow off and date on.
        assertEquals(Color.WHITE, previewColor(R.id.frame_text_color));
        assertEquals(Color.BLACK, previewColor(R.id.frame_bg_color));
        assertFalse(activity.findViewById(R.id.switch_glow).isSelected());
        assertTrue(activity.findViewById(R.id.switch_date).isSelected());
        assertEquals("Reset successfully.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rowsOpenTheirScreensDirectly() {
        open();
        // Every row starts its screen on the first click because clickCount is 0 here. Share goes
        // straight to the chooser, with no wait dialog.
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, click(R.id.lin_lay_setWalllpaper).getAction());
        assertEquals(TextActivity.class.getName(), click(R.id.lin_lay_FontActivity).getComponent().getClassName());
        assertEquals(DateFormatActivity.class.getName(), click(R.id.lin_lay_dateFormatActivity).getComponent().getClassName());
        assertEquals("market://details?id=" + activity.getPackageName(), click(R.id.txt_Rate).getDataString());
        assertEquals(Intent.ACTION_CHOOSER, click(R.id.txt_share).getAction());
        assertEquals(activity.getString(R.string.more_apps_url), click(R.id.txt_moreApp).getDataString());
    }

    @Test
    public void sixthCountedClickShowsInterstitialThenOpensScreenOnce() {
        open();
        int[] rows = {R.id.lin_lay_dateFormatActivity, R.id.lin_lay_FontActivity, R.id.lin_lay_setWalllpaper};
        Intent[] screens = {new Intent(activity, DateFormatActivity.class), new Intent(activity, TextActivity.class),
                new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER)};
        for (int i = 0; i < rows.length; i++) {
            // The counter is set to 5 before each row, so that row's click is the sixth counted
            // click.
            AppConstants.clickCount = 5;
            // The sixth click starts nothing at once and shows a wait dialog instead.
            assertNull(click(rows[i]));
            Dialog wait = ShadowDialog.getLatestDialog();
            assertTrue(wait.isShowing());

            // After 500 ms of looper time the dialog is gone and the row's own screen has started;
            // filterEquals compares action, data, type, component and categories, but not extras.
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
            assertFalse(wait.isShowing());
            assertTrue(screens[i].filterEquals(shadowOf(activity).getNextStartedActivity()));
            // A second read returns null, so the screen was started exactly once.
            assertNull(shadowOf(activity).getNextStartedActivity());
        }
    }
}
