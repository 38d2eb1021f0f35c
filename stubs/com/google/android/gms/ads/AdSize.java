// Stand-in for the ad SDK's AdSize (see README): a width and height in dp; -1 is the full width.
package com.google.android.gms.ads;

public class AdSize {

    /** The standard 320x50 banner. */
    public static final AdSize g = new AdSize(320, 50);

    final int width;
    final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
