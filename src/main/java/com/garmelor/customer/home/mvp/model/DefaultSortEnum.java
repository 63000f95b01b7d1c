/*
 * Maps the label shown for each sort option to the key sent with a list request. getListName gives
 * the labels in declaration order for a picker, and getKey turns the picked label back into its
 * key.
 */
package com.garmelor.customer.home.mvp.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Standard sort options of the car list: "3" is the list's default order, and the price orders
 * use the same keys as PreDefaultSortEnum and CarPriceEnum ("1" high to low, "2" low to high).
 */
public enum DefaultSortEnum {
    DEFAULT("默认排序", "3"),
    PRICE_LOW_TO_HIGH("价格由低到高", "2"),
    PRICE_HIGH_TO_LOW("价格由高到低", "1");

    private String name;
    private String key;

    private DefaultSortEnum(String name, String key) {
        this.key = key;
        this.name = name;
    }

    /**
     * Matches the exact label. An unknown label or null finds no match and returns null.
     */
    public static String getKey(String name) {
        for (DefaultSortEnum c : DefaultSortEnum.values()) {
            if (c.getName().equals(name)) {
                return c.getKey();
            }
        }
        return null;
    }

    public static List<String> getListName() {
        List<String> nameList = new ArrayList<>();
        for (DefaultSortEnum c : DefaultSortEnum.values()) {
            // Declaration order, so DEFAULT always comes first.
            nameList.add(c.name);
        }
        return nameList;
    }

    public String getName() {
        return name;
    }

    public String getKey() {
        return key;
    }
}
