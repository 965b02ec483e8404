/*
 * Base for live wallpapers that redraw on a timer. Each engine posts a frame task to a Handler
 * every getFrameDelay milliseconds while visible. The task schedules its next run before drawing,
 * so a slow drawFrame delays the loop but does not stop it. Visibility, surface and offset changes
 * each reschedule and draw at once, while hiding, surface loss and destroy cancel the pending
 * task.
 */
package com.peltatec.appuilib.wallpaper;

import android.os.Handler;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

/**
 * 带动画的壁纸
 */
public abstract class AnimatedWallpaper extends WallpaperService {
    public abstract class AnimatedEngine extends Engine {

        /**
         * Created with the engine, so frames run on that thread's looper.
         */
        private Handler handler = new Handler();

        private Runnable frameTask = new Runnable() {
            @Override
            public void run() {
                scheduleFrame();
                drawFrame();
            }
        };

        /**
         * Gates only scheduling; drawFrame itself is still called on surface and offset changes
         * while this is false.
         */
        private boolean visible;

        @Override
        public void onDestroy() {
            super.onDestroy();
            handler.removeCallbacks(frameTask);
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            this.visible = visible;
            if (visible) {
                scheduleFrame();
                drawFrame();
            } else {
                handler.removeCallbacks(frameTask);
            }
        }

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            scheduleFrame();
            drawFrame();
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            super.onSurfaceDestroyed(holder);
            visible = false;
            handler.removeCallbacks(frameTask);
        }

        @Override

        public void onOffsetsChanged(float xOffset,
                                     float yOffset,
                                     float xStep,
                                     float yStep,
                                     int xPixels,
                                     int yPixels) {
            scheduleFrame();
            drawFrame();
        }

        protected abstract void drawFrame();

        protected void scheduleFrame() {
            // Removing first keeps at most one frame pending, however often this is called.
            handler.removeCallbacks(frameTask);
            if (visible) {
                handler.postDelayed(frameTask, getFrameDelay());
            }
        }

        protected int getFrameDelay() {
            // Worked: 20 ms between frames gives at most 50 frames a second.
            return 20;
        }
    }
}
