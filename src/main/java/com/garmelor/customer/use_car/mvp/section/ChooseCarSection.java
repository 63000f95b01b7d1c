/*
 * Drives the car chooser screen, which has a category list, a refreshable result list, three sort
 * buttons and a brand filter drawer. onCreate restores the selected category from saved state,
 * then asks the presenter to load the categories and then the results for position 0. The
 * presenter calls back into the ChooseCarView methods here to fill the adapters and move the
 * selection highlight. Category taps and pull-to-refresh both go through loadResult, and
 * onSaveInstanceState writes the selected index back to the Bundle.
 */
package com.garmelor.customer.use_car.mvp.section;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jakewharton.rxbinding2.view.RxView;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.DrawerPopupView;
import com.lxj.xpopup.widget.PopupDrawerLayout;
import com.garmelor.basecore.grobal.Config;
import com.garmelor.basecore.mvp.BaseSection;
import com.garmelor.basecore.widget.CustomTextView;
import com.garmelor.basecore.widget.nicetoast.Toasty;
import com.garmelor.customer.R;
import com.garmelor.customer.home.mvp.model.CarBean;
import com.garmelor.customer.use_car.adapter.CarCategoryAdapter;
import com.garmelor.customer.use_car.adapter.ChooseCarAdapter;
import com.garmelor.customer.use_car.mvp.model.TwoItemTypeModel;
import com.garmelor.customer.use_car.mvp.model.mock.CategoryListModel;
import com.garmelor.customer.use_car.mvp.model.mock.CompanyModel;
import com.garmelor.customer.use_car.mvp.model.mock.FilterBrand;
import com.garmelor.customer.use_car.mvp.presenter.ChooseCarPresenter;
import com.garmelor.customer.use_car.mvp.ui.ChooseCarActivity;
import com.garmelor.customer.use_car.mvp.view.ChooseCarView;
import com.garmelor.customer.view.SlideSelectBrandOfCarDialog;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

public class ChooseCarSection extends BaseSection<ChooseCarPresenter> implements ChooseCarView {
    private SwipeRefreshLayout mSwipeRefreshLayout;

    private RecyclerView rvResult;
    private ChooseCarAdapter mChooseCarAdapter;
    private CarCategoryAdapter mCarCategoryAdapter;
    private RecyclerView rvCategory;

    private ChooseCarActivity mChooseCarActivity;

    private CustomTextView ctvSortByDefault;
    private CustomTextView ctvSortByPrice;
    private CustomTextView ctvSortByDistance;
    private CustomTextView ctvFilterBrand;

    /**
     * Built on the first brand filter tap and reused afterwards, so the same drawer instance is
     * shown each time.
     */
    private DrawerPopupView mSlideSelectBrandOfCarDialog;

    public ChooseCarSection(Object activity) {
        super(activity);
        // The cast means the host must be a ChooseCarActivity; any other object throws
        // ClassCastException here.
        mChooseCarActivity = (ChooseCarActivity) activity;
    }

    @Override
    public ChooseCarPresenter onCreatePresenter() {
        return new ChooseCarPresenter(this);
    }

