/*
 * Lists saved drafts as swipe-to-reveal rows showing cover, title and creation time. Each row's
 * SwipeLayout reports opening and closing back to the adapter. The draft entity's open flag
 * outlives view recycling, and currOpenStatusPosition records the last opened position so that the
 * next open can close it. The delete and drag views are child click targets handled outside the
 * adapter.
 */
package com.garmelor.customer.me.mvp.adapter;

import android.content.res.Resources;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garmelor.basecore.widget.SwipeLayout;
import com.garmelor.customer.R;
import com.garmelor.customer.home.mvp.model.DraftEntity;

import java.util.List;

public class MyDraftsInOneAdapter extends BaseQuickAdapter<DraftEntity, BaseViewHolder> {
    /**
     * Adapter position of the row last opened by a swipe, or -1 before any row has opened.
     */
    private int currOpenStatusPosition = -1;

    public MyDraftsInOneAdapter(@Nullable List<DraftEntity> data) {
        super(R.layout.item_my_drafts_in_one, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final DraftEntity item) {
        // Taps on the delete button and on the drag item go to the adapter's child-click listener.
        helper.addOnClickListener(R.id.tv_delete);
        helper.addOnClickListener(R.id.drag_item);
        final SwipeLayout swipeLayout = helper.getView(R.id.swipe_layout);
        swipeLayout.setOnActionsListener(new SwipeLayout.SwipeActionsListener() {
            @Override
            public void onOpen(int position, boolean isOpen) {
                // close the previously opened item
                if (currOpenStatusPosition != -1 && currOpenStatusPosition != helper.getAdapterPosition()
                        && currOpenStatusPosition < mData.size() && mData.get(currOpenStatusPosition).isOpen()) {
                    // The previous row is closed only when it is a different, in-range position
                    // whose entity is still marked open. Its flag is cleared first, so any later
                    // rebind also shows it closed.
                    mData.get(currOpenStatusPosition).setOpen(false);
                    View frontView = null;
                    // If that row is on screen, its SwipeLayout closes with animation. Otherwise
                    // notifyItemChanged rebinds it, and the rebind closes it without animation
                    // because its flag is now false.
                    if (getRecyclerView() != null) {
                        frontView = getViewByPosition(currOpenStatusPosition, R.id.swipe_layout);
                    }
                    if (frontView != null) {
                        if (frontView instanceof SwipeLayout) {
                            ((SwipeLayout) frontView).close(true);
                        }
                    } else {
                        notifyItemChanged(currOpenStatusPosition);
                    }
                }
                item.setOpen(true);
                currOpenStatusPosition = helper.getAdapterPosition();
            }

            @Override
            public void onClose() {
                // Only the flag is cleared here; currOpenStatusPosition keeps its value, and
                // onOpen checks it against this flag.
                item.setOpen(false);
            }
        });
        // Restores the swipe state from the entity without animation, since a recycled view may
        // still show another draft's state.
        if (item.isOpen()) {
            swipeLayout.openLeft(false);
        } else {
            swipeLayout.close(false);
        }

        //封面
        if (TextUtils.isEmpty(item.getCover())) {
            // setGone with false hides the cover view when there is no cover URI; true shows it
            // before the load.
            helper.setGone(R.id.iv_album, false);
        } else {
            helper.setGone(R.id.iv_album, true);
            // An exception while starting the image load is printed, and the row still binds its
            // title and time.
            try {
                Glide.with(mContext).load(item.getCover()).into((ImageView) helper.getView(R.id.iv_album));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        //标题
        helper.setText(R.id.tv_title, TextUtils.isEmpty(item.getTitle()) ? mContext.getString(R.string.draft_no_title_tip) : item.getTitle());
        // An empty title shows the placeholder string in color_ff3939; otherwise the title shows
        // in color_313131.
        helper.setTextColor(R.id.tv_title, TextUtils.isEmpty(item.getTitle()) ? mContext.getResources().getColor(R.color.color_ff3939) :
                mContext.getResources().getColor(R.color.color_313131));
        //创建时间
        helper.setText(R.id.tv_datetime, TimeUtils.millis2String(item.getCreateTime()));
    }
}
