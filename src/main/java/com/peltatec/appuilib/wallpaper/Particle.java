/*
 * Plain state for one particle: position, size, motion, rotation, scale, alpha and a bitmap, all
 * public for the code that animates it.
 */
package com.peltatec.appuilib.wallpaper;

import android.graphics.Bitmap;

import java.util.Random;

public abstract class Particle {
    /**
     * One Random shared by every particle instance and subclass.
     */
    public static Random random = new Random();
    public float x, y;
    public int width, height;

    public int age = 0;
    public int alpha = 255;
    public float velocityX = 0;
    public float velocityY = 0;
    public float accelerationX = 0;
    public float accelerationY = 0;
    public float rotation = 0;
    public float rotationSpeed = 0;
    public float scale = 1f;
    public float scaleSpeed = 0;
    public float gravity = 0;
    public float friction = 0;

    public Bitmap bitmap;

    public boolean active = true;


    /**
     * isDead reports only this flag; active is separate and is not consulted by it.
     */
    public boolean dead = false;

    public boolean isDead() {
        return dead;
    }

    @Override
    public String toString() {
        return "x: " + x + "; y: " + y + "; alpha: " + alpha;
    }
}
