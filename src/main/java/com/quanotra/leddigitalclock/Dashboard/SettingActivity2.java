/*
 * Shows the clock's settings screen, where most taps write a preference the clock reads and many
 * also count toward a full-screen ad. onCreate sets up the ads first, then binds the views, then
 * paints them from stored preferences; loadSettings needs the fields that bindViews fills. One
 * click listener handles taps from all fourteen bound views. Colour, reset and switch actions
 * apply at once, while font, date-format and wallpaper taps keep their target in pendingIntent and
 * may defer it until the interstitial closes. openAfterAd, pendingIntent and adFailed are shared
 * between the click path and the interstitial callbacks.
 */
package com.quanotra.leddigitalclock.Dashboard;

import android.app.ProgressDialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import colorpicker.ColorPickerDialog;

import com.ledclock.lib.utils.AppPromoHelper;
import com.ledclock.lib.utils.AppConstants;
import com.ledclock.lib.utils.AppUtils;
import com.ledclock.lib.utils.DebugLog;
import com.ledclock.lib.utils.PrefsUtil;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.lwp.led.digitalclock.daynight.R;

import material.Slider;

/**
 * Settings activity whose views all share one listener. Navigation that waits on an interstitial
 * is coordinated through three mutable fields rather than through call arguments.
 */
public class SettingActivity2 extends BaseAdActivity {

