/*
 * Maps the display name of a car condition to a key string and back. It has a single constant, so
 * every lookup either hits it or returns null.
 */
package com.garmelor.customer.home.mvp.model;

import java.util.ArrayList;
import java.util.List;

public enum CarNewOldEnum {
    /**
     * The constructor takes the display name first and the key second, so here the name is "新车"
     * and the key is "1".
     */
    NEW_CAR("新车", "1");

    private String key;
    private String name;

    CarNewOldEnum(String name, String key) {
        this.key = key;
        this.name = name;
    }

    /**
     * Scans the constants linearly; for example, getKey("新车") returns "1". A null or unknown name
     * matches nothing and yields null.
     */
    public static String getKey(String name) {
        for (CarNewOldEnum cnoe : CarNewOldEnum.values()) {
            if (cnoe.getName().equals(name)) {
                return cnoe.getKey();
            }
        }
        return null;
    }

    /**
     * Compares keys with equals, so getName("1") returns "新车" and any other key, including null,
     * returns null.
     */
    public static String getName(String key) {
        for (CarNewOldEnum cnoe : CarNewOldEnum.values()) {
            if (cnoe.getKey().equals(key)) {
                return cnoe.getName();
            }
        }
        return null;
    }

    /**
     * Reads the name field directly and returns the names in declaration order in a new list on
     * each call.
     */
    public static List<String> getListName() {
        List<String> list = new ArrayList<>();
        for (CarNewOldEnum cnoe : CarNewOldEnum.values()) {
            list.add(cnoe.name);
        }
        return list;
    }

    public String getName() {
        return name;
    }

    /**
     * Changing a constant's name changes it for the whole process, and later lookups use the new
     * value.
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
