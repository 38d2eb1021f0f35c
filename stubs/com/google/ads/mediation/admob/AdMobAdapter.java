// Stand-in for the ad SDK's AdMob adapter class (see README): the ad request names it as the
// owner of its extras bundle, and nothing more is needed of it.
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
