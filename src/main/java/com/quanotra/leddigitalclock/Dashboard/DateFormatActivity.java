/*
 * Lists the date patterns from a string array resource, each shown with the current date formatted
 * by it. Tapping a row stores that pattern under the preference key the wallpaper reads, then
 * closes the screen. The formats list is filled once and indexed by list position, so its order
 * must match the adapter's.
 */
package com.quanotra.leddigitalclock.Dashboard;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.ledclock.lib.adapter.DateFormatAdapter;
import com.ledclock.lib.utils.AppUtils;
import com.ledclock.lib.utils.PrefsUtil;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.lwp.led.digitalclock.daynight.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class DateFormatActivity extends BaseAdActivity {

    private ListView listView;
    private DateFormatAdapter adapter;
    private AdView adView;

    private ArrayList<DateFormatItem> formats;

    public DateFormatActivity() {
        formats = new ArrayList<DateFormatItem>();
    }

    private void loadFormats() {
        Calendar cal = Calendar.getInstance();
        String[] format_list = getResources().getStringArray(R.array.array_date_format);
        for (int i=0; i<format_list.length; i++) {
            // The preview uses the time at load. A malformed pattern makes SimpleDateFormat throw
            // here, and nothing catches it in onCreate.
            SimpleDateFormat timeFormat = new SimpleDateFormat(format_list[i]);
            DateFormatItem dateFormatItem = new DateFormatItem(timeFormat.format(cal.getTime()), format_list[i]);
            formats.add(dateFormatItem);
        }
        adapter.setItems(formats);
    }

    private void setupAd() {
        final LinearLayout ll = (LinearLayout) findViewById(R.id.layout);

        adView = new AdView(this);
        adView.setAdUnitId(getResources().getString(R.string.banner_ad_unit_id));
        adView.setAdSize(AdSize.BANNER);
        // The ad is requested even offline; the container stays hidden until onAdLoaded shows it.
        adView.loadAd(getAdRequest(getActivity()));
        ll.addView(adView);
        if (!AppUtils.isNetworkAvailable(getActivity())) {
            ll.setVisibility(View.GONE);
        }
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                ll.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_date_format);
        setupAd();

        listView = (ListView) findViewById(R.id.lv_Categories);
        adapter = new DateFormatAdapter(getActivity());
        listView.setAdapter(adapter);
        // Must follow the adapter's creation, since loadFormats passes the list to
        // adapter.setItems.
        loadFormats();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // This key must match the one ClockLiveWallpaperService reads, or the choice
                    // has no effect.
                    PrefsUtil.putString(getActivity(), "LED Digital Clock: PREF_DATEFORMAT", formats.get(position).pattern);
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        onAdEvent("LED Digital Clock: DateFormatActivity");

    }

    @Override
    public void onDestroy() {
        if (adView != null) adView.destroy();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        if (adView != null) adView.pause();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) adView.resume();
    }

}
