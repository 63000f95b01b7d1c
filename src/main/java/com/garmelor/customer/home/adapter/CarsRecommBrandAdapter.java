/*
 * Fills a grid of recommended brands using the item_home_func_grid layout. Each cell gets the
 * brand logo, loaded by Glide into iv_icon with a grey placeholder while it loads, and the brand
 * name in tv_car_name. The list given to the constructor, which may be null, is the adapter's
 * starting data.
 */
package com.garmelor.customer.home.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garmelor.customer.R;
import com.garmelor.customer.home.mvp.model.CarsRecommBrandBean;

import java.util.List;

public class CarsRecommBrandAdapter extends BaseQuickAdapter<CarsRecommBrandBean.DataBean, BaseViewHolder> {

    private Context mContext;

    public CarsRecommBrandAdapter(Context context, @Nullable List<CarsRecommBrandBean.DataBean> data) {
        super(R.layout.item_home_func_grid, data);
        mContext = context;

    }

    @Override
    protected void convert(BaseViewHolder helper, CarsRecommBrandBean.DataBean data) {
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.shape_e5e5e5_pressed);
        // Glide is bound to the stored context, so loads follow that context's lifecycle.
        Glide.with(mContext)
                .load(data.logo)
                .apply(options)
                .into((ImageView) helper.getView(R.id.iv_icon));
        helper.setText(R.id.tv_car_name, data.brandName);
    }

}
