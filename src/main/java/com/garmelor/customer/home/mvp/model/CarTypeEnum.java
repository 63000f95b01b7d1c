/*
 * Maps body-type display names to keys and back through linear scans over the four constants.
 */
package com.garmelor.customer.home.mvp.model;

import java.util.ArrayList;
import java.util.List;

public enum CarTypeEnum {
    /**
     * The constructor takes the display name first and the key second, so HATCHBACK has the name
     * "两厢轿车" and the key "hatchback".
     */
    HATCHBACK("两厢轿车", "hatchback"),
    SEDAN("三厢轿车", "sedan"),
    SUV("SUV", "SUV"),
    MPV("MPV", "MPV");

    private String key;
    private String name;

    CarTypeEnum(String name, String key) {
        this.key = key;
        this.name = name;
    }

    /**
     * Returns the key for an exact name match. For example, "三厢轿车" gives "sedan"; anything
     * unmatched gives null.
     */
    public static String getKey(String name) {
        for (CarTypeEnum cte : CarTypeEnum.values()) {
            if (cte.getName().equals(name)) {
                return cte.getKey();
            }
        }
        return null;
    }

    /**
     * Matching is case-sensitive, so getName("SUV") returns "SUV" but getName("suv") returns null.
     */
    public static String getName(String key) {
        for (CarTypeEnum cte : CarTypeEnum.values()) {
            if (cte.getKey().equals(key)) {
                return cte.getName();
            }
        }
        return null;
    }

    /**
     * Builds a new list of the four names in declaration order on each call.
     */
    public static List<String> getListName() {
        List<String> list = new ArrayList<>();
        for (CarTypeEnum cte : CarTypeEnum.values()) {
            list.add(cte.name);
        }
        return list;
    }

    public String getName() {
        return name;
    }

    /**
     * The setters change the shared constant, and the lookups above then follow the new values.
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
