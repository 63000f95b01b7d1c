/*
 * Shows the ordered car. initViews fills in the first order image and the model name, and a tap on
 * the car row opens the car detail page for the order's carModel. Both paths return early when the
 * order is null, which leaves the views unfilled and the tap inert.
 */
package com.garmelor.customer.me.my_order.order_home;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.jakewharton.rxbinding2.view.RxView;
import com.garmelor.basecore.grobal.Config;
import com.garmelor.basecore.mvp.BaseSection;
import com.garmelor.customer.R;
import com.garmelor.customer.model.LoanOrderBean;
import com.garmelor.customer.util.PageUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

public class MyOrderCarInfoSection extends BaseSection<MyOrderCarInfoPresent> implements MyOrderCarInfoView {
    private LoanOrderBean.DataBean order;
    private ImageView ivCarImg;
    private TextView tvCarModel;
    private LinearLayout llCarInfo;

    public MyOrderCarInfoSection(Object source, LoanOrderBean.DataBean order) {
        super(source);
        this.order = order;
    }

    @Override
    public MyOrderCarInfoPresent onCreatePresenter() {
        return new MyOrderCarInfoPresent(this);
    }

    @Override
    protected void initViews() {
        llCarInfo = (LinearLayout) findView(R.id.ll_car);
        ivCarImg = (ImageView) findView(R.id.iv_car);
        tvCarModel = (TextView) findView(R.id.tv_model);
        // Views are looked up before this check, so initEvents can attach its click listener even
        // when there is no order.
        if(order == null){
            return;
        }

        // Only the first image is shown; a null or empty list leaves the image view as the layout
        // defines it.
        if(order.image != null && order.image.size()>0) {
            // The placeholder is shown while Glide loads the image into ivCarImg.
            Glide.with(getContext())
                    .load(order.image.get(0))
                    .apply(new RequestOptions().apply(new RequestOptions().placeholder(R.drawable.shape_e5e5e5_pressed)))
                    .into(ivCarImg);
        }
        tvCarModel.setText(order.carModelName);
    }

    @Override
    protected void initEvents() {
        // Debounced with the shared Config window and delivered on the main thread, since debounce
        // emits off it and the handler starts an activity.
        addDisposable(RxView.clicks(llCarInfo).debounce(Config.Debounce.During, Config.Debounce.Unit)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if(order == null){
                            return;
                        }
                        PageUtil.toCarDetailActivity(getContext(),order.carModel);
                    }
                }));
    }
}
