// Stand-in for the ad SDK's AdSize (see README): a width and height in dp, or
// FULL_WIDTH for the width of its parent.
package com.google.android.gms.ads;

public class AdSize {

    public static final int FULL_WIDTH = -1;

    public static final AdSize BANNER = new AdSize(320, 50);

    final int width;
    final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
