package com.solnedex.workbench.ui.util;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * The head images' memory cache, an LRU cache of an eighth of the heap.
 */
public class MemoryCacheUtils {

    private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };

    public Bitmap getBitmapFromMemory(String url) {
        return cache.get(url);
    }

    public void setBitmapToMemory(String url, Bitmap bitmap) {
        cache.put(url, bitmap);
    }
}
