/*
 * Binds each car entry to an item_car_list row. It loads the model image through Glide with a grey
 * placeholder and fills the series name, model name and guide price. It also fills the
 * down-payment and monthly-payment texts from format strings, first passing each through
 * ServiceUtil.replaceSensitiveWords with the adapter's context.
 */
package com.garmelor.customer.home.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garmelor.customer.R;
import com.garmelor.customer.home.mvp.model.CarBean;
import com.garmelor.customer.util.ServiceUtil;

/**
 * 车辆列表adapter
 */
public class CarListAdapter extends BaseQuickAdapter<CarBean.DataBean, BaseViewHolder> {

    private Context mContext;
    private boolean isNewCar;

    /**
     * Both arguments are only stored here.
     */
    public CarListAdapter(Context context, boolean isNewCar) {
        // Null data gives the base adapter an empty list until data is set later.
        super(R.layout.item_car_list, null);
        this.mContext = context;
        this.isNewCar = isNewCar;
    }

    @Override
    protected void convert(BaseViewHolder helper, CarBean.DataBean data) {
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.shape_e5e5e5_pressed);
        Glide.with(mContext)
                .load(data.modelImg)
                .apply(options)
                .into((ImageView) helper.getView(R.id.iv_car_img));
        helper.setText(R.id.tv_car_name, data.seriesName);
        helper.setText(R.id.tv_car_model, data.modelName);
        helper.setText(R.id.tv_car_price,
                mContext.getResources().getString(R.string.guide_price, data.guidancePrice));
        helper.setText(R.id.tv_car_down_payment_ratio,
                ServiceUtil.replaceSensitiveWords(mContext,
                        mContext.getResources().getString(R.string.car_down_payment_ratio, data.price)));
        helper.setText(R.id.tv_car_month_payment,
                ServiceUtil.replaceSensitiveWords(mContext,
                        mContext.getResources().getString(R.string.car_month_payment, data.monthPayment)));
        // The monthly-payment text is filled in above, but this sets the view to gone, so it is
        // not shown in any row.
        helper.setGone(R.id.tv_car_month_payment, false);
    }

}
