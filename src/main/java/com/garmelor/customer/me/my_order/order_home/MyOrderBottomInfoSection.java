/*
 * Bottom bar of the order screen. It looks up a map view and a call view, but only the call view
 * gets a handler, which opens a call dialog with a fixed number.
 */
package com.garmelor.customer.me.my_order.order_home;

import android.widget.TextView;

import com.jakewharton.rxbinding2.view.RxView;
import com.garmelor.basecore.grobal.Config;
import com.garmelor.basecore.mvp.BaseSection;
import com.garmelor.customer.R;
import com.garmelor.customer.model.LoanOrderBean;
import com.garmelor.customer.util.ServiceUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

public class MyOrderBottomInfoSection extends BaseSection<MyOrderBottomInfoPresent> implements MyOrderBottomInfoView {

    private LoanOrderBean.DataBean order;
    private TextView tvMap, tvCall;

    public MyOrderBottomInfoSection(Object source, LoanOrderBean.DataBean order) {
        super(source);
        this.order = order;
    }

    @Override
    public MyOrderBottomInfoPresent onCreatePresenter() {
        return new MyOrderBottomInfoPresent(this);
    }

    @Override
    protected void initViews() {
        tvMap = (TextView) findView(R.id.tv_map);
        tvCall = (TextView) findView(R.id.tv_call);
    }

    @Override
    protected void initEvents() {
        // Clicks are debounced with the shared Config window, so a burst of taps yields one
        // dialog. Results are observed on the main thread because debounce emits on a background
        // scheduler. The subscription is registered through addDisposable so the base section can
        // dispose it.
        addDisposable(RxView.clicks(tvCall).debounce(Config.Debounce.During, Config.Debounce.Unit)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        ServiceUtil.showCallPhoneDialog(getContext(),"4001234567","4001234567");
                    }
                }));
    }
}
