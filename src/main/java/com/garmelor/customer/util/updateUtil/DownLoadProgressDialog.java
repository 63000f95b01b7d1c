/*
 * A ProgressDialog subclass that shows its own inflated layout, with a progress bar and two text
 * labels, instead of the standard progress view. The layout is inflated in the constructor and
 * attached as the content view in onCreate. setProgress writes each value to the bar and to both
 * labels, setMax only sets the bar's maximum, and setMessage ignores its argument.
 */
package com.garmelor.customer.util.updateUtil;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garmelor.customer.R;

/*
 * 功能：自定义 ProgressDialog 展示下载进度
 */
public class DownLoadProgressDialog extends ProgressDialog {

    ProgressBar progressBar;
    TextView updateText;
    TextView updateRightText;
    View view;

    public DownLoadProgressDialog(Context context) {
        this(context, 0);
    }

    public DownLoadProgressDialog(Context context, int theme) {
        super(context, theme);
        // The views are inflated here rather than in onCreate, so setMax and setProgress can reach
        // them even before show() is called.
        view = LayoutInflater.from(context).inflate(R.layout.dialog_update_progress, null);
        progressBar = view.findViewById(R.id.progress);
        updateText = view.findViewById(R.id.updateText);
        updateRightText = view.findViewById(R.id.updateRightText);
        progressBar.setProgress(0);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setProgressStyle(R.style.dialog);
        setContentView(view);

    }

    @Override
    public void setMessage(CharSequence message) {
        //do nothing
    }

    @Override
    public void setProgress(int value) {
        progressBar.setProgress(value);
        // The labels always read the value as a percent of 100, whatever setMax was given; for
        // example, 42 shows "已下载42%" and "42/100".
        updateText.setText("已下载" + value + "%");
        updateRightText.setText(value + "/100");
    }

    @Override
    public void setMax(int max) {
        progressBar.setMax(max);
    }
}
