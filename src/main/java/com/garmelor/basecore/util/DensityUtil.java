/*
 * Converts dp to pixels for the given context's screen density.
 */
package com.garmelor.basecore.util;

import android.content.Context;

/**
 * 尺寸换算
 */
public final class DensityUtil {

    private DensityUtil() {
    }

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 rounds: 3 dp at density 2.75 gives 8.25 + 0.5 = 8.75, which becomes 8 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
