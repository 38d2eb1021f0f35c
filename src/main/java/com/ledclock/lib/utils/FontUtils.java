/*
 * Memoises Typeface objects per asset path, so each font file is read from assets at most once per
 * process.
 */
package com.ledclock.lib.utils;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;

public class FontUtils {

    /**
     * Each asset is loaded once: the wallpaper asks for its font on every frame.
     */
    private static final HashMap<String, Typeface> cache = new HashMap<String, Typeface>();

    public static Typeface getTypeface(Context context, String assetPath) {
        // Keyed by the exact path string, such as an entry of AppConstants.fontNames; a miss
        // creates the typeface and stores it.
        Typeface typeface = cache.get(assetPath);
        if (typeface == null) {
            typeface = Typeface.createFromAsset(context.getAssets(), assetPath);
            cache.put(assetPath, typeface);
        }
        return typeface;
    }
}
