package com.garmelor.basecore.widget.progressbar;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.florent37.viewanimator.ViewAnimator;
import com.garmelor.basecore.R;

/**
 * Progress dialog with a spinning image and a text label; its content comes from the layout
 * returned by loadXml.
 */
public class CircleProgressBar extends BaseProgressbar{
    private ViewAnimator animator;

    @Override
    public int loadXml() {
        return R.layout.progress_circle;
    }

    public CircleProgressBar(Activity context, String text){
        super(context);
        ImageView progressImg = ((ImageView) baseView.findViewById(R.id.progress_view));
        TextView tvText = ((TextView) baseView.findViewById(R.id.progress_text));
        // The text must not be null; leading and trailing whitespace is removed before display.
        tvText.setText(text.trim());

        // endless rotation, restarting each turn; it runs while the dialog shows
        animator = ViewAnimator
                .animate(progressImg)
                .rotation(360)
                .duration(500)
                .repeatCount(-1)
                .repeatMode(1);
    }

    @Override
    public void show() {
        super.show();
        // Started on each show, since onDismiss cancels it; a rotation still running is cancelled
        // first.
        animator.cancel();
        animator.start();
    }

    @Override
    public void onDismiss() {
        animator.cancel();
    }
}
