/*
 * Maps eight relationship kinds between a display label and a numeric string code, with static
 * lookups in each direction and a list of all labels in declaration order.
 */
package com.garmelor.customer.model;

import java.util.ArrayList;
import java.util.List;

public enum RelativeEnum {

    /**
     * Arguments go label first, then code, which the constructor stores in the reverse of the
     * field order.
     */
    QS("亲属","1"),
    PY("朋友","2"),
    TS("同事","3"),
    FM("父母","4"),
    ZN("子女","5"),
    XM("兄妹","6"),
    TX("同学","7"),
    QT("其它","8");

    // 成员变量
    private String index;
    private String name;

    // 构造方法
    RelativeEnum(String name, String index) {
        this.index = index;
        this.name = name;
    }

    /**
     * Returns the code of the first constant whose label equals name, or null when none matches,
     * including for a null name.
     */
    public static String getIndex(String name) {
        for (RelativeEnum relativeEnum : values()) {
            if (relativeEnum.getName().equals(name)) {
                return relativeEnum.getIndex();
            }
        }
        return null;
    }

    // 普通方法
    public static String getName(String index) {
        for (RelativeEnum relativeEnum : values()) {
            if (relativeEnum.getIndex().equals(index)) {
                return relativeEnum.getName();
            }
        }
        return null;
    }
    public static List<String> getListName() {
        List<String> relatives = new ArrayList<>();
        for (RelativeEnum people:RelativeEnum.values())
            relatives.add(people.name);
        return relatives;
    }
    // get set 方法
    public String getName() {
        return name;
    }
    /**
     * Setters change a shared enum constant, so the new value is seen by every later lookup.
     */
    public void setName(String name) {
        this.name = name;
    }
    public String getIndex() {
        return index;
    }
    public void setIndex(String index) {
        this.index = index;
    }
}
