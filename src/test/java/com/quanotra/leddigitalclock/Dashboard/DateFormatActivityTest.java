/*
 * Checks DateFormatActivity. The banner holds an AdView and is visible, the list shows one row per
 * array_date_format pattern formatted against the current date, and tapping a row stores its
 * pattern and closes the screen.
 */
package com.quanotra.leddigitalclock.Dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.ledclock.lib.utils.PrefsUtil;
import com.lwp.led.digitalclock.daynight.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class DateFormatActivityTest {

    @Test
    public void listsPatternsAsTodayAndTapStoresPatternAndCloses() {
        DateFormatActivity activity = Robolectric.buildActivity(DateFormatActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        LinearLayout banner = activity.findViewById(R.id.layout);
        assertTrue(banner.getChildAt(0) instanceof AdView);
        assertEquals(View.VISIBLE, banner.getVisibility());

        String[] patterns = activity.getResources().getStringArray(R.array.array_date_format);
        ListView list = activity.findViewById(R.id.lv_Categories);
        assertEquals(patterns.length, list.getAdapter().getCount());
        for (int i = 0; i < patterns.length; i++) {
            TextView row = (TextView) list.getAdapter().getView(i, null, list);
            // Each row is compared with SimpleDateFormat applied to a fresh Date in the default
            // locale.
            assertEquals(new SimpleDateFormat(patterns[i]).format(new Date()), row.getText().toString());
        }

        // Tapping row 2 requires at least three patterns; the value stored is the pattern itself,
        // not the formatted date.
        shadowOf(list).performItemClick(2);
        assertEquals(patterns[2], PrefsUtil.getString(activity, "LED Digital Clock: PREF_DATEFORMAT", null));
        assertTrue(activity.isFinishing());
    }
}
