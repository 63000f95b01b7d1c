/*
 * Draws a translucent cover over the top of its area, shrinking as progress rises, with the
 * percentage centred on it. setProgress stores the value and triggers a redraw.
 */
package com.garmelor.customer.view.progressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Dark cover over an image while it uploads, in percent: the part not yet uploaded stays
 * covered, with the percentage in the middle; at 100 nothing is drawn.
 */
public class CoverProgressBar extends View {

    private static final int MAX = 100;

    /**
     * Starts at MAX, so a new view draws nothing until setProgress is called.
     */
    private int mProgress = MAX;
    private Paint mCoverPaint = new Paint();
    private Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CoverProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mCoverPaint.setColor(Color.parseColor("#99000000"));
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setProgress(int progress) {
        mProgress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mProgress >= MAX) {
            return;
        }
        // The cover spans the top (MAX - progress)% of the height. At height 200 and progress 30
        // it runs from 0 to 140, leaving the bottom 60 clear.
        canvas.drawRect(0, 0, getWidth(), getHeight() * (MAX - mProgress) / (float) MAX, mCoverPaint);
        // Subtracting the average of descent and ascent (ascent is negative) lowers the baseline
        // so the text is centred vertically rather than sitting on the midline.
        canvas.drawText(mProgress + "%", getWidth() / 2f,
                getHeight() / 2f - (mTextPaint.descent() + mTextPaint.ascent()) / 2, mTextPaint);
    }
}
