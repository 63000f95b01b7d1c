/*
 * Binds merchant store rows: the first attached image, the store name, a quoted price line, the
 * distance formatted to two decimals with the business district, and a reservation button
 * registered as a child click for the host. String resources build both the price and the distance
 * text.
 */
package com.garmelor.customer.home.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garmelor.customer.R;
import com.garmelor.customer.home.mvp.model.MerchantsListBean;
import com.garmelor.customer.main.mvp.view.BaseActivity;

public class FranchiseStoreAdapter extends BaseQuickAdapter<MerchantsListBean.DataBean, BaseViewHolder> {

    /**
     * This field hides the base adapter's context; the BaseActivity passed in serves both Glide
     * and resource lookups.
     */
    private BaseActivity mContext;

    public FranchiseStoreAdapter(BaseActivity context) {
        super(R.layout.item_franchise_store, null);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, MerchantsListBean.DataBean item) {
        // An image is loaded only when the store has at least one attachment, and only the first
        // one is used.
        if (item.list != null && item.list.size() > 0) {
            Glide.with(mContext).load(item.list.get(0).attachUrl).apply(new RequestOptions()
                    .placeholder(R.drawable.shape_e5e5e5_pressed))
                    .into((ImageView) helper.getView(R.id.iv_franchise_store_img));
        }
        helper.setText(R.id.tv_franchise_store_name, item.corpName);
        String price = "";
        // An empty price shows the no-quote text; otherwise the unit text is added, so "12.5"
        // becomes "12.5" plus ten_thousand, and the result fills the quote_price format.
        if (TextUtils.isEmpty(item.price)) {
            price = mContext.getResources().getString(R.string.no_quoted_price);
        } else {
            price = item.price + mContext.getResources().getString(R.string.ten_thousand);
        }
        helper.setText(R.id.tv_franchise_store_quote, mContext.getResources().getString(R.string.quote_price, price));
        // An empty distance is set to "0" on the bean itself, so the stored item keeps "0" after
        // this bind.
        if (TextUtils.isEmpty(item.distance)){
            item.distance = "0";
        }
        String distance = item.distance + "";
        // Rounds to two decimals with the default locale, so "3.14159" shows as "3.14"; a
        // non-numeric distance makes Float.valueOf throw NumberFormatException.
        distance = "" + String.format("%.2f", Float.valueOf(distance));
        helper.setText(R.id.tv_franchise_store_distance_location,
                mContext.getString(R.string.distance_and_location, distance, item.bizDistrictName));

        helper.addOnClickListener(R.id.tv_reservation_to_store);
    }
}
