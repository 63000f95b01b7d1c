/*
 * Drives a swipe-refreshable list of mixed rows (a banner page set, headline links, staggered
 * grids and forum content posts) for the fragment it is built from, acting as the view side of
 * ChoicenessPresenter. User gestures on rows become presenter calls or activity launches, and the
 * presenter answers through the ChoicenessView callbacks, which fill the adapter or roll back
 * optimistic edits. Like and follow change the row at once through changeItemImmediately, and a
 * follow also goes out on RxBus as a "follow" event. Events arriving through updateItem patch,
 * remove or reload rows. initViews must run before initEvents, which wires the listeners and
 * starts the first refresh.
 */
package com.garmelor.customer.home.mvp.section;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.jakewharton.rxbinding2.view.RxView;
import com.garmelor.basecore.event.RxEvent;
import com.garmelor.basecore.grobal.Config;
import com.garmelor.basecore.ui.NoAlphaItemAnimator;
import com.garmelor.basecore.util.DensityUtil;
import com.garmelor.customer.home.mvp.model.NewsBean;
import com.garmelor.basecore.widget.divider.LinearDivider;
import com.garmelor.basecore.widget.nicetoast.Toasty;
import com.garmelor.customer.R;
import com.garmelor.customer.home.adapter.ChoicenessAdapter;
import com.garmelor.customer.home.adapter.HomeStaggeredAdapter;
import com.garmelor.customer.home.mvp.model.CategoryBean;
import com.garmelor.customer.home.mvp.model.MultiItemObjModel;
import com.garmelor.customer.home.mvp.presenter.ChoicenessPresenter;
import com.garmelor.customer.home.mvp.ui.ChoicenessFragment;
import com.garmelor.customer.home.mvp.ui.ReportActivity;
import com.garmelor.customer.home.mvp.ui.SearchActivity;
import com.garmelor.customer.home.mvp.ui.ShortVideoPlayerActivity;
import com.garmelor.customer.home.mvp.ui.SongCheCircleDetailActivity;
import com.garmelor.customer.home.mvp.view.ChoicenessView;
import com.garmelor.customer.home.mvp.view.NewsListActivity;
import com.garmelor.customer.model.RxCategoryModel;
import com.garmelor.customer.util.PageUtil;
import com.garmelor.customer.util.ServiceUtil;

import java.util.ArrayList;
import java.util.List;

public class ChoicenessSection extends CategorySection<ChoicenessPresenter> implements ChoicenessView {

    /**
     * The owning fragment; its arguments supply the category numbers, and it provides the context
     * for the layout manager, divider and report screen.
     */
    private ChoicenessFragment mSource;

    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;

    /**
     * Number of content posts asked for on each load-more request.
     */
    private static final int PAGE_SIZE = 10;

    private ChoicenessAdapter mChoicenessAdapter;

    /**
     * Category passed to refresh along with categoryNoOfTouristForum; it stays null when the
     * fragment has no arguments.
     */
    private String categoryNo;

    /**
     * Category used by both refresh and loadMore, so it selects the forum feed that paging
     * continues.
     */
    private String categoryNoOfTouristForum;

    /**
     * The cast assumes the source is always a ChoicenessFragment; any other type throws
     * ClassCastException here.
     */
    public ChoicenessSection(Object source) {
        super(source);
        mSource = (ChoicenessFragment) source;

        Bundle bundle = mSource.getArguments();
        if (bundle != null) {
            categoryNo = bundle.getString("categoryNo");
            categoryNoOfTouristForum = bundle.getString("categoryNoOfTouristForum");
        }
    }

    @Subscribe
    public void updateItem(RxEvent<RxCategoryModel> rxEvent) {
        // Events whose data is not an RxCategoryModel, including null data, are ignored.
        if (!(rxEvent.getData() instanceof RxCategoryModel)) return;

        // "delete" and "follow" are patched in place by the presenter, "refresh" reloads the whole
        // list, and any other code counts as a non-follow item update.
        if (rxEvent.getCode().equals("delete")) {
            mPresenter.deleteOnUI(rxEvent, mChoicenessAdapter, mRecyclerView);
        } else if (rxEvent.getCode().equals("refresh")) {
            refresh();
        } else if (rxEvent.getCode().equals("follow")) {
            mPresenter.updateItemOfFollowInChoiceness(rxEvent, mChoicenessAdapter, mRecyclerView);
        } else{
            mPresenter.updateItemExcludeFollowInChoiceness(rxEvent, mChoicenessAdapter, mRecyclerView);
        }
    }

    @Override
    protected void like(String publishNo, boolean isPositive, int fromPosition) {
        mPresenter.like(publishNo, isPositive, fromPosition);
    }

