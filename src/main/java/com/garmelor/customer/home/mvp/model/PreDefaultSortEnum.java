/*
 * Sort choices, each pairing a display name with the key sent for it; every lookup scans values()
 * in declaration order and returns the first match, or null when nothing matches.
 */
package com.garmelor.customer.home.mvp.model;

import java.util.ArrayList;
import java.util.List;

public enum PreDefaultSortEnum {
    SFD("预收由低到高", "2"),
    SFG("预收由高到低", "1"),
    YFD("每月由低到高", "2"),
    YFG("每月由高到低", "1");

    private String name;
    private String key;

    private PreDefaultSortEnum(String name, String key) {
        this.key = key;
        this.name = name;
    }

    public static String getKey(String name) {
        for (PreDefaultSortEnum c : PreDefaultSortEnum.values()) {
            if (c.getName().equals(name)) {
                return c.getKey();
            }
        }
        return null;
    }

    /**
     * Keys repeat, so getName("2") returns SFD's name and never YFD's; a null or unknown key
     * returns null.
     */
    public static String getName(String key) {
        for (PreDefaultSortEnum c : PreDefaultSortEnum.values()) {
            if (c.getKey().equals(key)) {
                return c.getName();
            }
        }
        return null;
    }



    public static List<String> getListName() {
        List<String> nameList = new ArrayList<>();
        for (PreDefaultSortEnum c : PreDefaultSortEnum.values()) {
            nameList.add(c.name);
        }
        return nameList;
    }

    public String getName() {
        return name;
    }

    /**
     * The setters mutate a shared enum constant, so a change is seen by every later lookup and by
     * getListName in the whole process.
     */
    public void setName(String name) {
        this.name = name;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
