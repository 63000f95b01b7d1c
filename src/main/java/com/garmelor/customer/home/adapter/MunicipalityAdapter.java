/*
 * Lists the cities of a province by name, reusing the brand item layout, so each row shows
 * cityName in its brand-name text view.
 */
package com.garmelor.customer.home.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garmelor.customer.R;
import com.garmelor.customer.home.mvp.model.RegionsBean;

import java.util.List;

public class MunicipalityAdapter extends BaseQuickAdapter<RegionsBean.Province.CityBean, BaseViewHolder> {
    public MunicipalityAdapter(@Nullable List<RegionsBean.Province.CityBean> data) {
        super(R.layout.item_brand, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RegionsBean.Province.CityBean item) {
        helper.setText(R.id.tv_brand_name,item.cityName);
    }
}
