/*
 * Robolectric tests of TextActivity as a font picker: its pager has one page per entry in
 * AppConstants.fontNames, the arrows step through them, and save stores the chosen index under
 * PREF_FONT and closes the screen. Whether an interstitial shows depends on the static
 * AppConstants.adCounter, which every test starts from a known value. Each test sets prefs, the
 * counter or the network first and only then calls open(), because the activity reads them while
 * it sets up.
 */
package com.quanotra.leddigitalclock.Dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.ledclock.lib.utils.AppConstants;
import com.ledclock.lib.utils.FontUtils;
import com.ledclock.lib.utils.PrefsUtil;
import com.lwp.led.digitalclock.daynight.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class TextActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Index of the last font page; for example, six font names give 5.
     */
    private final int last = AppConstants.fontNames.length - 1;
    private TextActivity activity;
    private ViewPager pager;

    /**
     * adCounter is static, so without this reset the counts from one test would change where
     * another test's interstitial falls.
     */
    @Before
    public void resetCounter() {
        AppConstants.adCounter = 0;
    }

    /**
     * setup() takes the activity through create, start and resume, and the idle runs callbacks
     * posted during that, such as the stub ad loads, before any assert.
     */
    private void open() {
        activity = Robolectric.buildActivity(TextActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        pager = activity.findViewById(R.id.viewpager);
    }

    /**
     * Idling after the click lets posted listener callbacks run before the caller asserts.
     */
    private void click(int id) {
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    private void assertArrows(int prev, int next) {
        assertEquals(prev, activity.findViewById(R.id.img_pre).getVisibility());
        assertEquals(next, activity.findViewById(R.id.img_next).getVisibility());
    }

    /**
     * Sends a down event, two moves and an up event along the middle of the pager over 60 ms, with
     * the midpoint move making the drag continuous.
     */
    private void swipe(float fromX, float toX) {
        long now = SystemClock.uptimeMillis();
        float y = pager.getHeight() / 2f;
        pager.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, y, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, y, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(now, now + 40, MotionEvent.ACTION_MOVE, toX, y, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(now, now + 60, MotionEvent.ACTION_UP, toX, y, 0));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void arrowsPageThroughFontsFromStoredOneAndSwipesDoNothing() {
        // Must be stored before open(), since the activity starts the pager on the stored font.
        PrefsUtil.putInt(context, AppConstants.PREF_FONT, 1);
        open();
        assertEquals(AppConstants.fontNames.length, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        assertArrows(View.VISIBLE, View.VISIBLE);

        click(R.id.img_pre);
        assertEquals(0, pager.getCurrentItem());
        assertArrows(View.GONE, View.VISIBLE);
        for (int page = 1; page <= last; page++) {
            click(R.id.img_next);
            assertEquals(page, pager.getCurrentItem());
        }
        assertArrows(View.VISIBLE, View.GONE);

        // Fetches the page fragment at the last position; assertSame below needs FontUtils to
        // return the same Typeface instance on each call, not an equal one.
        Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, last);
        TextView clock = page.getView().findViewById(R.id.txt_clock);
        assertSame(FontUtils.getTypeface(context, AppConstants.fontNames[last]), clock.getTypeface());

        // A drag from 10% to 90% of the width would turn an ordinary ViewPager back one page, from
        // last to last - 1; staying on last shows that touch paging is off.
        swipe(pager.getWidth() * 0.1f, pager.getWidth() * 0.9f);
        assertEquals(last, pager.getCurrentItem());
    }

    @Test
    public void saveStoresFontAndEveryThirdCountShowsInterstitialWhoseCloseClosesScreen() {
        open();
        // One next takes the counter from 0 to 1, so the save that follows shows no ad and
        // finishes at once.
        click(R.id.img_next);
        assertEquals(1, AppConstants.adCounter);
        click(R.id.img_save);
        assertEquals(1, PrefsUtil.getInt(context, AppConstants.PREF_FONT, 0));
        assertTrue(activity.isFinishing());

        open();
        // The counter carries over into the second opening; this save is expected to show the
        // interstitial, so the screen stays open until 500 ms of looper time lets the stub post
        // its open and close.
        click(R.id.img_save);
        assertFalse(activity.isFinishing());
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void interstitialShownOnPageChangeLeavesScreenOpen() {
        // A count of 2 makes the next click the third count, so its interstitial opens and closes,
        // yet the screen must not finish.
        AppConstants.adCounter = 2;
        open();
        click(R.id.img_next);
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void saveOfflineClosesScreenAtOnce() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(null);
        open();
        click(R.id.img_next);
        click(R.id.img_next);
        click(R.id.img_save);
        // Nothing is stored, so the pager starts on page 0 and two nexts reach page 2; with no
        // active network, save is expected to finish at once.
        assertEquals(2, PrefsUtil.getInt(context, AppConstants.PREF_FONT, 0));
        assertTrue(activity.isFinishing());
    }
}
