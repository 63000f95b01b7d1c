/*
 * Key-value file cache over the utility library's CacheDiskUtils, rooted in a directory named
 * ACache inside the app's cache directory; every method forwards straight to that disk cache.
 */
package com.garmelor.basecore.cache;

import android.content.Context;

import com.blankj.utilcode.util.CacheDiskUtils;

import java.io.File;
import java.io.Serializable;

/**
 * 文件缓存，存放在应用缓存目录下的 ACache 目录
 */
public class ACache {

    private final CacheDiskUtils cache;

    private ACache(CacheDiskUtils cache) {
        this.cache = cache;
    }

    /**
     * Each call returns a new wrapper, while the disk cache itself comes from
     * CacheDiskUtils.getInstance for that directory.
     */
    public static ACache get(Context context) {
        return new ACache(CacheDiskUtils.getInstance(new File(context.getCacheDir(), "ACache")));
    }

    public void put(String key, String value) {
        cache.put(key, value);
    }

    public void put(String key, Serializable value) {
        cache.put(key, value);
    }

    /**
     * @return null when nothing is stored under key
     */
    public String getAsString(String key) {
        return cache.getString(key);
    }

    public Object getAsObject(String key) {
        return cache.getSerializable(key);
    }

    public void remove(String key) {
        cache.remove(key);
    }
}
