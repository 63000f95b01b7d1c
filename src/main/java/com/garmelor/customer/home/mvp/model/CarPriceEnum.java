/*
 * Describes price-range and price-sort options by a display name plus a start key and an end key.
 * Static lookups turn a name into either key, or a key pair back into a name. Results come from
 * linear scans over the constants in declaration order.
 */
package com.garmelor.customer.home.mvp.model;

import java.util.ArrayList;
import java.util.List;

public enum CarPriceEnum {
    /**
     * LESS_THAN_10 has an empty start key and MORE_THAN_20 an empty end key, so a caller looking
     * those up by key must pass "" and not null.
     */
    LESS_THAN_10("10万以下","","10"),
    BETWEEN_10_AND_15("10-15万","10","15"),
    BETWEEN_15_AND_20("15-20万","15","20"),
    MORE_THAN_20("20万以上","20",""),
    /**
     * The two sort entries repeat the same value in both keys. For example, getName("2","2") gives
     * "车价由低到高" and getName("1","1") gives "车价由高到低".
     */
    CAR_PRICE_LOW_TO_HIGH("车价由低到高","2","2"),
    CAR_PRICE_HIGH_TO_LOW("车价由高到低","1","1");

    private String name;
    private String startKey;
    private String endKey;

    CarPriceEnum(String name, String startKey, String endKey) {
        this.startKey = startKey;
        this.endKey = endKey;
        this.name = name;
    }

    /**
     * Returns the start key of the first constant whose name matches. For example, "10-15万" gives
     * "10"; an unknown or null name gives null.
     */
    public static String getStartKey(String name) {
        for (CarPriceEnum cpe : CarPriceEnum.values()) {
            if (cpe.getName().equals(name)) {
                return cpe.getStartKey();
            }
        }
        return null;
    }

    /**
     * Looks up the end key the same way. For example, "15-20万" gives "20" and "20万以上" gives "".
     */
    public static String getEndKey(String name) {
        for (CarPriceEnum cpe : CarPriceEnum.values()) {
            if (cpe.getName().equals(name)) {
                return cpe.getEndKey();
            }
        }
        return null;
    }

    /**
     * Both keys must match the same constant. For example, getName("20","") returns "20万以上", while
     * a null startKey never matches and returns null.
     */
    public static String getName(String startKey,String endKey) {
        for (CarPriceEnum cpe : CarPriceEnum.values()) {
            if (cpe.getStartKey().equals(startKey) && cpe.getEndKey().equals(endKey)) {
                return cpe.getName();
            }
        }
        return null;
    }

    /**
     * Lists all six names, the ranges first and then the two sort entries.
     */
    public static List<String> getListName() {
        List<String> list = new ArrayList<>();
        for (CarPriceEnum cpe : CarPriceEnum.values()) {
            list.add(cpe.name);
        }
        return list;
    }

    public String getName() {
        return name;
    }

    public String getStartKey() {
        return startKey;
    }

    public String getEndKey() {
        return endKey;
    }

    /**
     * The setters change a shared constant for the whole process, which changes what later lookups
     * match.
     */
    public void setName(String name) {
        this.name = name;
    }

    public void setStartKey(String startKey) {
        this.startKey = startKey;
    }

    public void setEndKey(String endKey) {
        this.endKey = endKey;
    }

}
