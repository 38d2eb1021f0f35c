/*
 * Shows a pager with one preview page per font, moved by next and previous arrows, and saves the
 * chosen page index on Save. onCreate runs initViews first, which sets up the dialog, buttons and
 * pager, and then setupAds, which adds the banner, creates the interstitial with its listener and
 * starts loading it. Every page change updates the arrows and counts toward the interstitial. Save
 * either finishes at once or sets finishAfterAd so that the interstitial's close callback finishes
 * the activity. The ad counter lives in AppConstants and is shared with other screens.
 */
package com.quanotra.leddigitalclock.Dashboard;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.lwp.led.digitalclock.daynight.R;
import com.ledclock.lib.utils.AppConstants;
import com.ledclock.lib.utils.AppUtils;
import com.ledclock.lib.utils.DebugLog;
import com.ledclock.lib.utils.FontUtils;
import com.ledclock.lib.utils.PrefsUtil;

/**
 * Screen that pages through the fonts in AppConstants.fontNames, one page per font. When saved, it
 * stores the chosen page index under AppConstants.PREF_FONT.
 */
public class TextActivity extends BaseAdActivity {

    private ViewPager viewPager;
    /**
     * Read from preferences in initViews and used as the starting page. Paging does not change it,
     * so the Save log shows the page the screen opened on.
     */
    private int savedPosition = 0;
    /**
     * Sets both the page count and the last index used by the arrow logic.
     */
    private String[] fontNames = AppConstants.fontNames;
    /**
     * Null until setupAds runs. showInterstitial checks for null, and loadInterstitial catches the
     * exception a null reference would throw.
     */
    private InterstitialAd interstitialAd;

    /**
     * Set true by the interstitial listener's onAdFailedToLoad callback and cleared by
     * onAdClosed and onAdLoaded.
     * While it is true, Save finishes the screen directly.
     */
    private Boolean interstitialFailed = false;
    // true once Save has shown or scheduled the interstitial, so that its closing closes the screen
    private Boolean finishAfterAd = false;
    /**
     * Paused, resumed and destroyed together with the activity in the lifecycle callbacks below.
     */
    private AdView bannerAdView;
    private ProgressDialog progressDialog;
    private ImageView nextButton, prevButton, saveButton;


