/*
 * Passes the horizontal style as the default, so the bar is horizontal even when the XML names no
 * style. Max is 1000, so setProgress(500) fills half.
 */
package com.garmelor.customer.view.progressbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * Horizontal bar of a download, progress in thousandths.
 */
public class DownloadProgressBar extends ProgressBar {

    public DownloadProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        setIndeterminate(false);
        setMax(1000);
    }
}
