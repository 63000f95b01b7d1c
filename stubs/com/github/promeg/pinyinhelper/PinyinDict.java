/*
 * Stand-in for TinyPinyin's dictionary type (com.github.promeg.pinyinhelper.PinyinDict): words with
 * the readings they take, one upper-case syllable per character.
 */
package com.github.promeg.pinyinhelper;

import java.util.Set;

public interface PinyinDict {
    Set<String> words();

    String[] toPinyin(String word);
}
