/*
 * Stand-in for ViewAnimator (com.github.florent37.viewanimator.ViewAnimator): a builder over the
 * framework's ObjectAnimator for the rotation the app's progress dialog asks for.
 */
package com.github.florent37.viewanimator;

import android.animation.ObjectAnimator;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class ViewAnimator {

    private final View[] views;
    private float[] rotation;
    private long duration = 300;
    private int repeatCount;
    private int repeatMode = ObjectAnimator.RESTART;
    private final List<ObjectAnimator> started = new ArrayList<>();

    private ViewAnimator(View[] views) {
        this.views = views;
    }

    public static ViewAnimator animate(View... views) {
        return new ViewAnimator(views);
    }

    /** Rotates through the given angles in degrees. */
    public ViewAnimator rotation(float... rotation) {
        this.rotation = rotation;
        return this;
    }

    public ViewAnimator duration(long duration) {
        this.duration = duration;
        return this;
    }

    /** How often the animation repeats; -1 repeats it forever. */
    public ViewAnimator repeatCount(int repeatCount) {
        this.repeatCount = repeatCount;
        return this;
    }

    /** 1 restarts each repeat, 2 runs it backwards, as ValueAnimator.RESTART and REVERSE. */
    public ViewAnimator repeatMode(int repeatMode) {
        this.repeatMode = repeatMode;
        return this;
    }

    public ViewAnimator start() {
        if (rotation == null) {
            return this;
        }
        for (View view : views) {
            ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.ROTATION, rotation);
            animator.setDuration(duration);
            animator.setRepeatCount(repeatCount);
            animator.setRepeatMode(repeatMode);
            animator.start();
            started.add(animator);
        }
        return this;
    }

    /** Stops the animations that start() began. */
    public void cancel() {
        for (ObjectAnimator animator : started) {
            animator.cancel();
        }
        started.clear();
    }
}
