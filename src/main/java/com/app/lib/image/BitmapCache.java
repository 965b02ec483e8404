/*
 * Process-wide map from string key to soft-referenced Bitmap, so decoded images can be reused
 * until the garbage collector reclaims them. Each entry is registered with one reference queue.
 * put drains that queue first and removes the keys of collected bitmaps, so dead entries leave the
 * map only when put is next called.
 */
package com.app.lib.image;

import android.graphics.Bitmap;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.SoftReference;
import java.util.Hashtable;

public class BitmapCache {
    private Hashtable<String, CacheEntry> cache =
            new Hashtable<String, CacheEntry>();
    private ReferenceQueue<Bitmap> queue = new ReferenceQueue<Bitmap>();
    private static BitmapCache instance;

    public static BitmapCache getInstance() {
        if (instance == null) {
            instance = new BitmapCache();
        }
        return instance;
    }

    private BitmapCache() {
    }

    /**
     * Returns null for a null or unknown key, and also when the entry exists but its bitmap has
     * been collected.
     */
    public Bitmap get(String key) {
        Bitmap bitmap = null;

        if (key != null && cache.containsKey(key)) {
            bitmap = cache.get(key).get();
        }
        return bitmap;
    }

    public void put(String key, Bitmap bitmap) {
        clearQueue();
        // Putting an existing key replaces its entry. A null key throws, because Hashtable rejects
        // null keys.
        cache.put(key, new CacheEntry(bitmap, queue, key));
    }

    // Drops entries whose bitmaps were collected
    private void clearQueue() {
        CacheEntry entry = null;
        while ((entry = (CacheEntry) queue.poll()) != null) {
            cache.remove(entry.key);
        }
    }

    private class CacheEntry extends SoftReference<Bitmap> {
        private String key;

        public CacheEntry(Bitmap bitmap, ReferenceQueue<? super Bitmap> queue, String key) {
            super(bitmap, queue);
            this.key = key;
        }
    }
}
