/*
 * A radio button whose four compound drawables come from its MyRadioButton styleable attributes
 * and are all drawn as squares of one configured size. Every constructor chains into init, which
 * reads the attributes, recycles the TypedArray, and passes the drawables to the overridden
 * setCompoundDrawablesWithIntrinsicBounds. That override, on this call and every later one, bounds
 * each non-null drawable to mDrawableSize before calling setCompoundDrawables.
 */
package com.garmelor.customer.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatRadioButton;
import android.util.AttributeSet;

import com.garmelor.customer.R;

/**
 * 实现一个可以在RadioButton文本周围自定义图标(drawable)的效果
 */

public class MyRadioButton extends AppCompatRadioButton {
    //图标的大小
    private int mDrawableSize;
    private Drawable drawableLeft = null;
    private Drawable drawableTop = null;
    private Drawable drawableRight = null;
    private Drawable drawableBottom = null;

    public MyRadioButton(Context context) {
        this(context, null);
    }

    public MyRadioButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyRadioButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        TypedArray tArray = getContext().obtainStyledAttributes(attrs, R.styleable.MyRadioButton);
        // Only attributes actually set in XML are visited, so absent ones leave their drawable
        // null.
        final int N = tArray.getIndexCount();
        for (int i = 0; i < N; i++) {
            int attr = tArray.getIndex(i);
            // 索引对应 R.styleable.MyRadioButton 中的属性顺序
            switch (attr) {
                case 0:
                    drawableBottom = tArray.getDrawable(attr);
                    break;
                case 1:
                    drawableLeft = tArray.getDrawable(attr);
                    break;
                case 2:
                    drawableRight = tArray.getDrawable(attr);
                    break;
                case 4:
                    drawableTop = tArray.getDrawable(attr);
                    break;
                case 3:
                    // If the size attribute is not set at all, this line never runs and
                    // mDrawableSize stays 0, which gives every drawable empty bounds.
                    mDrawableSize = tArray.getDimensionPixelSize(attr, 50);
                    break;
                default:
                    break;
            }
        }
        // Recycled before the drawables are applied, because all values have already been copied
        // out.
        tArray.recycle();
        setCompoundDrawablesWithIntrinsicBounds(drawableLeft, drawableTop, drawableRight, drawableBottom);
    }

    @Override
    public void setCompoundDrawablesWithIntrinsicBounds(Drawable left, Drawable top, Drawable right, Drawable bottom) {
        if (left != null) {
            // Intrinsic bounds are ignored; e.g. with mDrawableSize 72, each drawable is bounded
            // to (0, 0, 72, 72).
            left.setBounds(0, 0, mDrawableSize, mDrawableSize);
        }
        if (right != null) {
            right.setBounds(0, 0, mDrawableSize, mDrawableSize);
        }
        if (top != null) {
            top.setBounds(0, 0, mDrawableSize, mDrawableSize);
        }
        if (bottom != null) {
            bottom.setBounds(0, 0, mDrawableSize, mDrawableSize);
        }
        setCompoundDrawables(left, top, right, bottom);
    }
}
