/*
 * Sends a report about a comment, a reply or an article, whichever id arrived in the Intent, with
 * the text typed by the user. Text shorter than 6 characters after trimming is refused with a
 * warning. Success shows a toast and closes the activity; failure shows the error and stays open.
 */
package com.garmelor.customer.home.mvp.section;

import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.jakewharton.rxbinding2.view.RxView;
import com.garmelor.basecore.grobal.Config;
import com.garmelor.basecore.mvp.BaseSection;
import com.garmelor.basecore.widget.nicetoast.Toasty;
import com.garmelor.customer.R;
import com.garmelor.customer.home.mvp.presenter.ReportPresenter;
import com.garmelor.customer.home.mvp.ui.ReportActivity;
import com.garmelor.customer.home.mvp.view.ReportView;

public class ReportSection extends BaseSection<ReportPresenter> implements ReportView {

    private String commentNo;
    private EditText etContent;
    private TextView tvCommit;
    private ReportActivity mSource;
    private String replyNo;
    private String publishNo;

    /**
     * Any of the three ids may be absent; initEvents uses the first non-empty one.
     */
    public ReportSection(Object source) {
        super(source);
        mSource = (ReportActivity) source;

        commentNo = getIntent().getStringExtra("commentNo");
        replyNo = getIntent().getStringExtra("replyNo");
        publishNo = getIntent().getStringExtra("publishNo");
    }

    @Override
    public ReportPresenter onCreatePresenter() {
        return new ReportPresenter(this);
    }

    @Override
    protected void initViews() {
        etContent = findView(R.id.et_content);
        tvCommit = findView(R.id.tv_commit);
    }

    @Override
    protected void initEvents() {
        addDisposable(RxView.clicks(tvCommit)
                .throttleFirst(Config.Debounce.During, Config.Debounce.Unit)
                .subscribe(aVoid -> {
                    // Counts after trimming, so spaces alone never pass.
                    if (etContent.getText().toString().trim().length() < 6) {
                        Toasty.warning(mSource, "请再多说点吧！");
                        return;
                    }

                    // Order of precedence: commentNo, then replyNo, then publishNo. If all three
                    // are empty, the tap sends nothing.
                    if (!TextUtils.isEmpty(commentNo)) {
                        mPresenter.reportComment(commentNo, etContent.getText().toString().trim());
                    } else if (!TextUtils.isEmpty(replyNo)) {
                        mPresenter.reportReply(replyNo, etContent.getText().toString().trim());
                    } else if (!TextUtils.isEmpty(publishNo)) {
                        mPresenter.reportArticle(publishNo, etContent.getText().toString().trim());
                    }
                }));
    }

    @Override
    public void onReportSuccess() {
        Toasty.success(mSource, "举报成功！");
        mSource.finish();
    }

    @Override
    public void onReportFailed(String msg) {
        Toasty.error(mSource, msg);
    }
}
