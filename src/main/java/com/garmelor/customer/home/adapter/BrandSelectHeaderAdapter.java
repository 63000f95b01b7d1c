/*
 * Provides the header block above an indexed brand list. It holds a flow layout of past brand
 * picks kept in ACache under brand_search_history, a button that clears them, and a four-column
 * grid of recommended brands. The mode string passed as title decides what a pick does:
 * select_brand returns the chosen brand to the caller and finishes the activity, while
 * select_model opens the series screen for that brand. setPresenter must be called before the view
 * holder is created, because VH asks the presenter to build the history tag adapter. saveSearchKey
 * works only after a bind has stored mVH.
 */
package com.garmelor.customer.home.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garmelor.basecore.cache.ACache;
import com.garmelor.basecore.util.DensityUtil;
import com.garmelor.basecore.widget.RecycleViewDivider;
import com.garmelor.customer.R;
import com.garmelor.customer.home.mvp.model.CarBrandBean;
import com.garmelor.customer.home.mvp.model.CarsRecommBrandBean;
import com.garmelor.customer.home.mvp.presenter.BrandSelectPresenter;
import com.garmelor.customer.home.mvp.view.BrandSelectActivity;
import com.garmelor.customer.home.mvp.view.CarSeriesActivity;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import me.yokeyword.indexablerv.IndexableHeaderAdapter;

public class BrandSelectHeaderAdapter extends IndexableHeaderAdapter {

    /**
     * The view type reported by getItemViewType, which tells this header's rows apart from the
     * list's own rows.
     */
    private static final int TYPE = 1;

    private ACache mCache;
    private List<String> mListHistory;
    private TagAdapter<String> mHistoryTagAdapter;
    private BrandSelectPresenter mPresenter;
    private BrandSelectActivity mSource;
    private String mSelectTag;
    private CarsRecommBrandBean mRecommBrandBean;
    private CarsRecommBrandAdapter mBrandAdapter;
    /**
     * Upper bound on stored history entries; once it is reached, saveSearchKey drops the oldest.
     */
    private int maxKeepCount = 10;
    /**
     * The last bound holder, kept so saveSearchKey can redraw its flow layout.
     */
    private VH mVH;

