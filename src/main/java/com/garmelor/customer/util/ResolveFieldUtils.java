/*
 * Converts string fields into boolean, Long, Double and Float values through one eagerly created
 * shared instance. Empty or unparseable input gives null (false for the boolean) instead of an
 * exception, and castLong falls back to castDouble for decimal text.
 */
package com.garmelor.customer.util;

import android.text.TextUtils;

import com.blankj.utilcode.util.LogUtils;

/**
 * 根据接口文档对应字段的类型，进行类型解析
 */
public class ResolveFieldUtils {


    /**
     * Created at class load and exposed by getInstance. The private constructor keeps it the only
     * instance, and it holds no state.
     */
    private static final ResolveFieldUtils ourInstance = new ResolveFieldUtils();

    public static ResolveFieldUtils getInstance() {
        return ourInstance;
    }

    private ResolveFieldUtils() {
    }

    /**
     * 将 1/0 转换为 boolean
     *
     * @param source
     * @return
     */
    public boolean castBoolean(String source) {
        // Only the exact text "1" is true; null, "0", "true" and anything else give false.
        return "1".equals(source);
    }


    /**
     * 将String 解析为 Long
     *
     * @param source
     * @return
     */
    public Long castLong(String source) {
        Long value = null;
        // TextUtils.isEmpty covers both null and "", so either returns null without attempting a
        // parse.
        if (TextUtils.isEmpty(source)) {
            return value;
        }

        try {
            value = Long.parseLong(source);
        } catch (NumberFormatException e) {
            // 无法直接解析时，先解析为Double再取其Long值
            Double aDouble = castDouble(source);
            if (aDouble != null) {
                LogUtils.w("无法直接转换为Long：" + source + ",但通过转为Double后转为了Long：" + aDouble.longValue());
                value = aDouble.longValue();
            }
        }
        return value;
    }

    /**
     * 将String 解析为 Double
     *
     * @param source
     * @return
     */
    public Double castDouble(String source) {
        Double value = null;
        if (TextUtils.isEmpty(source)) {
            return value;
        }

        try {
            value = Double.parseDouble(source);
        } catch (NumberFormatException e) {
            // A parse failure prints the stack trace and returns null, so callers must check for
            // null.
            e.printStackTrace();
        }
        return value;
    }

    /**
     * 将String 解析为 Float
     *
     * @param source
     * @return
     */
    public Float castFloat(String source) {
        Float value = null;
        if (TextUtils.isEmpty(source)) {
            return value;
        }

        try {
            // Follows the same rules as castDouble: null or empty gives null, and unparseable text
            // prints the stack trace and returns null.
            value = Float.parseFloat(source);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return value;
    }


}
