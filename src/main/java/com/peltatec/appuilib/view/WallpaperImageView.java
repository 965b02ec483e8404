package com.peltatec.appuilib.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.peltatec.appuilib.wallpaper.CanvasLayer;

/**
 * Draws a live scene (a CanvasLayer) in place of an image. While resumed it redraws every frame,
 * so the scene moves; paused, it stays still; destroyed, the scene's bitmap is released.
 */
public class WallpaperImageView extends ImageView {
    private static final long FRAME_DELAY = 40;

    private CanvasLayer scene;
    private boolean running;

    private final Runnable frameTask = new Runnable() {
        @Override
        public void run() {
            invalidate();
            postDelayed(this, FRAME_DELAY);
        }
    };

    public WallpaperImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLiveTheme(CanvasLayer layer) {
        if (scene != null) {
            scene.recycle();
        }
        scene = layer;
        invalidate();
    }

    public void resumeScene() {
        if (!running) {
            running = true;
            post(frameTask);
        }
    }

    public void pauseScene() {
        running = false;
        removeCallbacks(frameTask);
    }

    public void destroyScene() {
        pauseScene();
        if (scene != null) {
            scene.recycle();
            scene = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (scene != null) {
            scene.draw(canvas);
        } else {
            super.onDraw(canvas);
        }
    }
}
