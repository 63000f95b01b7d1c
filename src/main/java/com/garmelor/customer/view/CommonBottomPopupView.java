/*
 * Shows a bottom popup list built from one shared list of strings: an optional title row, the
 * caller's items, and a trailing 取消 row. Callers fill the list through setTitle and setItems
 * before the popup builds. initPopupContent then binds a CommonAdapter and routes taps: the title
 * row is ignored, the last row only dismisses, and any other row goes to OnChickListener with its
 * position in the full list.
 */
package com.garmelor.customer.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lxj.xpopup.core.BottomPopupView;
import com.garmelor.basecore.widget.divider.LinearDivider;
import com.garmelor.customer.R;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ViewConstructor")
public class CommonBottomPopupView extends BottomPopupView {

    private List<String> items = new ArrayList<>();
    private OnChickListener onChickListener;
    private boolean hasSetTitle;
    private boolean needDismissIfItemClicked;

    public CommonBottomPopupView(@NonNull Context context) {
        super(context);
    }

    /**
     * Always inserts at index 0, so the title lands first even if it is set after setItems, and it
     * shifts every position passed to OnChickListener up by one.
     */
    public void setTitle(String title) {
        items.add(0, title);
        hasSetTitle = true;
    }

    public void setNeedDismissIfItemClicked(boolean needDismissIfItemClicked) {
        this.needDismissIfItemClicked = needDismissIfItemClicked;
    }

    /**
     * Each call appends the given items and then one 取消 row; e.g. title T with items A and B gives
     * T, A, B, 取消, where index 3 is the cancel row.
     */
    public void setItems(List<String> items) {
        this.items.addAll(items);
        this.items.add("取消");
    }

    public void setOnChickListener(OnChickListener onChickListener) {
        this.onChickListener = onChickListener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_view_common;
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // Adds a divider only when none is present, so repeated initPopupContent calls on the same
        // view do not stack dividers.
        if (recyclerView.getItemDecorationCount() <= 0) {
            recyclerView.addItemDecoration(
                    new LinearDivider(
                            getContext(),
                            LinearLayoutManager.VERTICAL,
                            R.color.color_E5E5E5,
                            1));
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        if (items == null) {
            return;
        }

        CommonAdapter commonAdapter = new CommonAdapter(items);
        commonAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (position == 0 && hasSetTitle) {
                    return;
                }

                // Whatever row sits last is treated as cancel; it only dismisses and never reaches
                // the listener.
                if (position == commonAdapter.getData().size() - 1) {
                    dismiss();
                    return;
                }

                // Without a listener, item taps do nothing and the popup stays open.
                if (onChickListener == null) {
                    return;
                }

                // Dismisses before notifying, and the position given is in the full list, so with
                // a title the first caller item arrives as 1.
                if (needDismissIfItemClicked) {
                    dismiss();
                }
                onChickListener.onClick(position, commonAdapter.getData().get(position));

            }
        });
        commonAdapter.bindToRecyclerView(recyclerView);
    }

    public interface OnChickListener {
        void onClick(int position, String text);

    }

    public static class CommonAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public CommonAdapter(@Nullable List<String> data) {
            super(R.layout.item_comment_bottom_popup_view, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            // Row 0 gets color_313131 whether or not it is a title, the last row gets
            // color_BFBFBF, and all other rows get color_3984ff.
            if (helper.getAdapterPosition() == 0) {
                helper.setTextColor(R.id.textview, mContext.getResources().getColor(R.color.color_313131));
            } else if (helper.getAdapterPosition() == getItemCount() - 1) {
                helper.setTextColor(R.id.textview, mContext.getResources().getColor(R.color.color_BFBFBF));
            } else {
                helper.setTextColor(R.id.textview, mContext.getResources().getColor(R.color.color_3984ff));
            }
            helper.setText(R.id.textview, item);
        }
    }

}
