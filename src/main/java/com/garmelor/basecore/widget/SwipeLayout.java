/*
 * The front view's translationX is the row's whole visible state. setOpen animates it or sets it
 * to minus the summed action widths or to zero, and reports a change of the open flag to the
 * listener; during a drag the touch handlers move it directly. A gesture starts in startDrag at
 * ACTION_DOWN, which records the start point and translation, and isHorizontalDrag switches
 * dragging on, from interception as well as from onTouchEvent. On release the row snaps to the
 * nearer end.
 */
package com.garmelor.basecore.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Row that slides its front view to the left to uncover the action views behind it.
 * <p>
 * The last child is the front view (drawn on top, as in a FrameLayout); the children before it
 * are laid out side by side at the right end, under the front view. Dragging left past half of
 * their width, or openLeft, opens the row; dragging back, or close, closes it.
 */
public class SwipeLayout extends FrameLayout {

    /**
     * The direction passed to onOpen: the front view moved to the left.
     */
    private static final int DIRECTION_LEFT = 1;
    /**
     * Snap animation length in milliseconds.
     */
    private static final long ANIMATION_DURATION = 200;

    public interface SwipeActionsListener {
        void onOpen(int direction, boolean isContinuous);

        void onClose();
    }

    private final int touchSlop;
    private SwipeActionsListener listener;
    /**
     * Target state; the front view may still be animating towards it.
     */
    private boolean open;
    private boolean dragging;
    private float downX;
    private float downY;
    /**
     * Translation at ACTION_DOWN, so a drag that starts on an open row continues from its offset.
     */
    private float downTranslation;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnActionsListener(SwipeActionsListener listener) {
        this.listener = listener;
    }

    public void openLeft(boolean animated) {
        setOpen(true, animated);
    }

    public void close(boolean animated) {
        setOpen(false, animated);
    }

    private View getFrontView() {
        return getChildCount() == 0 ? null : getChildAt(getChildCount() - 1);
    }

    /**
     * Total width of the action views, i.e. how far the front view moves when open.
     */
    private int getActionsWidth() {
        int width = 0;
        for (int i = 0; i < getChildCount() - 1; i++) {
            width += getChildAt(i).getMeasuredWidth();
        }
        return width;
    }

    private void setOpen(boolean open, boolean animated) {
        // Worked out before the assignment, so the listener hears only real changes; reopening an
        // open row snaps it back without a callback.
        boolean changed = this.open != open;
        this.open = open;
        View front = getFrontView();
        if (front != null) {
            float target = open ? -getActionsWidth() : 0;
            // Stops a snap still running so it cannot race the new target.
            front.animate().cancel();
            if (animated) {
                front.animate().translationX(target).setDuration(ANIMATION_DURATION).start();
            } else {
                front.setTranslationX(target);
            }
        }
        if (changed && listener != null) {
            if (open) {
                // Opening through this path always reports isContinuous as false.
                listener.onOpen(DIRECTION_LEFT, false);
            } else {
                listener.onClose();
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // FrameLayout places every child first; the action views are then placed again below.
        super.onLayout(changed, left, top, right, bottom);
        int width = right - left;
        int height = bottom - top;
        // Example: width 400, action views of 80 then 120 before the front view: the 120 one goes
        // to 280..400 and the 80 one to 200..280, and opening moves the front view by -200.
        int x = width;
        for (int i = getChildCount() - 2; i >= 0; i--) {
            View child = getChildAt(i);
            x -= child.getMeasuredWidth();
            child.layout(x, 0, x + child.getMeasuredWidth(), height);
        }
        // A row opened before its first layout gets its offset once the action widths are known.
        View front = getFrontView();
        // Skipped during a drag so a relayout mid-gesture does not pull the front view away from
        // the finger.
        if (front != null && !dragging) {
            front.setTranslationX(open ? -getActionsWidth() : 0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Never intercepts the down, so children still receive taps; the start point is
                // still recorded.
                startDrag(ev);
                return false;
            case MotionEvent.ACTION_MOVE:
                // Once a horizontal drag is seen, intercepting takes the gesture from the child
                // and sends the later moves here.
                return isHorizontalDrag(ev);
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View front = getFrontView();
        if (front == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startDrag(ev);
                // Claims the gesture when no child took the down, so later moves arrive here.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragging || isHorizontalDrag(ev)) {
                    // Example: open at -200, finger 50 px right gives -150; the result is clamped
                    // to between -actionsWidth and 0.
                    float translation = downTranslation + ev.getX() - downX;
                    front.setTranslationX(Math.max(-getActionsWidth(), Math.min(0, translation)));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    // Example with 200 px of actions: released at -120 opens (120 > 100), at -80
                    // closes.
                    setOpen(-front.getTranslationX() > getActionsWidth() / 2f, true);
                }
                // A release without a drag leaves the state as it is.
                return true;
            default:
                return true;
        }
    }

    private void startDrag(MotionEvent ev) {
        downX = ev.getX();
        downY = ev.getY();
        View front = getFrontView();
        downTranslation = front == null ? 0 : front.getTranslationX();
        dragging = false;
    }

    /**
     * A move wider than the touch slop and wider than it is tall starts a drag, and the parent
     * list is told not to scroll meanwhile.
     */
    private boolean isHorizontalDrag(MotionEvent ev) {
        float dx = ev.getX() - downX;
        float dy = ev.getY() - downY;
        // A drag starts only once, and only horizontally; once started, moves in any direction
        // keep it going.
        if (!dragging && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
            dragging = true;
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return dragging;
    }
}
