/*
 * Shows a list of plain strings, one per item_select_text row, writing each string into
 * tv_item_text. The list passed in, which may be null, becomes the adapter's data.
 */
package com.garmelor.customer.home.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garmelor.customer.R;

import java.util.List;

public class CarNewOldAdpater extends BaseQuickAdapter<String, BaseViewHolder> {

    public CarNewOldAdpater(@Nullable List<String> data) {
        super(R.layout.item_select_text, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_item_text, item);
    }
}