    /**
     * Creates the progress dialog first, because showInterstitial and the ad listeners show or
     * dismiss it.
     */
    private void initViews() {
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Please wait while loading Ads...");

        nextButton = (ImageView) findViewById(R.id.img_next);
        prevButton = (ImageView) findViewById(R.id.img_pre);
        saveButton = (ImageView) findViewById(R.id.img_save);

        nextButton.setOnClickListener(clickListener);
        prevButton.setOnClickListener(clickListener);
        saveButton.setOnClickListener(clickListener);


        // Defaults to page 0 when no font has been saved yet.
        savedPosition = PrefsUtil.getInt(getActivity(), AppConstants.PREF_FONT, 0);
        FragmentManager fragmentManager = getSupportFragmentManager();
        TextPagerAdapter textPagerAdapter = new TextPagerAdapter(fragmentManager);

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setAdapter(textPagerAdapter);
        // The saved page is set before the page change listener is attached, so restoring it
        // neither shows an ad nor counts toward one.
        viewPager.setCurrentItem(savedPosition);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageSelected(int position) {
                // Each selected page, whether reached by swipe or by arrow, advances the
                // interstitial counter when an ad is ready.
                updateArrowVisibility();
                showInterstitial();
            }
        });

        // Sets the arrows for the restored page, because onPageSelected did not fire for it.
        updateArrowVisibility();

    }

    /**
     * Shows the interstitial on every third qualifying call. adCounter is a static field, so the
     * count carries across instances of this activity. For example, counts 1 and 2 do nothing and
     * count 3 shows. When interstitialAd is null or isLoaded() is false, a load is requested instead
     * and the counter does not advance.
     */
    private void showInterstitial() {

        try {
            if (interstitialAd != null && interstitialAd.isLoaded()) {
                AppConstants.adCounter++;
                if (AppConstants.adCounter % 3 == 0) {
                    // The dialog is shown before the delayed show. The ad listener dismisses it
                    // again when the ad opens, fails or closes.
                    progressDialog.show();
                    // The 500 ms delay keeps the loading dialog on screen briefly. The dialog is
                    // dismissed just before show() is called.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            progressDialog.dismiss();
                            interstitialAd.show();
                        }
                    }, 500);
                }
            } else {
                // No ad is ready, so this call only starts a load. The counter advances on a later
                // call once the ad has loaded.
                loadInterstitial();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadInterstitial() {
        try {
            // Skipped while a load is in flight or an ad is already waiting, so repeated page
            // changes do not stack requests.
            if (!interstitialAd.isLoading() && !interstitialAd.isLoaded()) {
                interstitialAd.loadAd(getAdRequest(getActivity()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text);
        // setupAds must come after setContentView, because it looks up R.id.layout. The
        // clickListener used by initViews is a field initializer, so it already exists at this
        // point.
        initViews();
        setupAds();
    }

    private void setupAds() {
        try {
            final LinearLayout layout = (LinearLayout) findViewById(R.id.layout);
            bannerAdView = new AdView(this);
            bannerAdView.setAdUnitId(getResources().getString(R.string.banner_ad_unit_id));
            bannerAdView.setAdSize(AdSize.BANNER);
            // Shares the cached AdRequest from BaseAdActivity with the interstitial loads.
            bannerAdView.loadAd(getAdRequest(getActivity()));
            layout.addView(bannerAdView);

            // When offline, the banner container starts hidden. The listener's onAdLoaded callback
            // makes it visible again.
            if (!AppUtils.isNetworkAvailable(getActivity()))
                layout.setVisibility(View.GONE);

            bannerAdView.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                }

                @Override
                public void onAdLoaded() {
                    layout.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAdOpened() {
                }
            });

            // interstitial ad
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(getString(R.string.int_ad_unit_id));
            // Its onAdClosed callback finishes this activity when the ad was shown on Save.
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    // Clearing interstitialFailed lets the next Save show an ad again.
                    // finishAfterAd is only set on Save, so closing an ad shown on a page change
                    // leaves the screen open.
                    super.onAdClosed();
                    try {
                        interstitialFailed = false;
                        progressDialog.dismiss();
                        if (finishAfterAd)
                            finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                    interstitialFailed = true;
                    try {
                        progressDialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    interstitialFailed = false;
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                    try {
                        // The delayed runnable has already dismissed the dialog before show().
                        // This call covers an ad that opens by any other path.
                        progressDialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // The first load starts at creation, so an ad can be ready by the first page change or
            // Save.
            loadInterstitial();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        try {
            if (bannerAdView != null) {
                // The banner is destroyed before the superclass tears down the activity.
                bannerAdView.destroy();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        try {
            if (bannerAdView != null) {
                // The banner is paused on the way out, before super.onPause. On resume it restarts
                // after super.onResume.
                bannerAdView.pause();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            if (bannerAdView != null) {
                bannerAdView.resume();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * FragmentStatePagerAdapter builds a new TextFragment for each position it needs. The page
     * count follows the font list.
     */
    public class TextPagerAdapter extends FragmentStatePagerAdapter {

        public TextPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }


        @Override
        public Fragment getItem(int position) {
            // newInstance is an instance method, so an extra TextFragment is created only to call
            // it. The fragment it returns carries the position.
            return new TextFragment().newInstance(position);
        }

        @Override
        public int getCount() {
            return fontNames.length;
        }

    }

    public static class TextFragment extends Fragment {
        public TextFragment newInstance(int position) {
            TextFragment textFragment = new TextFragment();
            Bundle bundle = new Bundle();
            // This key must match the "position" read in onCreateView.
            bundle.putInt("position", position);
            textFragment.setArguments(bundle);
            return textFragment;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle savedInstanceState) {
            // The page reads its font index back from the "position" argument. The clock, day and
            // date views all get the same typeface.
            View view = inflater.inflate(R.layout.text_view, null);
            TextView txtClock = (TextView) view.findViewById(R.id.txt_clock);
            TextView txtDay = (TextView) view.findViewById(R.id.txt_day);
            TextView txtDate = (TextView) view.findViewById(R.id.txt_date);
            try {
                // An index outside fontNames, or a missing argument, is caught here, and the views
                // keep their layout typeface.
                txtClock.setTypeface(FontUtils.getTypeface(getActivity(), AppConstants.fontNames[getArguments().getInt("position")]));
                txtDay.setTypeface(FontUtils.getTypeface(getActivity(), AppConstants.fontNames[getArguments().getInt("position")]));
                txtDate.setTypeface(FontUtils.getTypeface(getActivity(), AppConstants.fontNames[getArguments().getInt("position")]));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return view;
        }
    }


    /**
     * The first page hides the previous arrow and the last page hides the next arrow. With 5
     * fonts, item 4 meets 4 >= 4 and hides the next arrow. With a single font, item 0 takes the
     * first branch, so the next arrow stays visible.
     */
    private void updateArrowVisibility() {

        try {
            if (viewPager.getCurrentItem() <= 0) {
                prevButton.setVisibility(View.GONE);
                nextButton.setVisibility(View.VISIBLE);
            } else if (viewPager.getCurrentItem() >= fontNames.length - 1) {
                prevButton.setVisibility(View.VISIBLE);
                nextButton.setVisibility(View.GONE);
            } else {
                prevButton.setVisibility(View.VISIBLE);
                nextButton.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.img_pre: {
                    try {
                        // ViewPager clamps the index to the valid range, so going back from page 0
                        // stays on page 0.
                        viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                }
                case R.id.img_next: {
                    try {
                        viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                }
                case R.id.img_save: {
                    //save

                    DebugLog.log("position", "=" + savedPosition);
                    try {
                        if (viewPager.getCurrentItem() <= fontNames.length - 1) {
                            // The setting is written before any ad logic runs, so it is saved
                            // whether or not an ad follows.
                            PrefsUtil.putInt(getApplicationContext(), AppConstants.PREF_FONT, viewPager.getCurrentItem());
                            // Save simply finishes when offline, when isLoaded() is false, or after
                            // a failed load. Otherwise showInterstitial decides. On counts that are
                            // not a multiple of 3 nothing is shown and the activity finishes at once.
                            if (AppUtils.isNetworkAvailable(getActivity()) && interstitialAd.isLoaded() && !interstitialFailed) {
                                DebugLog.log("showInterstitial", "showInterstitial()");
                                // This must be set before showInterstitial, because the close
                                // callback checks it once the ad is dismissed.
                                finishAfterAd = true;
                                showInterstitial();
                                // The counter is read after showInterstitial has incremented it.
                                // For example, going from 5 to 6 gives 6 % 3 == 0, so the activity
                                // stays open until onAdClosed. Going from 6 to 7 finishes it here.
                                if (AppConstants.adCounter % 3 != 0)
                                    finish();
                            } else {
                                finish();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                    break;
                }
                default:
                    break;
            }
        }
    };
}
