/*
 * Produces pages of score records for the scores screen from a locally built Observable rather
 * than a server call. getData sends page 1 to the refresh callbacks and any other page to
 * load-more, and createStaggeredObservable fills each page with pageSize identical fixed entries.
 */
package com.garmelor.customer.me.mvp.presenter;

import com.garmelor.basecore.grobal.Config;
import com.garmelor.basecore.http.ICallBack;
import com.garmelor.basecore.mvp.BasePresenter;
import com.garmelor.customer.me.mvp.model.MyScoreBean;
import com.garmelor.customer.me.mvp.view.MyScoresView;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;

public class MyScoresPresenter extends BasePresenter<MyScoresView> {

    public MyScoresPresenter(MyScoresView view) {
        super(view);
    }

    /**
     * pageIndex is 1-based; page 1 counts as a refresh, every later page as a load-more.
     */
    public void getData(final int pageIndex, final int pageSize) {

        addDisposable(createStaggeredObservable(pageIndex, pageSize), new ICallBack<MyScoreBean>() {
            @Override
            public void onSuccess(MyScoreBean bean) {
                if (pageIndex == 1) {
                    mView.refreshSuccess(bean);
                } else {
                    mView.loadMoreSuccess(bean);
                }
            }

            @Override
            public void onFail(String error) {
                if (pageIndex == 1) {
                    mView.refreshFailed(error);
                } else {
                    mView.loadMoreFailed(error);
                }
            }
        });
    }

    private Observable<MyScoreBean> createStaggeredObservable(final int pageIndex, final int pageSize) {
        // Converts to 0-based so the loop covers indices from (pageIndex-1)*pageSize up to but not
        // including pageIndex*pageSize; for pageIndex 2 and pageSize 10 that is 10 to 19, ten
        // entries.
        final int finalPageIndex = pageIndex - 1;
        return Observable.create(new ObservableOnSubscribe<MyScoreBean>() {
            @Override
            public void subscribe(ObservableEmitter<MyScoreBean> emitter) throws Exception {
                MyScoreBean data = new MyScoreBean();
                data.code = Config.Http.CODE_SUCC;
                // The total count is fixed at 50 whatever page is asked for.
                data.count = String.valueOf(50);
                if (data.data == null) {
                    data.data = new ArrayList<>();
                }
                // The index i only sets the size of the range; it is not written into the entries.
                for (int i = finalPageIndex * pageSize; i < (finalPageIndex + 1) * pageSize; i++) {
                    MyScoreBean.MyScoreModel mode = new MyScoreBean.MyScoreModel();
                    mode.mark = "成功支付订单";
                    mode.datetime = "2019-01-02 16:22:16";
                    mode.score = "+99";
                    data.data.add(mode);
                }
                emitter.onNext(data);
            }
        });
    }
}
