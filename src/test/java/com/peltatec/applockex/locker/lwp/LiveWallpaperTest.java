/*
 * Builds the wallpaper service and its engine without a real surface, draws the scene into a
 * bitmap of the engine's size, and compares the center pixel with bg00's top-left pixel. It then
 * swaps in a one-pixel red bitmap, sends the update broadcast, and checks that drawing shows bg00
 * again.
 */
package com.peltatec.applockex.locker.lwp;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;

import com.stephen.isecretapplock.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Job 13: the live wallpaper draws bg00, and its update broadcast reloads it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LiveWallpaperTest {

    @Test
    public void engineDrawsBg00AndReloadsItOnUpdate() {
        LiveWallpaper wallpaper = Robolectric.buildService(LiveWallpaper.class).create().get();
        LiveWallpaper.LiveWallpaperEngine engine = (LiveWallpaper.LiveWallpaperEngine) wallpaper.onCreateEngine();
        // A null surface holder is enough for the engine's creation here.
        engine.onCreate(null);
        int bg00 = ((BitmapDrawable) RuntimeEnvironment.getApplication().getDrawable(R.drawable.bg00)).getBitmap().getPixel(0, 0);
        Bitmap screen = Bitmap.createBitmap(engine.width, engine.height, Bitmap.Config.ARGB_8888);
        engine.drawScene(new Canvas(screen));
        assertEquals(bg00, screen.getPixel(engine.width / 2, engine.height / 2));

        Bitmap red = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        engine.scene.setBitmap(red);
        wallpaper.sendBroadcast(new Intent("com.freeapplauncher.phone.launcher.action.update_live_wallpaper"));
        // The broadcast's receiver runs on the main looper, so idling it delivers the update
        // before the next draw.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        engine.drawScene(new Canvas(screen));
        // A red pixel here would mean the update left the swapped-in bitmap in place.
        assertEquals(bg00, screen.getPixel(engine.width / 2, engine.height / 2));
        engine.onDestroy();
    }
}