    public BrandSelectHeaderAdapter(BrandSelectActivity source,
                                    String title,
                                    String indexTitle,
                                    String searchSource,
                                    List results) {
        super(indexTitle, searchSource, results);
        mSource = source;
        mSelectTag = title;
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent) {
        View inflate = LayoutInflater.from(mSource).inflate(R.layout.item_city_header, parent, false);
        // The cache must be set before new VH runs, because the VH constructor reads the stored
        // history from it.
        mCache = ACache.get(mSource);
        return new VH(inflate);
    }

    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, Object o) {
        final VH vh = (VH) holder;
        mVH = vh;
        // select_brand shows the history row only when there are entries, and select_model always
        // hides it. Any other tag leaves the row as the layout set it.
        switch (mSelectTag) {
            case "select_brand":
                if (mListHistory != null && mListHistory.size() > 0) {
                    vh.mRLSearchHistory.setVisibility(View.VISIBLE);
                } else {
                    vh.mRLSearchHistory.setVisibility(View.GONE);
                }
                break;
            case "select_model":
                mVH.mRLSearchHistory.setVisibility(View.GONE);
                break;
            default:
                break;
        }

        // A new recommended-brand adapter is built on every bind, so setRecommBrandBean must be
        // called before the header is bound for its data to appear. With no bean the section is
        // hidden and the adapter gets null data.
        if (mRecommBrandBean != null) {
            vh.llPopularBrands.setVisibility(View.VISIBLE);
            mBrandAdapter = new CarsRecommBrandAdapter(mSource, mRecommBrandBean.data);
        } else {
            vh.llPopularBrands.setVisibility(View.GONE);
            mBrandAdapter = new CarsRecommBrandAdapter(mSource, null);
        }
        vh.recView_popular_brands.setLayoutManager(new GridLayoutManager(mSource, 4));
        vh.recView_popular_brands.setHasFixedSize(true);
        // Nested scrolling is off so the grid moves with the outer indexed list rather than
        // scrolling on its own.
        vh.recView_popular_brands.setNestedScrollingEnabled(false);
        vh.recView_popular_brands.setAdapter(mBrandAdapter);
        mBrandAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                switch (mSelectTag) {
                    case "select_brand":
                        // The result carries a GroupListBean with only brandName and brandNo
                        // filled in.
                        Intent intent = new Intent();
                        CarBrandBean.DataBean.ResultListBean.GroupListBean groupListBean = new CarBrandBean.DataBean.ResultListBean.GroupListBean();
                        groupListBean.brandName = mBrandAdapter.getItem(position).brandName;
                        groupListBean.brandNo = mBrandAdapter.getItem(position).brandNo;
                        intent.putExtra("brandData", groupListBean);
                        mSource.setResult(Activity.RESULT_OK, intent);
                        mSource.finish();
                        break;
                    case "select_model":
                        // Reuses the activity's own intent, keeping its extras, points it at
                        // CarSeriesActivity and adds brandNo. The reply comes back under request
                        // code 2.
                        Intent intent1 = mSource.getIntent();
                        intent1.setClass(mSource, CarSeriesActivity.class);
                        intent1.putExtra("brandNo", mBrandAdapter.getItem(position).brandNo);
                        mSource.startActivityForResult(intent1, 2);
                        break;
                    default:
                        break;
                }
            }
        });

        // Clearing empties the shared list in place, redraws the tags, writes the empty list back
        // to the cache and hides the history row.
        vh.mIvClearHistory.setOnClickListener((View v) -> {
            mListHistory.clear();
            vh.mBrandFlowLayout.onChanged();
            mCache.put("brand_search_history", (Serializable) mListHistory);
            if (vh.mRLSearchHistory != null) {
                vh.mRLSearchHistory.setVisibility(View.GONE);
            }
        });

        //车品牌历史选择
        vh.mBrandFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // A history tag returns a result in every mode, carrying only the brand name.
                // brandNo is empty because the history list holds plain strings.
                Intent intent = new Intent();
                CarBrandBean.DataBean.ResultListBean.GroupListBean groupListBean = new CarBrandBean.DataBean.ResultListBean.GroupListBean();
                groupListBean.brandName=mHistoryTagAdapter.getItem(position);
                groupListBean.brandNo = "";
                intent.putExtra("brandData",  groupListBean);
                mSource.setResult(Activity.RESULT_OK, intent);
                mSource.finish();
                return false;
            }
        });
    }

    public void setPresenter(BrandSelectPresenter presenter) {
        this.mPresenter = presenter;
    }

    public void setRecommBrandBean(CarsRecommBrandBean recommBrandBean) {
        mRecommBrandBean = recommBrandBean;
    }

    /**
     * Puts searchKey at the front, keeping at most maxKeepCount entries, then saves the list and
     * redraws it. A key already present moves to index 0 and the size stays the same. With ten
     * entries stored, a new key evicts the last one, so the list stays at ten.
     */
    public void saveSearchKey(String searchKey) {
        if (mListHistory.contains(searchKey)) {
            mListHistory.remove(searchKey);
            mListHistory.add(0, searchKey);
        } else {
            if (mListHistory.size() < maxKeepCount) {
                mListHistory.add(0, searchKey);
            } else {
                mListHistory.remove(mListHistory.size() - 1);
                mListHistory.add(0, searchKey);
            }
        }
        mCache.put("brand_search_history", (Serializable) mListHistory);
        mVH.mBrandFlowLayout.onChanged();
    }


    @Override
    public int getItemViewType() {
        return TYPE;
    }

    private class VH extends RecyclerView.ViewHolder {
        RelativeLayout mRLSearchHistory;
        TagFlowLayout mBrandFlowLayout;
        ImageView mIvClearHistory;
        LinearLayout llPopularBrands;
        RecyclerView recView_popular_brands;

        public VH(View itemView) {
            super(itemView);

            mRLSearchHistory = (RelativeLayout) itemView.findViewById(R.id.rl_clear_brand_history);
            mIvClearHistory = (ImageView) itemView.findViewById(R.id.iv_clear_brand_history);
            mBrandFlowLayout = (TagFlowLayout) itemView.findViewById(R.id.brand_flow_layout);
            llPopularBrands = (LinearLayout) itemView.findViewById(R.id.ll_popular_brands);
            recView_popular_brands = (RecyclerView) itemView.findViewById(R.id.recView_popular_brands);
            // The divider is added once, here in the constructor. Adding it on every bind would
            // stack another decoration each time.
            recView_popular_brands.addItemDecoration(new RecycleViewDivider(mSource, LinearLayoutManager.VERTICAL, DensityUtil.dp2px(mSource, 3), mSource.getResources().getColor(R.color.color_f4f4f4)));
            // The list loaded here is the one instance that the tag adapter, the clear button and
            // saveSearchKey all edit. When the cache has no entry, an empty list is used.
            mListHistory = (List<String>) mCache.getAsObject("brand_search_history");
            if (mListHistory == null) {
                mListHistory = new ArrayList<>();
            }
            // mPresenter must already be set when this runs.
            mHistoryTagAdapter = mPresenter.initFlowLayout(mBrandFlowLayout, mListHistory);
            mBrandFlowLayout.setAdapter(mHistoryTagAdapter);
        }
    }
}
