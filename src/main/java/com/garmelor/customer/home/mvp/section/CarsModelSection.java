/*
 * Drives a car-model picker screen hosted by CarsModelActivity. It builds a single-column list,
 * asks CarsModelPresenter for the models of the series named by the launching intent's "seriesNo"
 * extra, and shows the reply. initViews must run before initEvents, because initEvents decorates
 * and binds the adapter created there and then starts the request. A successful reply has its
 * groups flattened into one list, and tapping an entry finishes the screen with that entry as the
 * result.
 */
package com.garmelor.customer.home.mvp.section;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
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
import com.garmelor.customer.home.adapter.CarsModelAdapter;
import com.garmelor.customer.home.mvp.model.CarsModelBean;
import com.garmelor.customer.home.mvp.presenter.CarsModelPresenter;
import com.garmelor.customer.home.mvp.view.CarsModelActivity;
import com.garmelor.customer.home.mvp.view.CarsModelView;
import com.garmelor.customer.util.ResolveFieldUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CarsModelSection extends BaseSection<CarsModelPresenter> implements CarsModelView {
    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private CarsModelActivity mSource;
    /**
     * Total reported by the last reply; it is only used to decide whether the empty layout is
     * attached.
     */
    private int listTotal;
    private CarsModelAdapter mCarsModelAdapter;

    public CarsModelSection(Object target) {
        super(target);
        mSource = (CarsModelActivity) target;
    }

    @Override
    public CarsModelPresenter onCreatePresenter() {
        return new CarsModelPresenter(this);
    }

    @Override
    protected void initViews() {
        mSwipeRefreshLayout = findView(R.id.swipe_refresh_layout);
        mRecyclerView = findView(R.id.recyclerView);

        mSwipeRefreshLayout.setColorSchemeColors(Color.rgb(57, 132, 255));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // Pull-to-refresh stays off, so the list is loaded just once, by refresh() at the end of
        // initEvents.
        mSwipeRefreshLayout.setEnabled(false);
        mSwipeRefreshLayout.setRefreshing(false);

        mCarsModelAdapter = new CarsModelAdapter(getContext());
        mCarsModelAdapter.openLoadAnimation(BaseQuickAdapter.SLIDEIN_LEFT);
        mRecyclerView.setAdapter(mCarsModelAdapter);
    }

    @Override
    protected void initEvents() {
        // Draws a 0.5dp line of color_E5E5E5 between vertical rows; dp2px converts that width to
        // pixels for the current density.
        mRecyclerView.addItemDecoration(new RecycleViewDivider(
                getContext(), LinearLayoutManager.VERTICAL, DensityUtil.dp2px(getContext(),0.5f), getContext().getResources().getColor(R.color.color_E5E5E5)));

        mCarsModelAdapter.setEnableLoadMore(false);

        // disableLoadMoreIfNotFullPage works on the bound RecyclerView, so binding must come
        // first.
        mCarsModelAdapter.bindToRecyclerView(mRecyclerView);
        mCarsModelAdapter.disableLoadMoreIfNotFullPage();
        mCarsModelAdapter.openLoadAnimation(BaseQuickAdapter.SLIDEIN_LEFT);

        mCarsModelAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                Intent intent = getIntent();
                // The cast picks the Serializable overload of putExtra and requires the adapter's
                // item type to implement Serializable at run time.
                intent.putExtra("car_id", (Serializable) mCarsModelAdapter.getItem(i));
                // The chosen group entry travels back under "car_id" in the intent that started
                // this screen.
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });

        mCarsModelAdapter.setEnableLoadMore(false);

        refresh();
    }

    private void refresh() {
        showLoading();
        // The series number comes from the launching intent; the reply lands in onSuccess or
        // onFailure, and each of them hides the loading shown above.
        mPresenter.getCarsModel(getIntent().getStringExtra("seriesNo"));
    }

    @Override
    public void onSuccess(CarsModelBean carsModelBean) {
        hideLoading();
        // The count arrives as a string and is read leniently, as PageUtil.handleAdapter does; a
        // missing bean, or null or unreadable text, counts as zero.
        Long count = carsModelBean == null ? null : ResolveFieldUtils.getInstance().castLong(carsModelBean.count);
        listTotal = count == null ? 0 : count.intValue();
        // The empty layout is attached only for a zero or negative total, before the data is set.
        if (listTotal <= 0) {
            View view = View.inflate(getContext(), R.layout.layout_empty, null);
            mCarsModelAdapter.setEmptyView(view);
        }
        // setNewData replaces the whole list with the flattened groups, or with null when the
        // reply holds none.
        mCarsModelAdapter.setNewData(dealDatas(carsModelBean));
    }

    @Override
    public void onFailure(String msg) {
        hideLoading();
        Toasty.normal(getContext(), msg);
    }

    /**
     * 将各分组中的车型合并为一个列表，无数据时返回null
     */
    private List<CarsModelBean.DataBean.ResultListBean.GroupListBean> dealDatas(CarsModelBean carsModelBean) {
        List<CarsModelBean.DataBean.ResultListBean.GroupListBean> datas = new ArrayList<>();
        // A missing bean, data or result list, or an empty result list, gives null rather than an
        // empty list.
        if (carsModelBean == null || carsModelBean.data == null || carsModelBean.data.resultList == null || carsModelBean.data.resultList.size() <= 0)
            return null;
        // Groups keep reply order: results A{g1,g2} and B{g3} become [g1, g2, g3].
        for (CarsModelBean.DataBean.ResultListBean resultListBean : carsModelBean.data.resultList) {
            for (CarsModelBean.DataBean.ResultListBean.GroupListBean groupListBean : resultListBean.groupList) {
                datas.add(groupListBean);
            }
        }
        return datas;
    }

}
