/*
 * A wallpaper layer drawn from a cached bitmap scaled into width by height; subclasses handle
 * touch.
 */
package com.peltatec.appuilib.wallpaper;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.view.MotionEvent;

public abstract class CanvasLayer {
    public int width = 0;
    public int height = 0;
    private Bitmap cache;

    public CanvasLayer(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void draw(Canvas canvas) {
        // The first draw with no cache only allocates a transparent ARGB_8888 bitmap and draws
        // nothing; later draws paint the cache.
        if (cache != null) {
            RectF rect = new RectF(0, 0, width, height);
            canvas.drawBitmap(cache, null, rect, null);
        } else {
            cache = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            cache.eraseColor(Color.TRANSPARENT);
        }
    }

    public abstract boolean onTouch(MotionEvent event);

    /**
     * Recycles the old cache, so callers must stop using a bitmap once it is replaced; the layer
     * owns the new bitmap from then on.
     */
    public void setBitmap(Bitmap bitmap) {
        if (cache != null) {
            cache.recycle();
        }
        cache = bitmap;
    }

    public int getDepth() {
        return 25;
    }

    /**
     * After this, the next draw allocates a new empty cache.
     */
    public void recycle() {
        if (cache != null) {
            cache.recycle();
            cache = null;
        }
    }
}
