/*
 * Drives the featured home list: refresh loads four sources at once and flattens them into typed
 * rows, loadMore pages further articles, and three helpers patch or remove rows already shown
 * after an RxEvent. The list has an outer ChoicenessAdapter whose staggered row hosts a nested
 * HomeStaggeredAdapter. Each helper therefore first finds that nested adapter through the view on
 * screen and then searches both lists. Outcomes reach the ChoicenessView through mView; collect
 * shows a toast here, and like and follow results are dropped.
 */
package com.garmelor.customer.home.mvp.presenter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.hwangjr.rxbus.RxBus;
import com.garmelor.basecore.event.RxEvent;
import com.garmelor.basecore.exception.NoNetException;
import com.garmelor.basecore.grobal.Config;
import com.garmelor.basecore.http.ICallBack;
import com.garmelor.basecore.http.RetrofitUtil;
import com.garmelor.basecore.mvp.BaseSection;
import com.garmelor.basecore.widget.nicetoast.Toasty;
import com.garmelor.customer.R;
import com.garmelor.customer.api.ServiceApi;
import com.garmelor.customer.home.adapter.ChoicenessAdapter;
import com.garmelor.customer.home.adapter.HomeStaggeredAdapter;
import com.garmelor.customer.home.mvp.model.CategoryBean;
import com.garmelor.customer.home.mvp.model.CategoryBean.CategoryModel;
import com.garmelor.customer.home.mvp.model.MultiItemObjModel;
import com.garmelor.customer.home.mvp.view.ChoicenessView;
import com.garmelor.customer.model.RxCategoryModel;
import com.garmelor.customer.util.ResolveFieldUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.HttpException;

/**
 * Item types in the list: 1 banner, 2 headlines, 3 staggered block, 5 single article.
 */
public class ChoicenessPresenter extends CategoryPresenter<ChoicenessView> {

    public ChoicenessPresenter(ChoicenessView view) {
        super(view);
    }

    /**
     * Delete outcomes go straight to the view so it can drop the row at position or show msg.
     */
    @Override
    protected void onDeleteSuccess(int position) {
        mView.onDeleteSuccess(position);
    }

    @Override
    protected void onDeleteFailed(String msg) {
        mView.onDeleteFailed(msg);
    }

    /**
     * Left empty, so like and follow results cause no visible change from this presenter.
     */
    @Override
    protected void onLikeSuccess(boolean isPositive, int position) {
    }

    @Override
    protected void onLikeFailed(boolean isPositive, int position, String msg) {
    }

    @Override
    protected void onFollowSuccess(boolean isPositive, int position) {
    }

    @Override
    protected void onFollowFailed(boolean isPositive, int position, String msg) {
    }

    /**
     * Shows the same success toast for collect and uncollect, since isPositive is not checked.
     */
    @Override
    protected void onCollectSuccess(boolean isPositive, int position) {
        Toasty.success(getContext(),"收藏成功！");
    }

    @Override
    protected void onCollectFailed(boolean isPositive, int position, String message) {
        Toasty.error(getContext(),message);
    }

