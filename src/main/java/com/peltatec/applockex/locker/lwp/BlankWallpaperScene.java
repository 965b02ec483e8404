/*
 * Draws only what the CanvasLayer base draws, adding nothing of its own, and ignores touch by
 * always returning false.
 */
package com.peltatec.applockex.locker.lwp;

import android.graphics.Canvas;
import android.view.MotionEvent;

import com.peltatec.appuilib.wallpaper.CanvasLayer;

public class BlankWallpaperScene extends CanvasLayer {

    public BlankWallpaperScene(int width, int height) {
        super(width, height);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);

    }

    @Override
    public boolean onTouch(MotionEvent event) {
        return false;
    }
}
