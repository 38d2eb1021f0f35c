/*
 * Process-wide static values: font asset paths picked by a stored index, the key of that index,
 * and two mutable click counters.
 */
package com.ledclock.lib.utils;

public class AppConstants {

    /**
     * Font assets, one page each in TextActivity; the stored index picks the wallpaper's font.
     */
    public static final String[] fontNames = {
            "fonts/DSEG7Classic-Regular.ttf",
            "fonts/DSEG7Modern-Bold.ttf",
            "fonts/DSEG14Classic-Regular.ttf",
            "fonts/DejaVuSansMono-Bold.ttf"
    };

    /**
     * The preference that holds the index into fontNames.
     */
    public static final String PREF_FONT = "PREF_FONT";

    /**
     * Counted clicks toward the next interstitial: TextActivity's and SettingActivity2's.
     */
    public static int adCounter = 0;
    /**
     * These are plain static ints, never persisted, so they start again at 0 in a new process;
     * tests set clickCount directly.
     */
    public static int clickCount = 0;
}
