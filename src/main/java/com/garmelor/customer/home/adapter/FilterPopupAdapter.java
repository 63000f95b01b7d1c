/*
 * Holds the option strings of a filter popup with a single selection. selectedPosition marks the
 * one adapter position that shows the check icon and the selected state on its text and container.
 * setSelectedPosition changes it and refreshes the list.
 */
package com.garmelor.customer.home.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garmelor.customer.R;

/**
 * <p>
 * 筛选弹框的adapter
 * </p>
 */
public class FilterPopupAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * Starts below any valid adapter position, so no row matches and none appears selected until
     * setSelectedPosition is called.
     */
    private int selectedPosition = -5;

    public FilterPopupAdapter() {
        super(R.layout.item_filter_popup_view, null);
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyItemChanged(selectedPosition);   // 更新item
        // The full refresh also rebinds the row that was selected before, clearing its check;
        // notifying only the new row would leave two rows checked.
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_item_text, item);

        // 选中状态的问题
        if (selectedPosition == helper.getAdapterPosition()) {
            helper.setVisible(R.id.ic_selected_check, true);
            helper.getView(R.id.tv_item_text).setSelected(true);   // 选中状态的话需要设置为true
            helper.getView(R.id.ll_filter_item).setSelected(true); // 选中状态的话需要设置为true
        } else {
            // setGone with false hides the check icon entirely, and clearing the selected state
            // resets any styling left on a recycled view.
            helper.setGone(R.id.ic_selected_check, false);
            helper.getView(R.id.tv_item_text).setSelected(false);
            helper.getView(R.id.ll_filter_item).setSelected(false);
        }

    }
}