    private Slider sliderTextSize;
    private LinearLayout layoutSetWallpaper, layoutTextColor, layoutBgColor, layoutFont, layoutReset, layoutDateFormat, layoutRate, layoutShare, layoutMoreApp;
    private ImageView switchGlow, switchHour, switchSecond, switchDate, switchDayWeek;
    private FrameLayout frameTextColor, frameBgColor;
    /**
     * Created in initAds; the click path, showInterstitial and requestInterstitialAd dereference
     * it.
     */
    private InterstitialAd interstitialAd;
    /**
     * Null when initAds threw before creating it, which is why the lifecycle methods check it.
     */
    private AdView bannerAd;
    /**
     * Shown only for the 500 ms before an interstitial is displayed; onAdOpened and
     * onAdFailedToLoad dismiss it again.
     */
    private ProgressDialog progressDialog;
    // true if pendingIntent should be opened once the interstitial is done
    private Boolean openAfterAd = false;
    // Which class to open after ad
    private Intent pendingIntent = null;
    /**
     * Set by onAdFailedToLoad and cleared by onAdLoaded and onAdClosed. While it is true, the
     * three navigating taps open their screen without trying the ad.
     */
    private Boolean adFailed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting);

        // Created before initAds so that the interstitial callbacks can dismiss it.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog
                .setMessage("Please wait while loading Ads...");

        // initAds creates interstitialAd before bindViews attaches the click listener, so a tap
        // cannot reach the ad calls before the ad object exists.
        initAds();
        bindViews();
        loadSettings();
        onAdEvent("LED Digital Clock: Setting");
    }

    /**
     * Only forwards to the superclass; this screen handles no results itself.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Every case runs inside the outer try, so an exception from a preference, ad or startActivity
     * call is printed and the tap is dropped, not propagated.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        public void onClick(View v) {

            try {

                openAfterAd = false; //reset for every click

                switch (v.getId()) {

                    // Only a load is asked for here: openFontSettings counts the click itself
                    // when interstitialAd.isLoaded() is true, so one font tap counts once.
                    case R.id.lin_lay_FontActivity:
                        requestInterstitialAd();

                        onAdEvent("LED Digital Clock: Font Style");

                        openFontSettings();
                        break;

                    // This case repeats the ad gate used by openFontSettings and
                    // openWallpaperPicker, but inline. pendingIntent is set before the gate so
                    // that showInterstitial or onAdClosed can open it later.
                    case R.id.lin_lay_dateFormatActivity:

                        try {

                            onAdEvent("LED Digital Clock: DateFormat Style");

                            pendingIntent = new Intent(getActivity(), DateFormatActivity.class);

                            // The ad path is taken only when there is a network,
                            // interstitialAd.isLoaded() is true and the last load did not fail. In
                            // every other case the screen opens at once, so the tap is never lost.
                            if (AppUtils.isNetworkAvailable(getActivity()) && interstitialAd.isLoaded() && !adFailed) {
                                openAfterAd = true;
                                showInterstitial();
                            } else {
                                openAfterAd = false;
                                startActivity(pendingIntent);

                            }

                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }

                        break;

                    // Colour, reset and switch taps count toward an ad, but their own action runs
                    // right away and never waits for it. The wallpaper tap is counted once, in
                    // openWallpaperPicker, like the font tap.
                    case R.id.lin_lay_bgColor:
                        showInterstitial();

                        onAdEvent("LED Digital Clock: BG Color");

                        showBgColorPicker();
                        break;

                    case R.id.lin_lay_textColor:

                        showInterstitial();

                        onAdEvent("LED Digital Clock: Text Color");

                        showTextColorPicker();
                        break;

                    case R.id.lin_lay_setWalllpaper:

                        requestInterstitialAd();

                        onAdEvent("LED Digital Clock: Open Wallpaper");

                        openWallpaperPicker();
                        break;

                    case R.id.txt_reset:

                        showInterstitial();

                        onAdEvent("LED Digital Clock: Reset");

                        resetSettings();
                        break;

                    // Rate, share and more-apps taps never call showInterstitial or
                    // requestInterstitialAd, so they do not advance the ad counter.
                    case R.id.txt_Rate:

                        onAdEvent("LED Digital Clock: Rate");

                        new AppPromoHelper().rateApp(getActivity(), getPackageName());

                        break;

                    case R.id.txt_share:

                        onAdEvent("LED Digital Clock: Share");

                        AppUtils.shareApp(getActivity(), getPackageName());

                        break;

                    case R.id.txt_moreApp:

                        onAdEvent("LED Digital Clock: MoreApp");

                        new AppPromoHelper().openMoreApps(getActivity());

                        break;

                    case R.id.switch_glow:
                        showInterstitial();

                        // Each switch reads its stored flag, writes the opposite value, and sets
                        // the view's selected state to the new value. Glow and 24-hour default to
                        // false. Seconds, date and day-of-week default to true. Example: with
                        // nothing stored, a first tap on the seconds switch reads true, stores
                        // false and deselects the view. These defaults must match the ones used in
                        // loadSettings, or the switch would start out showing the wrong state.
                        boolean isGlowEnabled = PrefsUtil.getBoolean(getActivity(), "PREF_TextGlow", false);
                        PrefsUtil.putBoolean(getActivity(), "PREF_TextGlow", !isGlowEnabled);
                        if (!isGlowEnabled)
                            switchGlow.setSelected(true);
                        else
                            switchGlow.setSelected(false);
                        break;

                    case R.id.switch_Hour:
                        showInterstitial();

                        boolean is24hour = PrefsUtil.getBoolean(getActivity(), "PREF_IS24HOUR", false);
                        PrefsUtil.putBoolean(getActivity(), "PREF_IS24HOUR", !is24hour);
                        if (!is24hour)
                            switchHour.setSelected(true);
                        else
                            switchHour.setSelected(false);
                        break;
                    case R.id.switch_Second:
                        showInterstitial();

                        boolean isShowSec = PrefsUtil.getBoolean(getActivity(), "PREF_IS_SECOND_SHOW", true);
                        PrefsUtil.putBoolean(getActivity(), "PREF_IS_SECOND_SHOW", !isShowSec);
                        if (!isShowSec)
                            switchSecond.setSelected(true);
                        else
                            switchSecond.setSelected(false);
                        break;
                    case R.id.switch_date:
                        showInterstitial();

                        boolean isDateShow = PrefsUtil.getBoolean(getActivity(), "PREF_IS_DATE_SHOW", true);
                        PrefsUtil.putBoolean(getActivity(), "PREF_IS_DATE_SHOW", !isDateShow);
                        if (!isDateShow)
                            switchDate.setSelected(true);
                        else
                            switchDate.setSelected(false);
                        break;

                    case R.id.switch_day_week:
                        showInterstitial();

                        boolean isDayWeekShow = PrefsUtil.getBoolean(getActivity(), "PREF_IS_DAYWEEK_SHOW", true);
                        PrefsUtil.putBoolean(getActivity(), "PREF_IS_DAYWEEK_SHOW", !isDayWeekShow);
                        if (!isDayWeekShow)
                            switchDayWeek.setSelected(true);
                        else
                            switchDayWeek.setSelected(false);
                        break;


                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    };

    /**
     * Called from the font tap after requestInterstitialAd. It takes the ad path only under the
     * same three conditions as the date-format tap. Otherwise TextActivity opens at once.
     */
    public void openFontSettings() {

        pendingIntent = new Intent(getActivity(), TextActivity.class);

        if (AppUtils.isNetworkAvailable(getActivity()) && interstitialAd.isLoaded() && !adFailed) {
            openAfterAd = true;
            showInterstitial();
        } else {
            openAfterAd = false;
            startActivity(pendingIntent);

        }
    }

    /**
     * The dialog opens on the stored text colour, which defaults to white. The stored value is
     * rebuilt with Color.rgb, so its alpha is always 0xFF. Example: a pick of 0x80FF0000 is stored
     * as 0xFFFF0000, while the preview frame gets the colour exactly as picked.
     */
    private void showTextColorPicker() {
        try {

            int color = PrefsUtil.getInt(getActivity(),
                    "PREF_TEXTCOLOR", Color.WHITE);
            new ColorPickerDialog(this, color,
                    new ColorPickerDialog.OnColorSelectedListener() {
                        @Override
                        public void onColorSelected(int color) {
                            PrefsUtil.putInt(getActivity(),
                                    "PREF_TEXTCOLOR", Color.rgb(Color.red(color),
                                            Color.green(color), Color.blue(color)));
                            frameTextColor.setBackgroundColor(color);

                        }
                    }).show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Same flow as the text colour picker, but with the background key and black as the default.
     * The stored value is forced opaque in the same way.
     */
    private void showBgColorPicker() {
        try {

            int color = PrefsUtil.getInt(getActivity(),
                    "PREF_BGCOLOR", Color.BLACK);
            new ColorPickerDialog(this, color,
                    new ColorPickerDialog.OnColorSelectedListener() {
                        @Override
                        public void onColorSelected(int color) {
                            PrefsUtil.putInt(getActivity(),
                                    "PREF_BGCOLOR", Color.rgb(Color.red(color),
                                            Color.green(color), Color.blue(color)));
                            frameBgColor.setBackgroundColor(color);

                        }
                    }).show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Removing each key makes every later read fall back to its default. loadSettings then
     * repaints the views from those defaults: white text, black background, size 100, glow and
     * 24-hour off, and seconds, date and day-of-week on.
     */
    public void resetSettings() {

        PrefsUtil.remove(getActivity(), "PREF_BGCOLOR");
        PrefsUtil.remove(getActivity(), "PREF_TEXTCOLOR");
        PrefsUtil.remove(getActivity(), "PREF_TextSize");
        PrefsUtil.remove(getActivity(), "PREF_TextGlow");
        PrefsUtil.remove(getActivity(), AppConstants.PREF_FONT);
        PrefsUtil.remove(getActivity(), "LED Digital Clock: PREF_DATEFORMAT");
        PrefsUtil.remove(getActivity(), "PREF_ISNIGHT_MODE");
        PrefsUtil.remove(getActivity(), "PREF_IS24HOUR");
        PrefsUtil.remove(getActivity(), "PREF_IS_SECOND_SHOW");
        PrefsUtil.remove(getActivity(), "PREF_IS_DATE_SHOW");
        PrefsUtil.remove(getActivity(), "PREF_IS_DAYWEEK_SHOW");
        PrefsUtil.remove(getActivity(), "PREF_FROM_NIGHT_HOUR");
        PrefsUtil.remove(getActivity(), "PREF_FROM_NIGHT_MIN");
        PrefsUtil.remove(getActivity(), "PREF_TO_NIGHT_HOUR");
        PrefsUtil.remove(getActivity(), "PREF_TO_NIGHT_MIN");

        // This must run after the removals, or the views would keep showing the old values until
        // the screen is recreated.
        loadSettings();

        Toast toast = Toast.makeText(this,
                "Reset successfully.", Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * Runs only when an ad is loaded. Example: counts 1 to 5 show nothing, count 6 shows the
     * dialog and then the ad 500 ms later, and count 12 is the next ad. On a non-multiple count
     * with openAfterAd true, pendingIntent opens immediately. On a multiple of six, onAdClosed
     * opens it after the ad. For colour, reset and switch taps openAfterAd is false, because the
     * listener clears it at the start of each tap, so nothing is opened here.
     */
    private void showInterstitial() {
        try {
            if (interstitialAd != null && interstitialAd.isLoaded()) {

                // AppConstants.clickCount is static and shared, so the count carries across this
                // screen's lifetime and across any other code that uses it. It only advances when
                // interstitialAd.isLoaded() is true.
                AppConstants.clickCount++;

                if (AppConstants.clickCount % 6 == 0) {

                    progressDialog.show();

                    // The progress dialog stays up for 500 ms and is dismissed right before
                    // interstitialAd.show() runs.
                    final Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {

                        public void run() {
                            progressDialog.dismiss();
                            interstitialAd.show();
                        }
                    }, 500);

                } else if (openAfterAd)
                    startActivity(pendingIntent);
            } else {
                // Nothing is opened in this branch. That is why the navigating callers check
                // interstitialAd.isLoaded() themselves and open pendingIntent directly when it is
                // false.
                requestInterstitialAd();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Called from the click path, from showInterstitial when no ad is ready, from onAdClosed to
     * fetch the next ad, and once from initAds. The guard keeps at most one load in progress and
     * never replaces an ad that has already loaded.
     */
    private void requestInterstitialAd() {
        try {
            // A load is requested only when interstitialAd.isLoading() and
            // interstitialAd.isLoaded() are both false.
            if (!interstitialAd.isLoading() && !interstitialAd.isLoaded())
                interstitialAd.loadAd(getAdRequest(getActivity()));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Called from onCreate and again after a reset. It paints the two colour frames, the slider
     * and the five switch states from preferences, using the same keys and defaults that the click
     * handlers and pickers use. It also attaches the slider's listeners.
     */
    private void loadSettings() {

        int textColor = PrefsUtil.getInt(getActivity(),
                "PREF_TEXTCOLOR", Color.WHITE);
        frameTextColor.setBackgroundColor(textColor);

        int bgColor = PrefsUtil.getInt(getActivity(),
                "PREF_BGCOLOR", Color.BLACK);
        frameBgColor.setBackgroundColor(bgColor);

        // The default of 100 is also what a reset restores, because resetSettings removes this
        // key.
        int size = PrefsUtil.getInt(getActivity(),
                "PREF_TextSize", 100);
        sliderTextSize.setValue(size, true);
        // The integer value is stored, not the float position, and it is read back as the slider's
        // start value.
        sliderTextSize.setOnPositionChangeListener(new Slider.OnPositionChangeListener() {
            @Override
            public void onPositionChanged(Slider slider, float oldPosition, float newPosition, int oldValue, int newValue) {
                PrefsUtil.putInt(getActivity(),
                        "PREF_TextSize", newValue);
            }
        });
        // Returning true consumes every event here, and the event is passed to the slider by hand
        // on the next steps. The slider still reacts to the touch, but no other touch handling on
        // it runs.
        sliderTextSize.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Disallow the touch request for parent scroll on touch of child view
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        break;
                    case MotionEvent.ACTION_UP:
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                }
                // Without this call the slider would never see the touch, because this listener
                // returns true and consumes it.
                v.onTouchEvent(event);
                return true;
            }
        });

        // The selected state mirrors the stored flag directly, with the same defaults as the
        // matching click cases.
        boolean isGlowEnabled = PrefsUtil.getBoolean(getActivity(), "PREF_TextGlow", false);
        if (isGlowEnabled)
            switchGlow.setSelected(true);
        else
            switchGlow.setSelected(false);

        boolean is24hour = PrefsUtil.getBoolean(getActivity(), "PREF_IS24HOUR", false);
        if (is24hour)
            switchHour.setSelected(true);
        else
            switchHour.setSelected(false);

        boolean isShowSec = PrefsUtil.getBoolean(getActivity(), "PREF_IS_SECOND_SHOW", true);
        if (isShowSec)
            switchSecond.setSelected(true);
        else
            switchSecond.setSelected(false);

        boolean isDateShow = PrefsUtil.getBoolean(getActivity(), "PREF_IS_DATE_SHOW", true);
        if (isDateShow)
            switchDate.setSelected(true);
        else
            switchDate.setSelected(false);

        boolean isDayShow = PrefsUtil.getBoolean(getActivity(), "PREF_IS_DAYWEEK_SHOW", true);
        if (isDayShow)
            switchDayWeek.setSelected(true);
        else
            switchDayWeek.setSelected(false);
    }

    /**
     * Must run before loadSettings, which writes to these fields. The casts assume each id's view
     * type in the layout. A different type would throw ClassCastException, and onCreate does not
     * catch it.
     */
    private void bindViews() {
        frameTextColor = (FrameLayout) findViewById(R.id.frame_text_color);
        frameBgColor = (FrameLayout) findViewById(R.id.frame_bg_color);

        sliderTextSize = (Slider) findViewById(R.id.slider_text_size);

        switchGlow = (ImageView) findViewById(R.id.switch_glow);
        switchHour = (ImageView) findViewById(R.id.switch_Hour);
        switchSecond = (ImageView) findViewById(R.id.switch_Second);
        switchDate = (ImageView) findViewById(R.id.switch_date);
        switchDayWeek = (ImageView) findViewById(R.id.switch_day_week);

        layoutReset = (LinearLayout) findViewById(R.id.txt_reset);
        layoutSetWallpaper = (LinearLayout) findViewById(R.id.lin_lay_setWalllpaper);
        layoutTextColor = (LinearLayout) findViewById(R.id.lin_lay_textColor);
        layoutBgColor = (LinearLayout) findViewById(R.id.lin_lay_bgColor);
        layoutFont = (LinearLayout) findViewById(R.id.lin_lay_FontActivity);
        layoutDateFormat = (LinearLayout) findViewById(R.id.lin_lay_dateFormatActivity);
        layoutMoreApp = (LinearLayout) findViewById(R.id.txt_moreApp);
        layoutShare = (LinearLayout) findViewById(R.id.txt_share);
        layoutRate = (LinearLayout) findViewById(R.id.txt_Rate);

        layoutTextColor.setOnClickListener(clickListener);
        layoutBgColor.setOnClickListener(clickListener);
        layoutFont.setOnClickListener(clickListener);
        layoutDateFormat.setOnClickListener(clickListener);
        layoutReset.setOnClickListener(clickListener);
        layoutRate.setOnClickListener(clickListener);
        layoutShare.setOnClickListener(clickListener);
        layoutMoreApp.setOnClickListener(clickListener);
        layoutSetWallpaper.setOnClickListener(clickListener);
        switchGlow.setOnClickListener(clickListener);
        switchHour.setOnClickListener(clickListener);
        switchSecond.setOnClickListener(clickListener);
        switchDate.setOnClickListener(clickListener);
        switchDayWeek.setOnClickListener(clickListener);
    }

    /**
     * The intent asks the system live-wallpaper chooser to open on this app's
     * ClockLiveWallpaperService. It follows the same ad gate as the font and date-format screens:
     * either it waits in pendingIntent or it is started at once.
     */
    private void openWallpaperPicker() {
        try {

            pendingIntent = new Intent(
                    WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
            pendingIntent.putExtra(
                    WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(
                            this, ClockLiveWallpaperService.class));

            if (AppUtils.isNetworkAvailable(getActivity()) && interstitialAd.isLoaded() && !adFailed) {
                openAfterAd = true;
                showInterstitial();
            } else {
                openAfterAd = false;
                startActivity(pendingIntent);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void initAds() {
        try {

            // The banner is added to this container, and the container's visibility is what the
            // banner listener toggles.
            final LinearLayout layout = (LinearLayout) findViewById(R.id.layout);
            bannerAd = new AdView(this);
            bannerAd.setAdUnitId(getResources().getString(
                    R.string.banner_ad_unit_id));

            // The banner requests its ad right away. When offline, its container is hidden until a
            // banner actually loads.
            bannerAd.setAdSize(AdSize.BANNER);
            bannerAd.loadAd(getAdRequest(getActivity()));

            layout.addView(bannerAd);

            // The banner container starts hidden when offline, and the banner listener's
            // onAdLoaded() callback makes it visible again.
            if (!AppUtils.isNetworkAvailable(getActivity()))
                layout.setVisibility(View.GONE);

            bannerAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    layout.setVisibility(View.VISIBLE);
                }
            });

            // One interstitial instance is reused for the whole screen. The listener below and
            // requestInterstitialAd keep reloading it after each close.
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(getString(R.string.int_ad_unit_id));

            // In the listener below, onAdClosed() clears adFailed, asks for the next interstitial
            // and then opens pendingIntent if a navigation is waiting on it, once.
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    // adFailed is cleared and a new load is started before any deferred screen
                    // opens, so an ad can be ready when the user comes back.
                    super.onAdClosed();
                    adFailed = false;
                    requestInterstitialAd();

                    try {

                        if (openAfterAd)
                            startActivity(pendingIntent);
                        openAfterAd = false;

                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    // The failure is only logged; errorCode is not inspected.
                    super.onAdFailedToLoad(errorCode);
                    DebugLog.log("Int ADVT", "onAdFailedToLoad()");
                    // While this stays true, the gated callers skip the ad and open their screen
                    // directly. It is cleared again in onAdLoaded() and
                    // onAdClosed().
                    adFailed = true;

                    try {
                        // The dialog is dismissed in case it is still up. A navigation still
                        // marked as waiting is opened here, so the tap is not lost.
                        progressDialog.dismiss();
                        if (openAfterAd)
                            startActivity(pendingIntent);
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }

                @Override
                public void onAdLoaded() {
                    // A successful load re-enables the ad path for the three navigating taps.
                    super.onAdLoaded();
                    DebugLog.log("Int ADVT", "onAdLoaded()");
                    adFailed = false;

                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();

                    try {
                        // This repeats the dismiss that the delayed runnable already performed.
                        // The try keeps any exception from leaving the ad callback.
                        progressDialog.dismiss();
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            });

            requestInterstitialAd();

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        // The banner is destroyed before the activity's own teardown runs.
        if (bannerAd != null)
            bannerAd.destroy();

        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Paused before super.onPause, and resumed only after super.onResume, so the banner is
        // active only while the activity is in the foreground.
        if (bannerAd != null)
            bannerAd.pause();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        if (bannerAd != null)
            bannerAd.resume();
    }
}
