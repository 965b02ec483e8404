/*
 * Draws the layer background with 15 snowflakes over it, and each flake updates and draws itself
 * on every draw call. The constructor decodes two flake bitmaps and picks one per flake at random.
 * All flakes share one Matrix and one Paint.
 */
package com.peltatec.applockex.locker.lwp;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;

import com.peltatec.applockex.locker.ui.AppLockApplication;
import com.peltatec.appuilib.wallpaper.CanvasLayer;
import com.stephen.isecretapplock.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

/**
 * 雪花场景
 *
 */
public class SnowScene extends CanvasLayer {
    private boolean enabled = true;
    private ArrayList<Snowflake> flakes = null;
    private Matrix matrix = new Matrix();
    private Paint paint = new Paint();

    private Random random;
    private HashMap<Integer, Bitmap> bitmapCache;

    public SnowScene(int displayWidth, int displayHeight) {
        super(displayWidth, displayHeight);

        flakes = new ArrayList<Snowflake>();
        bitmapCache = new HashMap<Integer, Bitmap>();

        random = new Random();

        try {
            Bitmap flakeBitmap1 = BitmapFactory.decodeResource(AppLockApplication.getAppResources(),R.drawable.icon_snow);
            Bitmap flakeBitmap2 = BitmapFactory.decodeResource(AppLockApplication.getAppResources(),
                    R.drawable.icon_snow01);
            // nextInt(16) gives 0 to 15, so values 11 to 15 pick icon_snow (about 5 in 16 flakes)
            // and the rest pick icon_snow01.
            for(int i=0;i<15;++i){
                int size = random.nextInt(16);
                if (size > 10) {
                    this.flakes.add(Snowflake.createRandom(width, height, flakeBitmap1));
                } else {
                    this.flakes.add(Snowflake.createRandom(width, height, flakeBitmap2));
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    @Override
    public void setBitmap(Bitmap bitmap) {
        super.setBitmap(bitmap);
    }

    @Override
    public boolean onTouch(MotionEvent event) {
        return false;
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);

        // Indexing instead of an iterator allows removal during the loop. After removing index i,
        // i is decremented so the flake that moved into i is not skipped.
        for (int i = 0; i < flakes.size(); ++i) {
            Snowflake flake = flakes.get(i);

            flake.draw(canvas, matrix, paint);

            if (flake.isDead()) {
                flakes.remove(i);
                --i;
            }
        }
    }

}
