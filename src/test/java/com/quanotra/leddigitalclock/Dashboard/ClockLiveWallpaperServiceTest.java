/*
 * A Robolectric test with native graphics. It stores red as the text colour and shows the
 * wallpaper engine on a 320x470 bitmap. It then checks that red pixels appear at once, appear
 * again after 40 ms of main-looper time, and stop once the engine is hidden.
 */
package com.quanotra.leddigitalclock.Dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.service.wallpaper.WallpaperService;

import com.ledclock.lib.utils.PrefsUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ClockLiveWallpaperServiceTest {

    private static int count(Bitmap bitmap, int color) {
        int found = 0;
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                // This is an exact match including alpha, so blended edge pixels of the digits are
                // not counted.
                if (bitmap.getPixel(x, y) == color) {
                    found++;
                }
            }
        }
        return found;
    }

    @Test
    public void drawsStoredTextColourWhileVisibleAndStopsWhenHidden() throws Exception {
        PrefsUtil.putInt(RuntimeEnvironment.getApplication(), "PREF_TEXTCOLOR", Color.RED);
        WallpaperService.Engine engine = Robolectric.setupService(ClockLiveWallpaperService.class).onCreateEngine();
        BitmapSurfaceHolder holder = BitmapSurfaceHolder.showEngine(engine, 320, 470);
        // Over 100 matching pixels means the digits were drawn in the stored colour, not just a
        // few stray pixels.
        assertTrue(count(holder.bitmap, Color.RED) > 100);

        // Clearing the bitmap first means any red seen next must come from a redraw that the main
        // looper ran within 40 ms.
        holder.bitmap.eraseColor(Color.TRANSPARENT);
        ShadowLooper.idleMainLooper(40, TimeUnit.MILLISECONDS);
        assertTrue(count(holder.bitmap, Color.RED) > 100);

        engine.onVisibilityChanged(false);
        holder.bitmap.eraseColor(Color.TRANSPARENT);
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        // All 320*470 = 150400 pixels are still transparent after 200 ms, so no frame was drawn
        // once the engine was hidden.
        assertEquals(320 * 470, count(holder.bitmap, Color.TRANSPARENT));
    }
}
