/*
 * Stand-in for TinyPinyin's Chinese city lexicon
 * (com.github.promeg.tinypinyin.lexicons.android.cncity.CnCityDict): only the city names whose
 * characters read otherwise than their first reading in pinyin4j, which Pinyin uses for the rest.
 */
package com.github.promeg.tinypinyin.lexicons.android.cncity;

import android.content.Context;

import com.github.promeg.pinyinhelper.PinyinMapDict;

import java.util.HashMap;
import java.util.Map;

public final class CnCityDict extends PinyinMapDict {

    private static CnCityDict instance;

    private final Map<String, String[]> mapping = new HashMap<>();

    private CnCityDict() {
        mapping.put("重庆", new String[]{"CHONG", "QING"});
        mapping.put("厦门", new String[]{"XIA", "MEN"});
        mapping.put("成都", new String[]{"CHENG", "DU"});
        mapping.put("都匀", new String[]{"DU", "YUN"});
        mapping.put("六安", new String[]{"LU", "AN"});
        mapping.put("蚌埠", new String[]{"BENG", "BU"});
        mapping.put("喀什", new String[]{"KA", "SHI"});
        mapping.put("那曲", new String[]{"NA", "QU"});
        mapping.put("乐清", new String[]{"YUE", "QING"});
    }

    /**
     * The context goes unused here; the library's getInstance reads the full city lexicon from the
     * app's assets through it.
     */
    public static synchronized CnCityDict getInstance(Context context) {
        if (instance == null) {
            instance = new CnCityDict();
        }
        return instance;
    }

    @Override
    public Map<String, String[]> mapping() {
        return mapping;
    }
}
