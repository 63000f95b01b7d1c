/*
 * Stand-in for TinyPinyin's map dictionary (com.github.promeg.pinyinhelper.PinyinMapDict): a
 * PinyinDict read from the map its subclass returns.
 */
package com.github.promeg.pinyinhelper;

import java.util.Map;
import java.util.Set;

public abstract class PinyinMapDict implements PinyinDict {

    public abstract Map<String, String[]> mapping();

    @Override
    public Set<String> words() {
        return mapping().keySet();
    }

    @Override
    public String[] toPinyin(String word) {
        return mapping().get(word);
    }
}
