/*
 * AppCompat text view that adds setDrawableLeft for swapping the left compound drawable.
 */
package com.garmelor.basecore.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * TextView with a shortcut for its left compound drawable.
 */
public class CustomTextView extends AppCompatTextView {

    public CustomTextView(Context context) {
        super(context);
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Replaces the left drawable at its intrinsic size; the other three are kept.
     */
    public void setDrawableLeft(int drawableRes) {
        // The array is in left, top, right, bottom order.
        Drawable[] drawables = getCompoundDrawables();
        // A resource id of 0 clears the left drawable. All four drawables are bounded at their
        // intrinsic size, so bounds set earlier on the kept three are reset as well.
        setCompoundDrawablesWithIntrinsicBounds(
                drawableRes == 0 ? null : getResources().getDrawable(drawableRes),
                drawables[1], drawables[2], drawables[3]);
    }
}
