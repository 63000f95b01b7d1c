/*
 * Binds car entries for a merchant: model image with a grey placeholder while loading, series and
 * model names, and price and monthly payment lines built from format strings. Both money lines
 * pass through ServiceUtil.replaceSensitiveWords after formatting.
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

public class MerchantLabelCarAdapter extends BaseQuickAdapter<CarBean.DataBean, BaseViewHolder> {

    private Context mContext;

    public MerchantLabelCarAdapter(Context context) {
        // Starts with no data, and the list is supplied later through the base adapter.
        super(R.layout.item_merchant_label_car, null);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, CarBean.DataBean item) {
        Glide.with(mContext).load(item.modelImg).apply(new RequestOptions().placeholder(R.drawable.shape_e5e5e5_pressed)).into((ImageView) helper.getView(R.id.iv_car_img));
        helper.setText(R.id.tv_car_series_name, item.seriesName);
        helper.setText(R.id.tv_car_name, item.modelName);
        // item.price is formatted into merchant_quote_price before the wording filter runs, so the
        // filter sees the whole sentence.
        helper.setText(R.id.tv_car_down_payment_ratio, ServiceUtil.replaceSensitiveWords(mContext,mContext.getResources().getString(R.string.merchant_quote_price, item.price)));
        helper.setText(R.id.tv_car_month_payment, ServiceUtil.replaceSensitiveWords(mContext,mContext.getResources().getString(R.string.car_month_payment, item.monthPayment)));
    }
}
