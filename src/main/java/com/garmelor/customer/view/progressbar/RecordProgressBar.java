/*
 * Draws a faint full ring, a coloured progress arc over it and a square in the centre. setProgress
 * stores the value and redraws, and getProgress reads it back. The view is made clickable so it
 * takes taps; the click handling itself is attached by its user.
 */
package com.garmelor.customer.view.progressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Ring around the record button that fills while recording, progress in thousandths; a tap on
 * it stops the recording.
 */
public class RecordProgressBar extends View {

    private static final int MAX = 1000;

    private int mProgress;
    private Paint mTrackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mCenterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF mRect = new RectF();

    public RecordProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 6 dp converted to pixels; both ring paints use this width.
        float stroke = 6 * getResources().getDisplayMetrics().density;
        mTrackPaint.setStyle(Paint.Style.STROKE);
        mTrackPaint.setStrokeWidth(stroke);
        mTrackPaint.setColor(Color.parseColor("#80FFFFFF"));
        mProgressPaint.setStyle(Paint.Style.STROKE);
        mProgressPaint.setStrokeWidth(stroke);
        mProgressPaint.setColor(Color.parseColor("#3984FF"));
        mCenterPaint.setColor(Color.parseColor("#FF4444"));
        setClickable(true);
    }

    public int getProgress() {
        return mProgress;
    }

    public void setProgress(int progress) {
        mProgress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float half = mTrackPaint.getStrokeWidth() / 2;
        // The stroke is centred on the oval's edge, so insetting by half the stroke keeps it from
        // being clipped at the view's bounds.
        mRect.set(half, half, getWidth() - half, getHeight() - half);
        canvas.drawArc(mRect, 0, 360, false, mTrackPaint);
        // The arc starts at -90, the top, and sweeps clockwise by 360 * progress / 1000: progress
        // 250 gives 90 degrees, a quarter ring. A sweep of 360 or more draws the full ring.
        canvas.drawArc(mRect, -90, 360f * mProgress / MAX, false, mProgressPaint);
        // The stop mark in the middle.
        float side = Math.min(getWidth(), getHeight()) / 4f;
        canvas.drawRect(getWidth() / 2f - side / 2, getHeight() / 2f - side / 2,
                getWidth() / 2f + side / 2, getHeight() / 2f + side / 2, mCenterPaint);
    }
}