    @Override
    protected void initViews() {
        mSwipeRefreshLayout = (SwipeRefreshLayout) findView(R.id.swipe_refresh_layout);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh always reloads position 0, whatever category is selected, so the
                // highlight also moves back to row 0.
                mPresenter.loadResult(0);
            }
        });

        rvCategory = (RecyclerView) findView(R.id.rv_category);
        // The adapters are created inside these setup calls, so initViews must run before any
        // callback that touches mCarCategoryAdapter or mChooseCarAdapter.
        setupCategoryRecyclerView();

        rvResult = (RecyclerView) findView(R.id.recyclerView);
        setupResultRecyclerView();

        ctvSortByDefault = (CustomTextView) findView(R.id.ctv_sort_by_default);
        ctvSortByPrice = (CustomTextView) findView(R.id.ctv_sort_by_price);
        ctvSortByDistance = (CustomTextView) findView(R.id.ctv_sort_by_distance);
        ctvFilterBrand = (CustomTextView) findView(R.id.ctv_filter_brand);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without a presenter none of the restore or loading steps below can run, so the method
        // returns early.
        if (mPresenter == null) {
            return;
        }

        if (savedInstanceState != null) {
            // The key must match the one written in onSaveInstanceState; -1 means no selection was
            // stored.
            int currPosition = savedInstanceState.getInt("currCategorySelectedPosition", -1);

            if (currPosition != -1) {
                mPresenter.setCurrPosition(currPosition);
                Toasty.warning(mChooseCarActivity, "savedInstanceState!!!!");
            }
        }

        // Observable.just emits once, and with no scheduler both map steps run in order on the
        // calling thread. Categories therefore reach the adapter before loadResult(0) marks row 0
        // as selected. If 5 was restored, row 5 is cleared and row 0 is set. An exception in
        // either step goes to onError, which prints it.
        Observable.just(null)
                .map(new Func1<Object, Object>() {
                    @Override
                    public Object call(Object o) {
                        mPresenter.loadCategory();
                        return null;
                    }
                })
                .map(new Func1<Object, Object>() {
                    @Override
                    public Object call(Object o) {
                        mPresenter.loadResult(0);
                        return null;
                    }
                })
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(Object o) {

                    }
                });


    }

    private void setupCategoryRecyclerView() {
        rvCategory.setLayoutManager(new LinearLayoutManager(getContext()));
        // Fixed size tells RecyclerView that adapter changes do not resize the list itself, so it
        // can skip a full relayout.
        rvCategory.setHasFixedSize(true);

        setupCategoryAdapter();
        rvCategory.setAdapter(mCarCategoryAdapter);
    }

    private void setupResultRecyclerView() {
        rvResult.setLayoutManager(new LinearLayoutManager(getContext()));
        rvResult.setHasFixedSize(true);

        setupResultAdapter();
        rvResult.setAdapter(mChooseCarAdapter);
    }

    private void setupCategoryAdapter() {
        // The adapter starts with null data; rows arrive later in onGetCategoryDataSuccess.
        mCarCategoryAdapter = new CarCategoryAdapter(null);
        mCarCategoryAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped row index is used as the category position, so the results reload for
                // it and the highlight moves to it.
                mPresenter.loadResult(position);
            }
        });
    }

    private void setupResultAdapter() {
        mChooseCarAdapter = new ChooseCarAdapter(null);
    }

    @Override
    protected void initEvents() {
        // Each sort and filter button uses throttleFirst, so only the first click in each
        // Config.Debounce window gets through; addDisposable holds the subscription.
        addDisposable(RxView
                .clicks(ctvSortByDefault)
                .throttleFirst(Config.Debounce.During, Config.Debounce.Unit)
                .subscribe(o -> {

                }));

        addDisposable(RxView
                .clicks(ctvSortByPrice)
                .throttleFirst(Config.Debounce.During, Config.Debounce.Unit)
                .subscribe(o -> {

                }));

        addDisposable(RxView
                .clicks(ctvSortByDistance)
                .throttleFirst(Config.Debounce.During, Config.Debounce.Unit)
                .subscribe(o -> {

                }));

        addDisposable(RxView
                .clicks(ctvFilterBrand)
                .throttleFirst(Config.Debounce.During, Config.Debounce.Unit)
                .subscribe(o -> {
                    if (mSlideSelectBrandOfCarDialog == null) {
                        mSlideSelectBrandOfCarDialog = new SlideSelectBrandOfCarDialog(mChooseCarActivity)
                                .setDrawerPosition(PopupDrawerLayout.Position.Right);
                    }
                    XPopup.get(mChooseCarActivity).asCustom(mSlideSelectBrandOfCarDialog).show();
                }));
    }

    @Override
    public void onGetCategoryDataSuccess(CategoryListModel categoryListModel) {
        // This replaces all category rows; with the presenter shown, data holds 30 entries.
        mCarCategoryAdapter.setNewData(categoryListModel.data);
    }

    @Override
    public void onGetCategoryDateFailed(String errMsg) {

    }

    @Override
    public void onGetFilterBrandDataSuccess(FilterBrand filterBrand) {

    }

    @Override
    public void onGetFilterBrandDataFailed(String errMsg) {

    }

    @Override
    public void onGetResultDataSuccess(List<TwoItemTypeModel<CarBean.DataBean, CompanyModel.DataBean>> data) {
        mChooseCarAdapter.setNewData(data);
        // With zero delay, the toast and the stop of the refresh spinner run on a later pass of
        // the main message queue, after setNewData has returned.
        mSwipeRefreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                Toasty.success(mChooseCarActivity, "success!");
                mSwipeRefreshLayout.setRefreshing(false);
            }
        }, 0);
    }

    @Override
    public void onGetResultDataFailed(String errMsg) {

    }

    @Override
    public void notifyItemSelected(int currPosition, int position) {
        // Guards calls that arrive before setupCategoryAdapter has created the adapter.
        if (mCarCategoryAdapter != null) {
            // The previous row is cleared only when one was selected. Moving from 3 to 7 clears
            // row 3, sets row 7 and refreshes both rows. The position must lie within the category
            // data, or get throws IndexOutOfBoundsException.
            if (currPosition != -1) {
                mCarCategoryAdapter.getData().get(currPosition).isSelected = false;
            }
            mCarCategoryAdapter.getData().get(position).isSelected = true;

            mCarCategoryAdapter.notifyItemChanged(currPosition);
            mCarCategoryAdapter.notifyItemChanged(position);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mPresenter == null) {
            return;
        }

        // Stores the presenter's index under the key onCreate reads back, so the selection
        // survives recreation; -1 is stored when nothing has been selected.
        outState.putInt("currCategorySelectedPosition", mPresenter.getCurrPosition());
    }
}
