/*
 * Base activity that builds one AdMob AdRequest on first use and keeps it for the life of the
 * activity instance, so every ad loaded by a subclass shares the same request. It also routes ad
 * events to the debug log.
 */
package com.quanotra.leddigitalclock.Dashboard;

import android.support.v4.app.FragmentActivity;

import android.app.Activity;
import android.os.Bundle;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.ledclock.lib.utils.DebugLog;

public class BaseAdActivity extends FragmentActivity {

    /**
     * Stays null until a build succeeds. If building throws, the stack trace is printed, null is
     * returned, and the next call tries again.
     */
    private AdRequest adRequest = null;

    public Activity getActivity() {
        return this;
    }

    public AdRequest getAdRequest(Activity activity) {
        if (adRequest == null) {
            try {
                DebugLog.log("AdRequest", "NEW");
                Bundle bundle = new Bundle();
                bundle.putBoolean("tag_for_under_age_of_consent", false);
                bundle.putString("max_ad_content_rating", "G");


                AdRequest.Builder builder = new AdRequest.Builder();
                builder.tagForChildDirectedTreatment(false);
                // The extras bundle is attached only to requests served through the AdMob adapter.
                builder.addNetworkExtrasBundle(AdMobAdapter.class,bundle);
                // Requests made from devices whose IDs are registered here are treated by AdMob as
                // test requests.
                builder.addTestDevice("CC322FAEE0902CA1C734FB9337AB3691");
                builder.addTestDevice("30B54DE66B545A5231C86F1E4FB3FA0B");


                adRequest = builder.build();
            } catch (Exception e) {

                e.printStackTrace();
            }
        } else {
            DebugLog.log("AdRequest", "OLD");
        }
        return adRequest;
    }


    public void onAdEvent(String message) {
        DebugLog.log("AdEvent", message);
    }
}
