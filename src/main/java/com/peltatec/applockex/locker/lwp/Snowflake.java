/*
 * Models one falling flake as a Particle, reusing its fields: velocityX and velocityY hold the
 * area's width and height, and gravity and friction hold the bitmap's width and height. Each draw
 * moves the flake, then rotates and scales it about its centre. A flake that leaves the area
 * resets to the top, or is marked dead if it was created with isLoop true.
 */
package com.peltatec.applockex.locker.lwp;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.peltatec.appuilib.wallpaper.Particle;

public class Snowflake extends Particle {
    /**
     * The start position keeps the bitmap inside the area: x in [0, w - bitmap width), y in [0, h
     * - bitmap height).
     */
    public static Snowflake createRandom(float w, float h, Bitmap bitmap) {
        return Snowflake.create(
                w,
                h,
                (float) Math.random() * (w - bitmap.getWidth()),
                (float) Math.random() * (h - bitmap.getHeight()),
                bitmap,
                false);
    }

    public static Snowflake create(
                   float w, float h,
                  float x, float y,
                  Bitmap bitmap, boolean isLoop) {
        if (bitmap == null)
            return null;

        Snowflake flake = new Snowflake();

        flake.velocityX = w;
        flake.velocityY = h;

        flake.x = x;
        flake.y = y;

        // Rotation is in [-20, 20) degrees, horizontal drift in [-0.4, 0.4) and vertical drift in
        // [0.5, 1.5).
        flake.rotation = (float) Math.random() * 40 - 20;
        flake.accelerationX = -0.4f + (float) Math.random() * 0.8f;
        flake.accelerationY = randomScale();
        flake.scale = 1f;

        flake.gravity = bitmap.getWidth();
        flake.friction = bitmap.getHeight();

        flake.width = 0;
        flake.rotationSpeed = 0.1f;

        flake.bitmap = bitmap;
        flake.active = isLoop;

        return flake;
    }

    public void update(int maxX, int maxY, Matrix matrix) {

        // Each step moves by twice the drift. A flake with accelerationY 1.0 falls 2 pixels per
        // draw, and one with accelerationX -0.4 moves 0.8 pixels left.
        x += accelerationX * 2;
        y += accelerationY * 2;

        if (x > velocityX || y > velocityY
                || x + gravity < 0
                || y + friction < 0) {

            if (active) {
                this.dead = true;
            } else {
                reset();
            }
        }
    }

    public void reset() {
        age = 0;
        // Restarts just above the top edge, at y = -bitmap height, with fresh random drift and
        // rotation, so the flake slides back into view.
        x = (float) Math.random() * (velocityX - bitmap.getWidth());
        y = -bitmap.getHeight();

        rotation = (float) Math.random() * 40 - 20;
        accelerationX = -0.4f + (float) Math.random() * 0.8f;
        accelerationY = randomScale();

        scale = 1f;
        alpha = 255;

        gravity = bitmap.getWidth();
        friction = bitmap.getHeight();
    }

    private static float randomScale() {
        return 0.5f + (float) Math.random() * 1f;
    }

    public void draw(Canvas canvas, Matrix matrix, Paint paint) {
        if (bitmap == null)
            return;

        update((int) velocityX, (int) velocityY, matrix);

        // Shifting by minus half the bitmap size first makes rotation and scaling happen about the
        // bitmap's centre before it moves to x, y.
        matrix.setTranslate(-gravity / 2, -friction / 2);
        matrix.postRotate(rotation);
        matrix.postScale(scale, scale);
        matrix.postTranslate(gravity / 2 + x, friction / 2 + y);

        // The alpha is put back after drawing because SnowScene passes the same Paint to every
        // flake.
        int originAlpha = paint.getAlpha();
        paint.setAlpha(alpha);
        canvas.drawBitmap(bitmap, matrix, paint);
        paint.setAlpha(originAlpha);
    }
}
