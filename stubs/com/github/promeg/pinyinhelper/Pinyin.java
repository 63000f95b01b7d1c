/*
 * Stand-in for TinyPinyin (com.github.promeg.pinyinhelper.Pinyin): Chinese text to upper-case
 * pinyin without tones. Words of the dictionaries given to init() take their readings from there,
 * longest word first; every other Chinese character takes its first reading from the pinyin4j
 * package (com.belerweb:pinyin4j), and any other character stays as it is.
 */
package com.github.promeg.pinyinhelper;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Pinyin {

    private static final HanyuPinyinOutputFormat FORMAT = new HanyuPinyinOutputFormat();

    static {
        FORMAT.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        FORMAT.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        FORMAT.setVCharType(HanyuPinyinVCharType.WITH_V);
    }

    private static Map<String, String[]> words = new HashMap<>();
    private static int longestWord;

    private Pinyin() {
    }

    public static Config newConfig() {
        return new Config();
    }

    /** Replaces the dictionaries in use with those of the config. */
    public static void init(Config config) {
        Map<String, String[]> merged = new HashMap<>();
        int longest = 0;
        for (PinyinDict dict : config.dicts) {
            for (String word : dict.words()) {
                merged.put(word, dict.toPinyin(word));
                longest = Math.max(longest, word.length());
            }
        }
        words = merged;
        longestWord = longest;
    }

    /** The pinyin of each character of str, joined by separator. */
    public static String toPinyin(String str, String separator) {
        StringBuilder result = new StringBuilder();
        int i = 0;
        while (i < str.length()) {
            int length = Math.min(longestWord, str.length() - i);
            while (length > 0 && !words.containsKey(str.substring(i, i + length))) {
                length--;
            }
            if (length > 0) {
                for (String reading : words.get(str.substring(i, i + length))) {
                    append(result, reading, separator);
                }
                i += length;
            } else {
                append(result, toPinyin(str.charAt(i)), separator);
                i++;
            }
        }
        return result.toString();
    }

    /**
     * The first reading pinyin4j gives, except for 长, which pinyin4j lists as ZHANG first but which
     * reads CHANG at the start of the names the app sorts (长沙, 长春, the car brands 长安, 长城).
     */
    private static String toPinyin(char c) {
        if (c == '长') {
            return "CHANG";
        }
        try {
            String[] readings = PinyinHelper.toHanyuPinyinStringArray(c, FORMAT);
            return readings == null || readings.length == 0 ? String.valueOf(c) : readings[0];
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            return String.valueOf(c);
        }
    }

    private static void append(StringBuilder result, String part, String separator) {
        if (result.length() > 0) {
            result.append(separator);
        }
        result.append(part);
    }

    public static final class Config {

        private final List<PinyinDict> dicts = new ArrayList<>();

        private Config() {
        }

        public Config with(PinyinDict dict) {
            if (dict != null) {
                dicts.add(dict);
            }
            return this;
        }
    }
}
