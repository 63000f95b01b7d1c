/*
 * Binds a file name, a key and a default, and does every read, write and removal through a new
 * SCache on BaseApp.getContext().
 */
package com.garmelor.basecore.sp;

import com.garmelor.basecore.BaseApp;
import com.garmelor.basecore.cache.SCache;

/**
 * One String value kept in a SharedPreferences file; a missing value reads as its default.
 */
public class SPItem {

    /**
     * An SPItem holds only these three strings, so two items with the same file and key read and
     * write the same stored value.
     */
    private final String spName;
    private final String key;
    private final String defValue;

    public SPItem(String spName, String key, String defValue) {
        this.spName = spName;
        this.key = key;
        this.defValue = defValue;
    }

    public String getValue() {
        // The default is returned whenever the key is absent, including right after remove().
        return new SCache(BaseApp.getContext(), spName).getString(key, defValue);
    }

    public void setValue(String value) {
        new SCache(BaseApp.getContext(), spName).putString(key, value);
    }

    public void remove() {
        new SCache(BaseApp.getContext(), spName).remove(key);
    }
}