    @Override
    protected void follow(String userNo, boolean isPositive, int fromPosition) {
        mPresenter.follow(userNo, isPositive, fromPosition);
    }

    @Override
    protected void collect(String publishNo, boolean isCollected, int position) {
        mPresenter.collect(publishNo, isCollected, position);
    }

    @Override
    protected void delete(String publishNo, int position) {
        // The base class runs first, then the loading indicator is shown while the presenter sends
        // the delete.
        super.delete(publishNo, position);
        showLoading();
        mPresenter.delete(publishNo, position);
    }

    @Override
    protected void notifyItemChanged(BaseQuickAdapter<?, BaseViewHolder> adapter, int position) {
        // A null adapter is skipped, so callers may pass whichever adapter they hold without
        // checking it first.
        if (adapter != null){
            adapter.notifyItemChanged(position);
        }
    }

    @Override
    protected void gotoReportActivity(String publishNo) {
        // getNotnullActivity is used rather than getContext, so the report screen is started from
        // an activity.
        Intent intent = new Intent(mSource.getNotnullActivity(), ReportActivity.class);
        intent.putExtra("publishNo", publishNo);
        startActivity(intent);
    }

    @Override
    public ChoicenessPresenter onCreatePresenter() {
        return new ChoicenessPresenter(this);
    }

    @Override
    protected void initViews() {
        mSwipeRefreshLayout = findView(R.id.srl_choiceness);

        mSwipeRefreshLayout.setColorSchemeColors(Color.rgb(57, 132, 255));

        mRecyclerView = findView(R.id.rv_choiceness);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mSource.getContext());

        LinearDivider linearDivider = new LinearDivider(mSource.getContext(), LinearLayoutManager.VERTICAL, R.color.transparent, DensityUtil.dp2px(getContext(), 11));

        // initViews can run again on the same RecyclerView, and this check stops a second 11 dp
        // transparent gap decoration from stacking on the first.
        if (mRecyclerView.getItemDecorationCount() <= 0) {
            mRecyclerView.addItemDecoration(linearDivider);
        }
        // NoAlphaItemAnimator is set so that notifyItemChanged after a like or follow redraws the
        // row in place.
        mRecyclerView.setItemAnimator(new NoAlphaItemAnimator());
        mRecyclerView.setLayoutManager(linearLayoutManager);

