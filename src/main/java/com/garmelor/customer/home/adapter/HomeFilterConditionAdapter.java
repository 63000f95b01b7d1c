/*
 * Binds a grid of recommended car brands: a brand's logo is loaded with a grey placeholder when
 * its URL is non-empty and hidden otherwise, and the brand name always goes into tv_car_name.
 */
package com.garmelor.customer.home.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garmelor.customer.R;
import com.garmelor.customer.home.mvp.model.CarsRecommBrandBean;

import java.util.List;

public class HomeFilterConditionAdapter extends BaseQuickAdapter<CarsRecommBrandBean.DataBean, BaseViewHolder> {

    /**
     * Hides the base adapter's context; the context passed to the constructor is used for Glide.
     */
    private Context mContext;

    public HomeFilterConditionAdapter(Context context, @Nullable List<CarsRecommBrandBean.DataBean> data) {
        super(R.layout.item_filter_condition_grid, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, CarsRecommBrandBean.DataBean item) {
        if (!TextUtils.isEmpty(item.logo)) {
            // setGone takes the visibility as its second argument: true shows the icon, and false
            // (below) hides it as GONE.
            helper.setGone(R.id.iv_icon, true);
            Glide.with(mContext).load(item.logo).apply(new RequestOptions()
                    .placeholder(R.drawable.shape_e5e5e5_pressed))
                    .into((ImageView) helper.getView(R.id.iv_icon));
        } else {
            helper.setGone(R.id.iv_icon, false);
        }
        helper.setText(R.id.tv_car_name, item.brandName);
    }
}
