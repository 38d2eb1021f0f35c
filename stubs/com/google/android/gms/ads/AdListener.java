// Stand-in for the ad SDK's AdListener (see README): callbacks that do nothing until overridden.
package com.google.android.gms.ads;

public class AdListener {

    /** The ad was closed. */
    public void f() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    /** The ad was loaded. */
    public void l() {
    }

    /** The ad was opened. */
    public void m() {
    }
}
