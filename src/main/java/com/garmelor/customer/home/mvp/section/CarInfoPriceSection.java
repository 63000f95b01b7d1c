/*
 * Shows three valuation prices for a car inside a CarInfoPriceFragment and offers a reservation
 * button. initViews reads the prices from the fragment's arguments and prints them with two
 * decimals. A debounced tap on the button opens SellCarActvity and then calls finish. No presenter
 * is created.
 */
package com.garmelor.customer.home.mvp.section;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.jakewharton.rxbinding2.view.RxView;
import com.garmelor.basecore.grobal.Config;
import com.garmelor.basecore.mvp.BaseSection;
import com.garmelor.basecore.mvp.IController;
import com.garmelor.customer.R;
import com.garmelor.customer.home.mvp.model.CarFastAssessBean;
import com.garmelor.customer.home.mvp.view.CarInfoPriceFragment;
import com.garmelor.customer.home.mvp.view.SellCarActvity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

public class CarInfoPriceSection extends BaseSection {

    private CarInfoPriceFragment mSource;
    private TextView mTvDealerPrice;
    private TextView mTvDealerHandcartPrice;
    private TextView mTvPersonalTradingPrice;
    private TextView mTvReservationNow;
    private String carLogo;
    private String brandName;
    private String seriesName;
    private String assessNo;
    private String plateNum;
    private CarFastAssessBean.DataBean.ResultListBean.AssessBean.CarPriceBean mResultBean;

    public CarInfoPriceSection(Object source) {
        super(source);
        // The source must be a CarInfoPriceFragment whose arguments are set, because initViews
        // reads its Bundle without a null check.
        mSource = (CarInfoPriceFragment) source;
    }

    @Override
    protected void initViews() {
        mTvDealerPrice = (TextView) findView(R.id.tv_dealer_price);
        mTvDealerHandcartPrice = (TextView) findView(R.id.tv_dealer_handcart_price);
        mTvPersonalTradingPrice = (TextView)findView(R.id.tv_personal_trading_price);
        mTvReservationNow = (TextView)findView(R.id.tv_reservation_now);

        Bundle bundle = mSource.getArguments();
        mResultBean =(CarFastAssessBean.DataBean.ResultListBean.AssessBean.CarPriceBean)bundle.getSerializable("carinfo");
        carLogo=bundle.getString("carLogo");
        brandName=bundle.getString("brandName");
        seriesName=bundle.getString("seriesName");
        assessNo=bundle.getString("assessNo");
        plateNum=bundle.getString("plateNum");


        // Without a carinfo entry, the three price views keep whatever text the layout gives them.
        if(mResultBean!=null){

            // Each price is a string that Float.valueOf parses and "%.2f" prints with two
            // decimals, so "1234.5" shows as "1234.50"; a value that cannot be parsed throws a
            // NumberFormatException.
            mTvDealerPrice.setText(getResource().getString(R.string.dealer_price,String.format("%.2f",Float.valueOf(mResultBean.retail))));
            mTvDealerHandcartPrice.setText(getResource().getString(R.string.dealer_handcart_price,String.format("%.2f",Float.valueOf(mResultBean.purchase))));
            mTvPersonalTradingPrice.setText(getResource().getString(R.string.personal_trading_price,String.format("%.2f",Float.valueOf(mResultBean.personal))));
        }

    }

    @Override
    protected void initEvents() {
        // Debounce lets a tap through only once clicks have paused for the Config.Debounce period,
        // so a burst of taps opens a single screen. Because RxJava's debounce emits on a
        // background scheduler, observeOn moves the work back to the main thread before the
        // activity starts.
        addDisposable(
                RxView
                        .clicks(mTvReservationNow)
                        .debounce(Config.Debounce.During, Config.Debounce.Unit)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Object>() {
                            @Override
                            public void accept(Object o) throws Exception {
                                Intent intent = new Intent(getContext(),SellCarActvity.class);
                                startActivity(intent);
                                finish();
                            }
                        })
        );

    }

    @Override
    public IController.IPresenter onCreatePresenter() {
        // No presenter is needed: this section only shows its arguments and starts an activity.
        return null;
    }
}
