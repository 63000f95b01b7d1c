/*
 * Shows a two-column grid of advertisement items handed over by the launching activity and opens a
 * news detail page for the tapped item. The constructor reads the "data" parcelable list from the
 * intent before initViews builds the adapter from it, so the grid shows exactly what was passed in
 * and no request is made here.
 */
package com.garmelor.customer.home.mvp.section;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.garmelor.basecore.mvp.BaseSection;
import com.garmelor.basecore.util.DensityUtil;
import com.garmelor.basecore.widget.ItemDecoration.GridSpacesItemDecoration;
import com.garmelor.customer.R;
import com.garmelor.customer.home.adapter.GuessYouLikeAdapter;
import com.garmelor.customer.home.mvp.model.SongCheCircleDetailBean;
import com.garmelor.customer.home.mvp.presenter.GuessYouLikeListPresenter;
import com.garmelor.customer.home.mvp.ui.GuessYouLikeListActivity;
import com.garmelor.customer.home.mvp.view.GuessYouLikeListView;
import com.garmelor.customer.util.PageUtil;

import java.util.ArrayList;

public class GuessYouLikeListSection extends BaseSection<GuessYouLikeListPresenter> implements GuessYouLikeListView {

    private RecyclerView rvGuessYouLike;
    private GuessYouLikeAdapter mGuessYouLikeAdapter;
    /**
     * Null when the intent has no "data" extra.
     */
    private ArrayList<SongCheCircleDetailBean.AdvertisementModel> advermentVOList;

    public GuessYouLikeListSection(Object source) {
        super(source);
        mSource = (GuessYouLikeListActivity) source;
        advermentVOList = getIntent().getParcelableArrayListExtra("data");
    }

    private GuessYouLikeListActivity mSource;

    @Override
    public GuessYouLikeListPresenter onCreatePresenter() {
        return new GuessYouLikeListPresenter(this);
    }

    @Override
    protected void initViews() {
        rvGuessYouLike = (RecyclerView) findView(R.id.rv_guess_you_like);
        mGuessYouLikeAdapter = new GuessYouLikeAdapter(advermentVOList);
        mGuessYouLikeAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The item is looked up by position in the adapter's current data, and only its title
            // and link are passed on.
            SongCheCircleDetailBean.AdvertisementModel item = mGuessYouLikeAdapter.getData().get(position);
            PageUtil.toNewsDetailActivity(getContext(), item.advermentTitle, item.linkUrl, null);
        });
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
        // The 16dp spacing decoration is added only when the list has none, so running initViews
        // again does not stack extra gaps.
        if (rvGuessYouLike.getItemDecorationCount() <= 0) {
            rvGuessYouLike.addItemDecoration(new GridSpacesItemDecoration(DensityUtil.dp2px(getContext(), 16f),0));
        }
        rvGuessYouLike.setNestedScrollingEnabled(false);
        rvGuessYouLike.setLayoutManager(gridLayoutManager);
        rvGuessYouLike.setAdapter(mGuessYouLikeAdapter);
    }



    @Override
    protected void initEvents() {

    }
}