        // The adapter starts with no data and is filled by onRefreshSuccess.
        mChoicenessAdapter = new ChoicenessAdapter(null);
    }

    @Override
    protected void initEvents() {
        // A pull gesture and the first load at the end of initEvents both go through refresh.
        mSwipeRefreshLayout.setOnRefreshListener(() -> refresh());
        mChoicenessAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Only forum content rows react to a whole-row click; banners, headlines and grids
            // handle their own child clicks.
            int type = adapter.getItemViewType(position);
            switch (type) {
                // content item
                case MultiItemObjModel.ITEM_TYPE_TOURIST_FORUM:
                    CategoryBean.CategoryModel viewModel = (CategoryBean.CategoryModel) mChoicenessAdapter.getData().get(position).getObj();
                    handleItemClick(viewModel, position);
                    break;
                default:
                    break;
            }
        });

        // action types: 1 star, 2 comment, 3 follow, 4 share, 5 avatar
        mChoicenessAdapter.setOnItemChildClickListener((adapter, v, position) -> {
            // Like and follow first require a logged-in user and do nothing when doUserLogin
            // returns false; comment and share go ahead without that check.
            switch (v.getId()) {
                case R.id.tv_nickname:
                case R.id.iv_avatar:
                    resolveAdapterClick(PERSONAL_ZONE, adapter, position);
                    break;
                case R.id.tv_headline_more:
                    startActivity(new Intent(getContext(), NewsListActivity.class));
                    break;
                case R.id.ctv_comment:
                    resolveAdapterClick(COMMENT, adapter, position);
                    break;
                case R.id.ctv_star:
                    if (!ServiceUtil.doUserLogin(getContext())) {
                        return;
                    }

                    resolveAdapterClick(LIKE, adapter, position);
                    break;
                case R.id.iv_list_share:
                    resolveAdapterClick(SHARE, adapter, position);
                    break;
                case R.id.ctv_follow:
                    if (!ServiceUtil.doUserLogin(getContext())) {
                        return;
                    }
                    resolveAdapterClick(FOLLOW, adapter, position);
                    break;
                case R.id.view_banner:
                    // For the banner, position is the index of the banner page, not a row in the
                    // list; the banners are the list's first row, and a page opens its url.
                    String url = ((NewsBean) mChoicenessAdapter.getData().get(0).getObj()).data.get(position).url;
                    PageUtil.toNewsDetailActivity(getContext(), "", url, "");
                    break;
                case R.id.rv_staggered:
                    // For a staggered grid the callback's adapter is the nested
                    // HomeStaggeredAdapter, so position indexes that grid's items and not the
                    // outer list.
                    CategoryBean.CategoryModel viewModelForStatggered = ((HomeStaggeredAdapter) adapter).getData().get(position);
                    handleItemClick(viewModelForStatggered, position);
                    break;
                default:
                    break;
            }
        });

        mChoicenessAdapter.setOnLoadMoreListener(() -> {
            // Paging continues from the last row. Only a forum content row carries the seqNum
            // cursor, so if the list ends with any other row type, load-more is marked as
            // finished.
            MultiItemObjModel model = mChoicenessAdapter.getData().get(mChoicenessAdapter.getData().size() - 1);
            if (model.getItemType() == MultiItemObjModel.ITEM_TYPE_TOURIST_FORUM) {
                CategoryBean.CategoryModel contentItem = (CategoryBean.CategoryModel) model.getObj();
                // Example: when the last content row has seqNum 40, the next page asks for 10
                // posts after that cursor in categoryNoOfTouristForum.
                mPresenter.loadMore(contentItem.seqNum, PAGE_SIZE,categoryNoOfTouristForum);
            } else {
                mChoicenessAdapter.loadMoreEnd();
            }
        }, mRecyclerView);

        // The listeners are all set before the adapter is attached to the list.
        mRecyclerView.setAdapter(mChoicenessAdapter);

        // throttleFirst passes only the first tap in each debounce window, so a double tap opens
        // one search screen; the disposable is registered with the base class.
        addDisposable(RxView.clicks(findView(R.id.ll_search))
                .throttleFirst(Config.Debounce.During, Config.Debounce.Unit)
                .subscribe(o -> startActivity(new Intent(getContext(), SearchActivity.class))));
        // Starts the first load as soon as the listeners are in place.
        refresh();
    }

    private void handleItemClick(CategoryBean.CategoryModel categoryModel, int position) {
        // A relationContentFlag of "2" opens the circle detail and "3" opens the video player,
        // both with publishNo and the list position. Any other value opens the post's publishUrl
        // as a news page.
        switch (categoryModel.relationContentFlag) {
            case "2":
                //跳转到吧车圈
                Intent intent = new Intent(getContext(), SongCheCircleDetailActivity.class);
                intent.putExtra("fromPosition", position);
                intent.putExtra("publishNo", categoryModel.publishNo);
                startActivity(intent);
                break;
            case "3":
                //跳转视频
                Intent videoIntent = new Intent(getContext(), ShortVideoPlayerActivity.class);
                videoIntent.putExtra("publishNo", categoryModel.publishNo);
                videoIntent.putExtra("fromPosition", position);
                startActivity(videoIntent);
                break;
            default:
                PageUtil.toNewsDetailActivity(getContext(), categoryModel.title, categoryModel.publishUrl, "");
                break;
        }
    }

    private void resolveAdapterClick(int actionType, BaseQuickAdapter adapter, int position) {
        // The entity comes from the nested grid's own data when the click came from a staggered
        // grid, and otherwise from the wrapped object of the outer row at that position.
        if (adapter instanceof HomeStaggeredAdapter) {
            CategoryBean.CategoryModel entity = ((HomeStaggeredAdapter) adapter).getData().get(position);
            handleItemChildClick(adapter, actionType, entity, position);
        } else {
            CategoryBean.CategoryModel entity = (CategoryBean.CategoryModel) mChoicenessAdapter.getData().get(position).getObj();
            handleItemChildClick(adapter, actionType, entity, position);
        }
    }

    /**
     * This updates the row on screen before the server answers. The failure callbacks call it
     * again with the opposite isPositive to roll the change back.
     */
    private void changeItemImmediately(int actionType, boolean isPositive, BaseQuickAdapter adapter, int position) {
        // Both branches set the flag to "1" for a positive action and "-1" otherwise, then redraw
        // only that row.
        switch (actionType) {
            // star
            case LIKE:
                // The adapter type decides how the model is reached: a grid adapter holds
                // CategoryModel items directly, and ChoicenessAdapter wraps them in
                // MultiItemObjModel.
                if (adapter instanceof HomeStaggeredAdapter) {
                    ((HomeStaggeredAdapter) adapter).getData().get(position).thumbFlag = isPositive ? "1" : "-1";
                    plusOrMinusStar(isPositive, ((HomeStaggeredAdapter) adapter).getData().get(position));
                    ((HomeStaggeredAdapter) adapter).notifyItemChanged(position);
                } else if (adapter instanceof ChoicenessAdapter) {
                    ((CategoryBean.CategoryModel) ((ChoicenessAdapter) adapter).getData().get(position).getObj()).thumbFlag = isPositive ? "1" : "-1";
                    plusOrMinusStar(isPositive, ((CategoryBean.CategoryModel) ((ChoicenessAdapter) adapter).getData().get(position).getObj()));
                    ((ChoicenessAdapter) adapter).notifyItemChanged(position);
                }
                break;
            // follow
            case FOLLOW:
                // userNo stays null for any other adapter type, and then no event is posted.
                String userNo = null;
                if (adapter instanceof HomeStaggeredAdapter) {
                    userNo = ((HomeStaggeredAdapter) adapter).getData().get(position).publisher;
                    ((HomeStaggeredAdapter) adapter).getData().get(position).attentHimFlag = isPositive ? "1" : "-1";
                    ((HomeStaggeredAdapter) adapter).notifyItemChanged(position);
                } else if (adapter instanceof ChoicenessAdapter) {
                    userNo = ((CategoryBean.CategoryModel) ((ChoicenessAdapter) adapter).getData().get(position).getObj()).publisher;
                    ((CategoryBean.CategoryModel) ((ChoicenessAdapter) adapter).getData().get(position).getObj()).attentHimFlag = isPositive ? "1" : "-1";
                    ((ChoicenessAdapter) adapter).notifyItemChanged(position);
                }
                if (userNo == null) return;
                RxCategoryModel rxCategoryModel = new RxCategoryModel(userNo);
                rxCategoryModel.setFollow(isPositive);
                // The change is published as a "follow" event for the same user; this is the code
                // updateItem routes to updateItemOfFollowInChoiceness.
                RxBus.get().post(new RxEvent<>("follow", rxCategoryModel));
                break;
        }
    }


    private void refresh() {
        //刷新
        mPresenter.refresh(categoryNo,categoryNoOfTouristForum);
    }

    @Override
    public void onRefreshSuccess(List<MultiItemObjModel> data) {
        // The swipe spinner is stopped only after the new rows are handed to the adapter.
        PageUtil.handleAdapter(data, mChoicenessAdapter);
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onRefreshFailed(String msg) {
        mSwipeRefreshLayout.setRefreshing(false);
        // The spinner is cleared on failure as well, so it never stays stuck after an error.
        Toasty.error(getContext(), msg);
    }

    @Override
    public void onLoadMoreSuccess(CategoryBean categoryBean) {
        List<MultiItemObjModel> multiItemObjModelList = new ArrayList<>();
        // Each post is wrapped as a forum content row, so the next load-more finds a seqNum on the
        // last row and keeps paging.
        for (CategoryBean.CategoryModel categoryModel : categoryBean.data) {
            multiItemObjModelList.add(new MultiItemObjModel(MultiItemObjModel.ITEM_TYPE_TOURIST_FORUM, categoryModel));
        }
        PageUtil.handleAdapter(categoryBean, multiItemObjModelList, mChoicenessAdapter, false);
    }

    @Override
    public void onLoadMoreFailed(String msg) {
        // Marks this load-more attempt as failed on the adapter, then shows the server message.
        mChoicenessAdapter.loadMoreFail();
        Toasty.error(getContext(), msg);
    }

    @Override
    public void onDeleteFailed(String msg) {
    }

    @Override
    public void onDeleteSuccess(int position) {
    }

    @Override
    public void onLikeSuccess(boolean isPositive, BaseQuickAdapter adapter, int position) {

    }

    @Override
    public void onLikeFailed(boolean isPositive, BaseQuickAdapter adapter, int position, String msg) {
        // The failed row is looked up the same way as in resolveAdapterClick, by adapter type.
        CategoryBean.CategoryModel entity = null;
        if (adapter instanceof HomeStaggeredAdapter) {
            entity = ((HomeStaggeredAdapter) adapter).getData().get(position);
        } else {
            entity = (CategoryBean.CategoryModel)((ChoicenessAdapter) adapter).getData().get(position).getObj();
        }
        // plusOrMinusStar is called here with the original isPositive, then changeItemImmediately
        // calls it again with the opposite value. Example: a failed like (isPositive true) sets
        // thumbFlag back to "-1".
        plusOrMinusStar(isPositive, entity);
        changeItemImmediately(LIKE, !isPositive, adapter, position);
        Toasty.error(getContext(), msg);
    }

    @Override
    public void onFollowSuccess(boolean isPositive, BaseQuickAdapter adapter, int position) {

    }

    @Override
    public void onFollowFailed(boolean isPositive, BaseQuickAdapter adapter, int position, String msg) {
        // Reverts the follow flag with the opposite value, which also posts a new "follow" event
        // carrying that reverted state.
        changeItemImmediately(FOLLOW, !isPositive, adapter, position);
        Toasty.error(getContext(), msg);
    }
}
