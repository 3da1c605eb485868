/*
 * Keeps bitmaps by id in a synchronized, access-ordered map of soft references, so the garbage
 * collector may drop the bitmaps under memory pressure while their keys remain.
 */
package com.torrono.kalaok2.imageloader;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class MemoryCache {
    private Map<String, SoftReference<Bitmap>> cache = Collections
	    .synchronizedMap(new LinkedHashMap<String, SoftReference<Bitmap>>(10, 1.5f, true));

    public Bitmap get(String id) {
	Bitmap bitmap = null;
	if (!cache.containsKey(id)) {
	    return null;
	}
	SoftReference<Bitmap> ref = cache.get(id);
	// A cleared reference yields null, the same result as a missing id.
	bitmap = ref == null ? null : ref.get();
	return bitmap;
    }

    public void put(String id, Bitmap bitmap) {
	cache.put(id, new SoftReference<Bitmap>(bitmap));
    }

    public void clear() {
	cache.clear();
    }
}
