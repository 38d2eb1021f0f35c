/*
 * Renders the app to two PNG files under Robolectric's native graphics mode, so the pixels come
 * from real drawing. The launcher screen is drawn first, and its pixel size then sets the size of
 * the wallpaper frame that BitmapSurfaceHolder.showEngine makes from the service's engine.
 */
package com.quanotra.leddigitalclock.Dashboard;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;

/**
 * The start, not a test: does the Android host's part. It launches the manifest's launcher
 * activity and saves its screen as target/dash.png, then binds the wallpaper service as the system
 * does and saves one frame as target/wallpaper.png. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
        // The launcher is found through the package manager, not named, so it follows the
        // manifest; with no launcher activity in this package, resolveActivity gives null and the
        // next line throws.
        ResolveInfo launcher = context.getPackageManager().resolveActivity(main, 0);
        Class<? extends Activity> launcherClass = Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcherClass, main).setup().get();
        // Runs work posted to the main looper during setup, such as the ad stubs' load callbacks,
        // so the screenshot shows the settled screen.
        ShadowLooper.idleMainLooper();
        View screen = activity.getWindow().getDecorView();
        // The size comes from the layout pass done by setup(); a zero width or height would make
        // createBitmap throw.
        Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(shot));
        save(shot, "target/dash.png");

        ClockLiveWallpaperService service = Robolectric.setupService(ClockLiveWallpaperService.class);
        BitmapSurfaceHolder holder = BitmapSurfaceHolder.showEngine(service.onCreateEngine(), shot.getWidth(), shot.getHeight());
        save(holder.bitmap, "target/wallpaper.png");
    }

    private static void save(Bitmap bitmap, String path) throws Exception {
        // The path is relative to the working directory, so the target folder must already exist
        // or this throws; PNG is lossless, so the quality of 100 has no effect.
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + path);
    }
}
