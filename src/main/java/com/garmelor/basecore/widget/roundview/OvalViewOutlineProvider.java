/*
 * Clips a view to a circle on API 21 and above. getOutline reads the view's current width and
 * height into a rect, and getOvalRect turns that rect into the largest square centered in it,
 * whose oval becomes the outline.
 */
package com.garmelor.basecore.widget.roundview;

import android.annotation.TargetApi;
import android.graphics.Outline;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * 类描述：实现圆形（椭圆）裁剪
 */
@TargetApi(21)
public class OvalViewOutlineProvider extends ViewOutlineProvider{

    @Override
    public void getOutline(View view, Outline outline) {
        Rect rect = new Rect();
        rect.set(0, 0, view.getWidth(), view.getHeight());
        outline.setOval(getOvalRect(rect));
    }

    private Rect getOvalRect(Rect rect) {
        int width = rect.right - rect.left;
        int height = rect.bottom - rect.top;
        int x = width / 2;
        int y = height / 2;
        int left, right, top, bottom;
        // Example: a width of 200 and a height of 100 give x 100 and y 50, so the square spans 50
        // to 150 across and 0 to 100 down. A taller or square view takes the else branch and is
        // centered vertically instead.
        if (width > height) {
            left = x - y;
            top = 0;
            right = x + y;
            bottom = y * 2;
        } else {
            left = 0;
            top = y - x;
            right = x * 2;
            bottom = y + x;
        }

        return new Rect(left, top, right, bottom);
    }
}
