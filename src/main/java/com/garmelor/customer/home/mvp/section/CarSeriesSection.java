/*
 * Lists the car series of one brand and passes the user's final choice back to the caller. refresh
 * reads "brandNo" from the intent and asks CarSeriesPresenter for that brand's series. onSuccess
 * flattens the grouped response into a single list for CarSeriesAdapter and shows an empty view
 * when the reported count is zero or less. Tapping a row opens CarsModelActivity with request code
 * 3, adding the row's seriesNo to the intent. When that screen returns RESULT_OK, onActivityResult
 * hands the same data to this activity's caller and finishes. Pull-to-refresh and load-more are
 * both switched off, so the list is loaded once, through refresh.
 */
package com.garmelor.customer.home.mvp.section;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garmelor.basecore.mvp.BaseSection;
import com.garmelor.basecore.util.DensityUtil;
import com.garmelor.basecore.widget.RecycleViewDivider;
import com.garmelor.basecore.widget.nicetoast.Toasty;
import com.garmelor.customer.R;
import com.garmelor.customer.home.adapter.CarSeriesAdapter;
import com.garmelor.customer.home.mvp.model.CarSeriesBean;
import com.garmelor.customer.home.mvp.presenter.CarSeriesPresenter;
import com.garmelor.customer.home.mvp.view.CarSeriesActivity;
import com.garmelor.customer.home.mvp.view.CarSeriesView;
import com.garmelor.customer.home.mvp.view.CarsModelActivity;
import com.garmelor.customer.util.ResolveFieldUtils;

import java.util.ArrayList;
import java.util.List;

public class CarSeriesSection extends BaseSection<CarSeriesPresenter> implements CarSeriesView {


    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private CarSeriesActivity mSource;
    private CarSeriesAdapter mCarSeriesAdapter;
    /**
     * listTotal holds the count reported by the server; it only decides whether the empty view is
     * shown.
     */
    private int listTotal;

    public CarSeriesSection(Object object) {
        super(object);
        mSource = (CarSeriesActivity) object;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, and this screen stays open.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 3:
                // The model screen's result data is passed on unchanged, so the chosen model
                // reaches this activity's caller in a single step.
                setResult(Activity.RESULT_OK, data);
                finish();
                break;
        }
    }

    @Override
    public CarSeriesPresenter onCreatePresenter() {
        return new CarSeriesPresenter(this);
    }

    @Override
    protected void initViews() {
        mSwipeRefreshLayout = findView(R.id.swipe_refresh_layout);
        mRecyclerView = findView(R.id.recyclerView);

        mSwipeRefreshLayout.setColorSchemeColors(Color.rgb(57, 132, 255));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // Swipe refresh is turned off, so showLoading/hideLoading is the only loading indicator.
        mSwipeRefreshLayout.setEnabled(false);
        mSwipeRefreshLayout.setRefreshing(false);

        //RecyclerView 数据
        mCarSeriesAdapter = new CarSeriesAdapter(getContext());
        mCarSeriesAdapter.openLoadAnimation(BaseQuickAdapter.SLIDEIN_LEFT);
        mRecyclerView.setAdapter(mCarSeriesAdapter);
    }

    @Override
    protected void initEvents() {

        mRecyclerView.addItemDecoration(new RecycleViewDivider(getContext(), LinearLayoutManager.VERTICAL, DensityUtil.dp2px(getContext(), 0.5f), getContext().getResources().getColor(R.color.color_E5E5E5)));

        //adapter
        mCarSeriesAdapter.setEnableLoadMore(false);
        mCarSeriesAdapter.bindToRecyclerView(mRecyclerView);
        mCarSeriesAdapter.disableLoadMoreIfNotFullPage();
        mCarSeriesAdapter.openLoadAnimation(BaseQuickAdapter.SLIDEIN_LEFT);
        mCarSeriesAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The Intent returned by getIntent() is reused and redirected to
                // CarsModelActivity, so whatever extras it already holds travel along with the new
                // seriesNo.
                Intent intent = getIntent();
                intent.setClass(mSource, CarsModelActivity.class);
                intent.putExtra("seriesNo", mCarSeriesAdapter.getItem(position).seriesNo);
                // Request code 3 is the case that onActivityResult handles.
                mSource.startActivityForResult(intent, 3);
            }
        });

        mCarSeriesAdapter.setEnableLoadMore(false);
        refresh();
    }

    private void refresh() {
        showLoading();
        // If the intent has no "brandNo" extra, null is passed to the presenter as is.
        mPresenter.getCarsSeries(getIntent().getStringExtra("brandNo"));
    }


    @Override
    public void onSuccess(CarSeriesBean carSeriesBean) {
        // The count arrives as a string and is read leniently, as PageUtil.handleAdapter does; null
        // or unreadable text counts as zero.
        Long count = ResolveFieldUtils.getInstance().castLong(carSeriesBean.count);
        listTotal = count == null ? 0 : count.intValue();
        hideLoading();
        // The empty view is only set when the count is zero or less; the flattened data is still
        // set either way.
        if (listTotal <= 0) {
            mCarSeriesAdapter.setEmptyView(View.inflate(getContext(), R.layout.layout_empty, null));
        }
        mCarSeriesAdapter.setNewData(dealDatas(carSeriesBean));
    }

    @Override
    public void onFailure(String errorMsg) {
        hideLoading();
        // On failure the list keeps its previous contents, and only a toast with the error message
        // is shown.
        Toasty.normal(getContext(), errorMsg);
    }

    //数据处理，遍历
    private List<CarSeriesBean.DataBean.ResultListBean.GroupListBean> dealDatas(CarSeriesBean carSeriesBean) {
        // Every result entry's groupList is appended in order, so two entries with 2 and 3 groups
        // give one list of 5 rows. Each groupList is iterated directly, so each one must be
        // non-null. If the bean, its data or its resultList is missing or empty, the method
        // returns null instead of an empty list.
        List<CarSeriesBean.DataBean.ResultListBean.GroupListBean> listBeans = new ArrayList<>();
        if (carSeriesBean != null && carSeriesBean.data != null && carSeriesBean.data.resultList != null && carSeriesBean.data.resultList.size() > 0) {
            for (CarSeriesBean.DataBean.ResultListBean bean : carSeriesBean.data.resultList) {
                for (CarSeriesBean.DataBean.ResultListBean.GroupListBean groupListBean : bean.groupList) {
                    listBeans.add(groupListBean);
                }
            }
            return listBeans;
        } else {
            return null;
        }
    }

}
