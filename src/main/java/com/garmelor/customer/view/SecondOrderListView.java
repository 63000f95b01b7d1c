/*
 * A ListView that, once dragged past its first or last item, shifts its content by half the drag
 * distance and, on release, animates back to zero with a growing step. mLastDownY and mDistance
 * are shared by onTouchEvent and run, and are reset together when the list comes back to rest.
 */
package com.garmelor.customer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

/**
 * 订单列表：滚动到顶部或底部后继续拖动会产生偏移，松开手指后自动回弹复位
 */
public class SecondOrderListView extends ListView implements Runnable {

    private float mLastDownY = 0; // 上次点击的坐标
    private int mDistance = 0; // 偏移量

    private int mStep = 10;  // 变化量
    private boolean mPositive = false; // 正负，代表向上和向下

    public SecondOrderListView(Context context) {
        super(context);
    }

    public SecondOrderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SecondOrderListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()){
            case MotionEvent.ACTION_DOWN:
                // 当y轴偏移量为0时候，才允许重新赋值，避免向下滚动会重置lastDown
                if (mLastDownY == 0 && mDistance == 0) {
                    // Returning true without calling super consumes the down event, so ListView's
                    // own handling does not see it.
                    mLastDownY = ev.getY();
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                // 此方法为滚动超过第一条或者当前屏幕已经滚动到顶部的情况下，继续拖动，使其恢复原位的方法
                if (mDistance != 0){
                    mStep = 1;
                    // Records which side of zero the offset started on, so run can tell when it
                    // has crossed back.
                    mPositive = mDistance < 0 ? false : true;
                    post(this);
                    return true;
                } else {
                    mLastDownY = 0;
                    mDistance = 0;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mLastDownY != 0){
                    // Positive when the finger moved up; a down at 400 and a move to 500 gives
                    // -100, halved to -50 at the top edge, so scrollTo(0, -50) shows the content
                    // 50 pixels lower.
                    mDistance = (int) (mLastDownY - ev.getY());
                    View topView = getChildAt(0);
                    if ((mDistance < 0 && getFirstVisiblePosition() == 0 && (topView == null || topView.getTop() == 0)) || (mDistance > 0 && getLastVisiblePosition() == getCount() - 1)) {
                        // 到达边界后按拖动距离的一半偏移
                        mDistance /= 2;
                        scrollTo(0, mDistance);
                        return true;
                    }
                }
                // Away from the edges the offset is cleared and the move falls through to normal
                // ListView scrolling.
                mDistance = 0;
                break;
            default:
                break;
        }

        return super.onTouchEvent(ev);
    }

    @Override
    public void run() {
        //向上或者向下滚动
        mDistance += mDistance > 0 ? -mStep : mStep;
        // Each tick moves toward zero by a step that grows by one: from 50 the offsets are 49, 47,
        // 44, 40, 35, 29, 22, 14, 5, -5, and that crossing resets to 0.
        scrollTo(0, mDistance);
        if ((mPositive && mDistance <= 0) || (!mPositive && mDistance >= 0)) {
            // 越过原点后复位，偏移量置为0
            scrollTo(0, 0);
            mDistance = 0;
            mLastDownY = 0;
            return;
        }
        mStep++;
        // Repeats every 10 ms until the offset reaches or crosses zero.
        postDelayed(this, 10);
    }

}
