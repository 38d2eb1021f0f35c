/*
 * Dashboard screen with a full-width banner ad. One shared click listener handles five views: it
 * opens the system live wallpaper picker preset to the clock service, opens settings, rates,
 * shares, or shows more apps. setupViews must run before any tap, because the listener relies on
 * the view fields and progressDialog it assigns. The ad view follows the activity's pause, resume
 * and destroy. Back press is routed to a rate dialog instead of the default handling.
 */
package com.quanotra.leddigitalclock.Dashboard;

import android.app.ProgressDialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ledclock.lib.utils.AppPromoHelper;
import com.ledclock.lib.utils.AppUtils;
import com.ledclock.lib.utils.RateHelper;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.lwp.led.digitalclock.daynight.R;

public class DashActivity extends BaseAdActivity {

    private LinearLayout startButton, settingButton, shareButton;
    private TextView rateText, moreAppsText;
    private AdView adView;
    private ProgressDialog progressDialog;


    /**
     * Views are matched by reference against the fields that setupViews fills.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            if (v == startButton) {
                // If no activity handles the picker intent, startActivity throws and the exception
                // is only printed.
                try {
                    Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
                    intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(getActivity(), ClockLiveWallpaperService.class));
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (v == settingButton) {
                Intent in = new Intent(getActivity(), SettingActivity2.class);
                startActivity(in);
            }
            if (v == rateText) {
                onAdEvent("LED Digital Clock: Rate");
                AppPromoHelper appPromoHelper = new AppPromoHelper();
                appPromoHelper.rateApp(getActivity(), getPackageName());
            }

            if (v == shareButton) {

                onAdEvent("LED Digital Clock: Share");
                // The dialog shows briefly, then the share is launched 200 ms later on this
                // thread's looper, after the dialog is dismissed.
                progressDialog.show();

                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        progressDialog.dismiss();
                        AppUtils.shareApp(getActivity(), getPackageName());
                    }
                }, 200);
            }

            if (v == moreAppsText) {
                onAdEvent("LED Digital Clock: MoreApp");

                AppPromoHelper appPromoHelper = new AppPromoHelper();
                appPromoHelper.openMoreApps(getActivity());
            }

        }
    };

    private RateHelper rateHelper = new RateHelper();

    private void setupAd() {
        try {
            final FrameLayout adContainer = (FrameLayout) findViewById(R.id.fl_adplaceholder);
            adView = new AdView(this);
            adView.setAdUnitId(getResources().getString(R.string.banner_ad_unit_id));
            // A custom size: full screen width and 250 dp tall.
            adView.setAdSize(new AdSize(AdSize.FULL_WIDTH, 250)); //Custom Banner
            // Offline, no ad is requested, the container shows the promo drawable, and adView is
            // never attached.
            if (AppUtils.isNetworkAvailable(getActivity())) {
                adView.loadAd(getAdRequest(getActivity()));
            } else {
                adContainer.setBackgroundResource(R.drawable.promo_banner);
            }
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                }

                @Override
                public void onAdLoaded() {
                    // Clearing the container first removes the promo children and also the ad view
                    // itself on a repeat load, so addView never receives a view that already has a
                    // parent.
                    try {
                        adContainer.removeAllViews();
                    } catch (Exception e) {
                    }

                    try {
                        adContainer.addView(adView);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onAdOpened() {
                }
            });
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

    }

    private void setupViews() {
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Please wait...");

        settingButton = (LinearLayout) findViewById(R.id.txt_setting);
        startButton = (LinearLayout) findViewById(R.id.txt_Start);
        shareButton = (LinearLayout) findViewById(R.id.txt_share);

        rateText = (TextView) findViewById(R.id.txt_Rate);

        moreAppsText = (TextView) findViewById(R.id.txt_more_app);

        settingButton.setOnClickListener(clickListener);
        startButton.setOnClickListener(clickListener);
        shareButton.setOnClickListener(clickListener);
        rateText.setOnClickListener(clickListener);
        moreAppsText.setOnClickListener(clickListener);
    }

    @Override
    public void onBackPressed() {
        rateHelper.showRateDialog(getActivity(), "Rate", "Would you like to give rate this app before exit?", true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dash);
        setupViews();
        setupAd();
    }

    @Override
    public void onDestroy() {
        try {
            // The null checks cover a setupAd that threw before creating the ad view.
            if (adView != null) adView.destroy();
        } catch(Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        try {
            if (adView != null) adView.pause();
        } catch(Exception e) {
            e.printStackTrace();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            if (adView != null) adView.resume();
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

}