    /**
     * The banner and headline requests always ask for page 1 with 6 items, the first category for
     * 4 items and the second for 10; the category numbers decide which articles fill the staggered
     * block and the single rows.
     */
    public void refresh(String firstCategoryNo, String secondCategoryNo) {
        Map<String, String> bannerMap = new HashMap<>();
        bannerMap.put("currentPage", String.valueOf(1));
        bannerMap.put("pageSize", String.valueOf(6));

        Map<String, String> headlineMap = new HashMap<>();
        headlineMap.put("currentPage", String.valueOf(1));
        headlineMap.put("pageSize", String.valueOf(6));

        Map<String, Object> firstListMap = new HashMap<>();
        firstListMap.put("currentPage", 1);
        firstListMap.put("pageSize", 4);
        firstListMap.put("categoryNo", firstCategoryNo);

        Map<String, Object> secondListMap = new HashMap<>();
        secondListMap.put("currentPage", 1);
        secondListMap.put("pageSize", 10);
        secondListMap.put("categoryNo", secondCategoryNo);

        // zip waits for one response from each of the four requests and combines them in this
        // argument order; if any request errors, the combined stream errors and no list is built.
        Disposable subscribe = Observable.zip(
                RetrofitUtil.create(ServiceApi.class).banners(bannerMap),
                RetrofitUtil.create(ServiceApi.class).headlines(headlineMap),
                RetrofitUtil.create(ServiceApi.class).getListByCategoryId(firstListMap),
                RetrofitUtil.create(ServiceApi.class).getListByCategoryId(secondListMap),
                (bannerBean, newsBean, firstResponse, secondResponse) -> {
                    // All four codes must be success; a single failed response discards the other
                    // three.
                    if (Config.Http.CODE_SUCC.equals(bannerBean.code) &&
                            Config.Http.CODE_SUCC.equals(newsBean.code) &&
                            Config.Http.CODE_SUCC.equals(firstResponse.code) &&
                            Config.Http.CODE_SUCC.equals(secondResponse.code)) {
                        MultiItemObjModel bannerItem = new MultiItemObjModel(MultiItemObjModel.ITEM_TYPE_BANNER, bannerBean);
                        MultiItemObjModel newsItem = new MultiItemObjModel(MultiItemObjModel.ITEM_TYPE_NEWS, newsBean);
                        MultiItemObjModel staggeredItem = new MultiItemObjModel(MultiItemObjModel.ITEM_TYPE_STAGGERED, firstResponse);
                        // Row order is fixed: banner, headlines, staggered block, then one row per
                        // article of the second category, so 10 articles give a list of 13 rows.
                        List<MultiItemObjModel> dataList = new ArrayList<>();
                        dataList.add(bannerItem);
                        dataList.add(newsItem);
                        dataList.add(staggeredItem);
                        for (CategoryBean.CategoryModel secondBean : secondResponse.data) {
                            MultiItemObjModel multiItemObjModel = new MultiItemObjModel(MultiItemObjModel.ITEM_TYPE_TOURIST_FORUM, secondBean);
                            dataList.add(multiItemObjModel);
                        }
                        return dataList;
                    } else {
                        // Only the first session-expired code in this order is broadcast, so at
                        // most one RxEvent is posted per refresh; other failure codes post
                        // nothing.
                        if (Config.Http.CODE_SESSION_OVERDUE.equals(bannerBean.code)) {
                            RxBus.get().post(new RxEvent(bannerBean.code));
                        } else if (Config.Http.CODE_SESSION_OVERDUE.equals(newsBean.code)) {
                            RxBus.get().post(new RxEvent(newsBean.code));
                        } else if (Config.Http.CODE_SESSION_OVERDUE.equals(firstResponse.code)) {
                            RxBus.get().post(new RxEvent(firstResponse.code));
                        } else if (Config.Http.CODE_SESSION_OVERDUE.equals(secondResponse.code)) {
                            RxBus.get().post(new RxEvent(secondResponse.code));
                        }
                        // Returns an empty list rather than an error, so onNext reports it as no
                        // data.
                        return new ArrayList<MultiItemObjModel>();
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<List<MultiItemObjModel>>() {

                    @Override
                    public void onNext(List<MultiItemObjModel> value) {
                        // Both an empty second category and any non-success code end here as the
                        // no-data failure; a successful refresh always has at least three rows.
                        if (value != null && value.size() > 0)
                            mView.onRefreshSuccess(value);
                        else
                            mView.onRefreshFailed("暂无数据！");
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Maps common network exceptions to fixed messages; an HttpException shows
                        // its status message and anything else shows its own message.
                        if (e instanceof NoNetException) {
                            mView.onRefreshFailed("没有网络");
                        } else if (e instanceof UnknownHostException) {
                            mView.onRefreshFailed("无效Host");
                        } else if (e instanceof SocketTimeoutException) {
                            mView.onRefreshFailed("请求超时");
                        } else if (e instanceof ConnectException) {
                            mView.onRefreshFailed("连接失败");
                        } else if (e instanceof HttpException) {
                            HttpException error = (HttpException) e;
                            mView.onRefreshFailed(error.message());

                        } else {
                            mView.onRefreshFailed(e.getMessage());
                        }
                        e.printStackTrace();
                        // Releases this observer once the error has been reported.
                        if (!isDisposed()) {
                            dispose();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
        ((BaseSection) mView).addDisposable(subscribe);
    }

    /**
     * Requests pageSize more articles of categoryNo, sending id as seqNum with pageFlag -1; the
     * raw CategoryBean or error text goes to the view.
     */
    public void loadMore(String id, int pageSize, String categoryNo) {
        Map<String, Object> map = new HashMap<>();
        map.put("seqNum", id);
        map.put("pageFlag", -1);
        map.put("pageSize", pageSize);
        map.put("categoryNo", categoryNo);
        addDisposable(RetrofitUtil.create(ServiceApi.class).getListByCategoryId(map), new ICallBack<CategoryBean>() {
            @Override
            public void onSuccess(CategoryBean categoryBean) {
                mView.onLoadMoreSuccess(categoryBean);
            }

            @Override
            public void onFail(String errorMsg) {
                mView.onLoadMoreFailed(errorMsg);
            }
        });
    }


    /**
     * Sets the follow flag on every shown article by followUserNo, in both the outer
     * single-article rows and the nested staggered list: 1 when the event says followed, -1
     * otherwise.
     */
    public void updateItemOfFollowInChoiceness(RxEvent<RxCategoryModel> rxEvent, ChoicenessAdapter adapter, RecyclerView recyclerView) {
        List<CategoryModel> listCategoryModel = new ArrayList<>();
        RxCategoryModel rxBean = rxEvent.getData();
        String followUserNo = rxBean.getFollowUserNo();
        HomeStaggeredAdapter homeStaggeredAdapter = null;

        int rowPosition = 0;
        // Takes the nested adapter from the first staggered row whose rv_staggered view is a
        // RecyclerView with a HomeStaggeredAdapter; if none is found, only outer rows are updated.
        for (MultiItemObjModel bean : adapter.getData()) {
            if (bean.getItemType() == MultiItemObjModel.ITEM_TYPE_STAGGERED) {
                View viewByPosition = adapter.getViewByPosition(recyclerView, rowPosition, R.id.rv_staggered);
                if (viewByPosition instanceof RecyclerView) {
                    RecyclerView staggeredRecyclerView = (RecyclerView) viewByPosition;
                    if (staggeredRecyclerView.getAdapter() instanceof HomeStaggeredAdapter) {
                        homeStaggeredAdapter = (HomeStaggeredAdapter) staggeredRecyclerView.getAdapter();
                        break;
                    }
                }
            }
            // Counts every row, matched or not, so rowPosition stays equal to the adapter
            // position.
            rowPosition++;
        }

        // Only single-article rows carry a CategoryModel; banner, headline and staggered rows are
        // skipped.
        for (MultiItemObjModel model : adapter.getData()) {
            switch (model.getItemType()) {
                case MultiItemObjModel.ITEM_TYPE_TOURIST_FORUM:
                    CategoryModel model1 = (CategoryModel) model.getObj();
                    if (model1.publisher.equals(followUserNo)) {
                        listCategoryModel.add(model1);
                    }
                    break;
            }
        }

        if (homeStaggeredAdapter != null) {
            for (CategoryModel childObj : homeStaggeredAdapter.getData()) {
                if (childObj.publisher.equals(followUserNo)) {
                    listCategoryModel.add(childObj);
                }
            }
        }
        // Matches are collected first and changed together, so an author with two outer rows and
        // one nested card gets all three flags set.
        for (CategoryModel model1 : listCategoryModel) {
            model1.attentHimFlag = rxBean.isFollow() ? "1" : "-1";
        }
        // Whole-list refresh because matches can sit at any position in either list.
        if (homeStaggeredAdapter != null) {
            homeStaggeredAdapter.notifyDataSetChanged();
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Applies a star, comment or visit change to the one article the event points at, using the
     * event position as an index into the nested list first and then into the outer list.
     */
    public void updateItemExcludeFollowInChoiceness(RxEvent<RxCategoryModel> rxEvent, ChoicenessAdapter adapter, RecyclerView recyclerView) {
        // Events without data or with a negative position change nothing.
        if (rxEvent.getData() == null) return;
        int position = rxEvent.getData().getPosition();
        if (position < 0) return;
        RxCategoryModel rxBean = rxEvent.getData();
        CategoryModel model = null;
        HomeStaggeredAdapter homeStaggeredAdapter = null;
        boolean isFindChild = false;
        int rowPosition = 0;
        // Same lookup of the nested staggered adapter as in the follow helper; it stays null when
        // the staggered row has no RecyclerView at rv_staggered.
        for (MultiItemObjModel bean : adapter.getData()) {
            if (bean.getItemType() == MultiItemObjModel.ITEM_TYPE_STAGGERED) {
                View viewByPosition = adapter.getViewByPosition(recyclerView, rowPosition, R.id.rv_staggered);
                if (viewByPosition instanceof RecyclerView) {
                    RecyclerView staggeredRecyclerView = (RecyclerView) viewByPosition;
                    homeStaggeredAdapter = (HomeStaggeredAdapter) staggeredRecyclerView.getAdapter();
                    break;
                }
            }
            rowPosition++;
        }

        // The position alone is not enough: the nested item must also carry the event's publishNo,
        // otherwise the outer list is tried.
        if (homeStaggeredAdapter != null && homeStaggeredAdapter.getData().size() > position
                && homeStaggeredAdapter.getData().get(position).publishNo.equals(rxEvent.getData().getPublishNo())) { //点击位置child
            model = homeStaggeredAdapter.getData().get(position);
            isFindChild = true;
        }

        // Falls back to the outer row at the same index; if that row is not a single article the
        // method stops, and a publishNo mismatch leaves model null.
        if (model == null && adapter.getData().size() > position) { //点击位置parent
            if (adapter.getData().get(position).getItemType() != MultiItemObjModel.ITEM_TYPE_TOURIST_FORUM) return;
            model = (CategoryModel) adapter.getData().get(position).getObj();
            if (!model.publishNo.equals(rxEvent.getData().getPublishNo())) {
                model = null;
            }
        }

        if (model == null) return;

        // The event code picks the field to change; the row notified is the event position in
        // whichever list held the match.
        switch (rxEvent.getCode()) {
            case "star":
                boolean isStar = rxBean.isStar();
                model.thumbFlag = isStar ? "1" : "-1";
                // Adds or removes one like, so a factThumbNum of 12 becomes 13 on a star and 11 on
                // an unstar.
                model.factThumbNum = String.valueOf(ResolveFieldUtils.getInstance().castLong(model.factThumbNum) + (isStar ? 1 : -1));
                if (isFindChild) {
                    homeStaggeredAdapter.notifyItemChanged(rxBean.getPosition());
                } else {
                    adapter.notifyItemChanged(rxBean.getPosition());
                }
                break;
            case "collect":
                // Collect events change no field here.
                break;
            case "comment":
                // The comment count is replaced with the value from the event rather than
                // incremented.
                model.commentNum = String.valueOf(rxBean.getCommentCount());
                if (isFindChild) {
                    homeStaggeredAdapter.notifyItemChanged(rxBean.getPosition());
                } else {
                    adapter.notifyItemChanged(rxBean.getPosition());
                }
                break;
            case "visit":
                // Each visit event adds one play, so a playNum of 99 becomes 100.
                model.playNum = String.valueOf(ResolveFieldUtils.getInstance().castLong(model.playNum) + 1);
                if (isFindChild) {
                    homeStaggeredAdapter.notifyItemChanged(rxBean.getPosition());
                } else {
                    adapter.notifyItemChanged(rxBean.getPosition());
                }
                break;

        }
    }

    /**
     * Removes the deleted article from the list shown, searching the nested staggered list before
     * the outer rows.
     */
    public void deleteOnUI(RxEvent<RxCategoryModel> rxEvent, ChoicenessAdapter adapter, RecyclerView recyclerView) {
        HomeStaggeredAdapter homeStaggeredAdapter = null;

        int rowPosition = 0;
        for (MultiItemObjModel bean : adapter.getData()) {
            if (bean.getItemType() == MultiItemObjModel.ITEM_TYPE_STAGGERED) {
                View viewByPosition = adapter.getViewByPosition(recyclerView, rowPosition, R.id.rv_staggered);
                if (viewByPosition instanceof RecyclerView) {
                    RecyclerView staggeredRecyclerView = (RecyclerView) viewByPosition;
                    if (staggeredRecyclerView.getAdapter() instanceof HomeStaggeredAdapter) {
                        homeStaggeredAdapter = (HomeStaggeredAdapter) staggeredRecyclerView.getAdapter();
                        break;
                    }
                }
            }
            rowPosition++;
        }

        // The first nested match is removed and the method returns, so the outer rows are not
        // searched for the same publishNo.
        if (homeStaggeredAdapter != null) {
            int i = 0;
            for (CategoryModel categoryModel : homeStaggeredAdapter.getData()) {
                if (categoryModel.publishNo.equals(rxEvent.getData().getPublishNo())) {
                    homeStaggeredAdapter.remove(i);
                    return;
                }
                i++;
            }
        }

        // index counts every row, not only article rows, so it stays equal to the adapter position
        // passed to remove.
        int index = 0;
        for (MultiItemObjModel model : adapter.getData()) {
            if (model.getItemType() == MultiItemObjModel.ITEM_TYPE_TOURIST_FORUM) {
                CategoryModel model1 = (CategoryModel) model.getObj();
                if (model1.publishNo.equals(rxEvent.getData().getPublishNo())) {
                    adapter.remove(index);
                    break;
                }
            }
            index++;
        }

    }
}
