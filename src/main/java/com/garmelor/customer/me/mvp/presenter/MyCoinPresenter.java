/*
 * Presenter that supplies coin-history pages to MyCoinView from an Observable built in memory
 * rather than from ServiceApi. getData wraps that Observable with addDisposable. Page 1 results go
 * to the refresh callbacks, and any other page number goes to the load-more callbacks, on success
 * and on failure alike.
 */
package com.garmelor.customer.me.mvp.presenter;

import com.garmelor.basecore.grobal.Config;
import com.garmelor.basecore.http.ICallBack;
import com.garmelor.basecore.mvp.BasePresenter;
import com.garmelor.customer.me.mvp.model.MyCoinBean;
import com.garmelor.customer.me.mvp.view.MyCoinView;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.Random;


public class MyCoinPresenter extends BasePresenter<MyCoinView> {

    public MyCoinPresenter(MyCoinView iView) {
        super(iView);
    }

    public void getData(final int pageIndex, int pageSize) {
        addDisposable(createStaggeredObservable(pageIndex, pageSize), new ICallBack<MyCoinBean>() {
            @Override
            public void onSuccess(MyCoinBean jsonBeans) {
                // Page 1 counts as a refresh; every other pageIndex, including 0 or a negative
                // value, counts as a load-more.
                if (pageIndex == 1) {
                    mView.refreshSuccess(jsonBeans);
                } else {
                    mView.loadMoreSuccess(jsonBeans);
                }
            }

            @Override
            public void onFail(String errorMsg) {
                if (pageIndex == 1) {
                    mView.refreshFailed(errorMsg);
                } else {
                    mView.loadMoreFailed(errorMsg);
                }
            }
        });
    }


    private Observable<MyCoinBean> createStaggeredObservable(int page, int pageSize) {
        // Turns the one-based page into a zero-based page offset; page 1 gives 0.
        final int finalPageIndex = page - 1;
        final Random random = new Random();
        return Observable.create(new ObservableOnSubscribe<MyCoinBean>() {
            @Override
            public void subscribe(ObservableEmitter<MyCoinBean> emitter) throws Exception {
                MyCoinBean bean = new MyCoinBean();
                // CODE_SUCC marks the bean as successful, and count is fixed at 50 whatever page
                // is asked for.
                bean.code = Config.Http.CODE_SUCC;
                bean.count = String.valueOf(50);
                if (bean.data == null) {
                    bean.data = new ArrayList<MyCoinBean.MyCoinModel>();
                }
                // Creates exactly pageSize rows. For example, page 2 with pageSize 10 runs i from
                // 10 to 19. A pageSize of zero or less yields an empty list.
                for (int i = finalPageIndex * pageSize; i < (finalPageIndex + 1) * pageSize; i++) {
                    MyCoinBean.MyCoinModel itemModel = new MyCoinBean.MyCoinModel();
                    itemModel.mark = "成功支付订单";
                    itemModel.datetime = "2019-01-02 16:22:16";
                    // The coin amount is random from 0 to 998, because the bound passed to nextInt
                    // is exclusive.
                    itemModel.coin = String.valueOf(random.nextInt(999));
                    itemModel.coinLeft = "颂豆剩余：3230";

                    bean.data.add(itemModel);
                }
                // Only onNext is emitted; the emitter never calls onComplete.
                emitter.onNext(bean);
            }
        });
    }

}
