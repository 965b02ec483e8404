/*
 * Runs a live wallpaper whose engine draws a still background bitmap through a
 * BlankWallpaperScene. onCreate sizes the scene from display metrics, loads the bg00 drawable and
 * registers a receiver. A broadcast with the update action reloads the bitmap into the scene, and
 * onDestroy unregisters the receiver. drawFrame, overridden from AnimatedEngine, locks the surface
 * canvas and hands it to the scene.
 */
package com.peltatec.applockex.locker.lwp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.service.wallpaper.WallpaperService;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.peltatec.applockex.locker.ui.AppLockApplication;
import com.peltatec.appuilib.util.BitmapLoader;
import com.peltatec.appuilib.wallpaper.AnimatedWallpaper;
import com.peltatec.appuilib.wallpaper.CanvasLayer;
import com.stephen.isecretapplock.R;

public class LiveWallpaper extends AnimatedWallpaper {

    @Override
    public WallpaperService.Engine onCreateEngine() {
        return new LiveWallpaperEngine();
    }

    /**
     * Loads through BitmapLoader with the application context, so the engine and the receiver can
     * both call it.
     */
    public Bitmap loadBackground() {
        return BitmapLoader.loadBitmap(AppLockApplication.getContext(), R.drawable.bg00);
    }

    class LiveWallpaperEngine extends AnimatedEngine {
        int width;
        int height;
        int offsetX;
        int offsetY;
        CanvasLayer scene;

        BroadcastReceiver updateReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Only intents with exactly this action reload the bitmap. The scene null check
                // skips broadcasts that arrive before onCreate has built the scene.
                if (intent != null && "com.freeapplauncher.phone.launcher.action.update_live_wallpaper".equals(intent.getAction())){
                    if (scene != null) {
                        scene.setBitmap(loadBackground());
                    }
                }

            }
        };

        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);

            DisplayMetrics dm = getResources().getDisplayMetrics();
            width = dm.widthPixels;
            height = dm.heightPixels;

            scene = new BlankWallpaperScene(width, height);
            scene.setBitmap(loadBackground());

            registerReceiver(updateReceiver, new IntentFilter("com.freeapplauncher.phone.launcher.action.update_live_wallpaper"));
        }

        @Override
        public void onDestroy() {
            super.onDestroy();

            // Pairs with the registration in onCreate; without it the receiver would stay
            // registered after the engine is gone.
            unregisterReceiver(updateReceiver);
        }

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            super.onSurfaceChanged(holder, format, width, height);
        }

        @Override
        public void onOffsetsChanged(float xOffset, float yOffset,
                                     float xOffsetStep, float yOffsetStep, int xPixelOffset,
                                     int yPixelOffset) {

            offsetX = xPixelOffset;
            offsetY = yPixelOffset;

            super.onOffsetsChanged(xOffset, yOffset,
                    xOffsetStep, yOffsetStep, xPixelOffset, yPixelOffset);
        }

        @Override
        public void onTouchEvent(MotionEvent event) {
            super.onTouchEvent(event);

            scene.onTouch(event);
        }

        @Override
        protected void drawFrame() {
            SurfaceHolder holder = getSurfaceHolder();
            Canvas canvas = null;

            try {
                // lockCanvas can return null, for example while the surface is not ready, so
                // drawing and posting happen only for a real canvas.
                canvas = holder.lockCanvas();

                if (canvas != null) {
                    drawScene(canvas);
                }
            } finally {
                // Posting in finally releases the canvas even when drawScene throws. An exception
                // from posting is printed and not rethrown.
                if (canvas != null) {
                    try {
                        holder.unlockCanvasAndPost(canvas);
                    } catch (Throwable t) {
                        t.printStackTrace();
                    }

                }
            }
        }

        void drawScene(Canvas canvas) {
            // save and restore keep any matrix or clip change made by the scene from outlasting
            // scene.draw.
            canvas.save();

            scene.draw(canvas);

            canvas.restore();
        }

        @Override
        protected void scheduleFrame() {
            super.scheduleFrame();
        }

        @Override
        protected int getFrameDelay() {
            // Returns a fixed 2000 as the frame delay the base engine asks for. The scene draws a
            // still bitmap, so nothing changes between frames.
            return 2000;
        }
    }
}
