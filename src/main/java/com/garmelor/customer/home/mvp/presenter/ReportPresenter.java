/*
 * Sends user reports for a comment, a reply or a published article. Each method puts the target's
 * id and the report text in a params map and calls its own endpoint. All three share the single
 * onReportSuccess and onReportFailed pair, so the view cannot tell from the callback which kind of
 * report finished.
 */
package com.garmelor.customer.home.mvp.presenter;

import com.garmelor.basecore.http.BaseBean;
import com.garmelor.basecore.http.ICallBack;
import com.garmelor.basecore.http.RetrofitUtil;
import com.garmelor.basecore.mvp.BasePresenter;
import com.garmelor.customer.api.ServiceApi;
import com.garmelor.customer.home.mvp.view.ReportView;

import java.util.HashMap;
import java.util.Map;

public class ReportPresenter extends BasePresenter<ReportView> {

    public ReportPresenter(ReportView mView) {
        super(mView);
    }

    /**
     * Reports a comment, keyed by commentNo.
     */
    public void reportComment(String commentNo, String reportContent) {
        Map<String, Object> params = new HashMap<>();
        params.put("commentNo", commentNo);
        params.put("reportContent", reportContent);
        addDisposable(RetrofitUtil.create(ServiceApi.class).reportComment(params), new ICallBack() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                mView.onReportSuccess();
            }

            @Override
            public void onFail(String s) {
                mView.onReportFailed(s);
            }
        });
    }

    /**
     * Reports a reply, keyed by replyNo. The result goes to the same callbacks as comment reports.
     */
    public void reportReply(String replyNo, String reportContent) {
        Map<String, Object> params = new HashMap<>();
        params.put("replyNo", replyNo);
        params.put("reportContent", reportContent);
        addDisposable(RetrofitUtil.create(ServiceApi.class).reportReply(params), new ICallBack() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                mView.onReportSuccess();
            }

            @Override
            public void onFail(String s) {
                mView.onReportFailed(s);
            }
        });
    }

    /**
     * Reports an article, keyed by publishNo. The result goes to the same shared callbacks.
     */
    public void reportArticle(String publishNo, String reportContent) {
        Map<String, Object> params = new HashMap<>();
        params.put("publishNo", publishNo);
        params.put("reportContent", reportContent);
        addDisposable(RetrofitUtil.create(ServiceApi.class).reportArticle(params), new ICallBack() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                mView.onReportSuccess();
            }

            @Override
            public void onFail(String s) {
                mView.onReportFailed(s);
            }
        });
    }
}
