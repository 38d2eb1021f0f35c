/*
 * A test surface holder that draws a wallpaper engine's frames into an ARGB_8888 bitmap the test
 * can read back; its other surface callbacks do nothing. showEngine plants the holder into an
 * engine by reflection and then replays the create, size and show steps.
 */
package com.quanotra.leddigitalclock.Dashboard;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.service.wallpaper.WallpaperService;

import com.android.internal.view.BaseSurfaceHolder;

import java.lang.reflect.Field;

/**
 * The surface that the system gives a wallpaper engine, as a bitmap: an engine that no window
 * attached has none, so lockCanvas would give null.
 */
class BitmapSurfaceHolder extends BaseSurfaceHolder {

    final Bitmap bitmap;

    BitmapSurfaceHolder(int width, int height) {
        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    }

    /**
     * Binds the service as the system does and shows its engine on this holder.
     */
    static BitmapSurfaceHolder showEngine(WallpaperService.Engine engine, int width, int height) throws Exception {
        BitmapSurfaceHolder holder = new BitmapSurfaceHolder(width, height);
        // Sets the engine's private mSurfaceHolder field so that the engine's own drawing reaches
        // this bitmap. The calls that follow run in the order create, size, then visible.
        Field field = WallpaperService.Engine.class.getDeclaredField("mSurfaceHolder");
        field.setAccessible(true);
        field.set(engine, holder);
        engine.onCreate(holder);
        engine.onSurfaceChanged(holder, android.graphics.PixelFormat.RGBA_8888, width, height);
        engine.onVisibilityChanged(true);
        return holder;
    }

    @Override
    public Canvas lockCanvas() {
        // Each lock returns a fresh canvas on the same bitmap; nothing is posted, so the pixels
        // are readable as soon as drawing returns.
        return new Canvas(bitmap);
    }

    @Override
    public Canvas lockCanvas(Rect dirty) {
        return lockCanvas();
    }

    @Override
    public void unlockCanvasAndPost(Canvas canvas) {
    }

    @Override
    public void onUpdateSurface() {
    }

    @Override
    public void onRelayoutContainer() {
    }

    @Override
    public boolean onAllowLockCanvas() {
        // Always allows locking, so the engine's draw path is never skipped.
        return true;
    }

    @Override
    public boolean isCreating() {
        return false;
    }

    @Override
    public void setKeepScreenOn(boolean screenOn) {
    }
}
