/*
 * Binds each SearchBean into an item_selected_brand cell that shows its value as the brand name,
 * and makes the delete icon a child click target so the owning screen can remove that brand.
 */
package com.garmelor.customer.home.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garmelor.customer.R;
import com.garmelor.customer.home.mvp.model.SearchBean;

public class SelectedBrandGridAdapter extends BaseQuickAdapter<SearchBean, BaseViewHolder> {

    private Context mContext;

    public SelectedBrandGridAdapter(Context context) {
        // Starts with no data; items arrive later through the base adapter's data methods.
        super(R.layout.item_selected_brand, null);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchBean searchBean) {
        helper.setText(R.id.tv_select_brand_name, searchBean.value);

        helper.addOnClickListener(R.id.iv_delete_selected_brand);
    }

}
