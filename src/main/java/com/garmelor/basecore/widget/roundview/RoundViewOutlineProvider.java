/*
 * Supplies a rounded-rectangle outline on API 21 and above. The corner radius is fixed at
 * construction and applied on each getOutline call.
 */
package com.garmelor.basecore.widget.roundview;

import android.annotation.TargetApi;
import android.graphics.Outline;
import android.graphics.Rect;
import android.util.Log;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * 类描述：使用{@link RoundViewOutlineProvider}实现圆角矩形，android5.0以上
 */

@TargetApi(21)
public class RoundViewOutlineProvider extends ViewOutlineProvider {
    private float mRadius;

    public RoundViewOutlineProvider(float radius) {
        mRadius = radius;
    }

    @Override
    public void getOutline(View view, Outline outline) {
        Rect rect = new Rect();
        view.getGlobalVisibleRect(rect);

        // getDrawingRect fills the same rect and replaces the global visible rect computed just
        // above. Only its width and height are used, so with zero margins the outline spans from
        // 0,0 to the view's own size.
        view.getDrawingRect(rect);

        int leftMargin = 0;
        int topMargin = 0;


        Rect selfRect = new Rect(leftMargin, topMargin,
                rect.right - rect.left - leftMargin, rect.bottom - rect.top - topMargin);
        Log.d("tag","bottom-top="+(rect.bottom - rect.top));
        outline.setRoundRect(selfRect, mRadius);
    }
}
