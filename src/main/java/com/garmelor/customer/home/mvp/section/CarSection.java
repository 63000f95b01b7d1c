/*
 * Drives a car list screen that is paged and filtered, with an advert header on top. Filters come
 * from intent extras, from three drop-down popups and from a brand picker opened for a result.
 * Each chosen filter is kept twice: as a chip in mSearchBeanList, shown in a four-column grid, and
 * as string fields that are sent with the request. Every filter change ends in refreshData. It
 * asks the presenter for the advert and for a page of cars, and the replies return through
 * onSuccess, onFailure, onAdvertsSuccess and onAdvertsFailure. initViews must run before
 * initEvents, and the popups must exist before initParamsData preselects items in them.
 */
package com.garmelor.customer.home.mvp.section;

import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.garmelor.basecore.mvp.BaseSection;
import com.garmelor.basecore.widget.nicetoast.Toasty;
import com.garmelor.customer.R;
import com.garmelor.customer.home.adapter.CarListAdapter;
import com.garmelor.customer.home.adapter.FilterPopupAdapter;
import com.garmelor.customer.home.adapter.SelectedBrandGridAdapter;
import com.garmelor.customer.home.mvp.model.AdvertsBean;
import com.garmelor.customer.home.mvp.model.CarBean;
import com.garmelor.customer.home.mvp.model.CarBrandBean;
import com.garmelor.customer.home.mvp.model.CarPriceEnum;
import com.garmelor.customer.home.mvp.model.CarTypeEnum;
import com.garmelor.customer.home.mvp.model.CarsRecommBrandBean;
import com.garmelor.customer.home.mvp.model.DefaultSortEnum;
import com.garmelor.customer.home.mvp.model.PreDefaultSortEnum;
import com.garmelor.customer.home.mvp.model.SearchBean;
import com.garmelor.customer.home.mvp.presenter.CarPresenter;
import com.garmelor.customer.home.mvp.view.CarActivity;
import com.garmelor.customer.home.mvp.view.CarView;
import com.garmelor.customer.util.PageUtil;
import com.garmelor.customer.util.ResolveFieldUtils;
import com.garmelor.customer.util.ServiceUtil;
import com.garmelor.customer.view.FilterPopupView;
import com.garmelor.customer.view.SongCheLoadMoreView;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the presenter's CarView callback target, as the click listener for the filter tabs and
 * as the selection callback for all three popups.
 */
public class CarSection extends BaseSection<CarPresenter> implements CarView, View.OnClickListener,
        FilterPopupView.OnSelectedCallBack {
    /**
     * The three popups are built once in initPopData. Each one reports back through onItemSelected
     * with its own type tag.
     */
    private FilterPopupView mSortPopupWindow;
    private FilterPopupView mCarTypePopupWindow;
    private FilterPopupView mCarPricePopupWindow;
    /**
     * One pair of arrow animations is shared by all three tab arrows.
     */
    private Animation mShowAnimation;
    private Animation mHideAnimation;
    private TextView mTvDefaultSort;
    private TextView mTvCarType;
    private TextView mTvCarPriceOption;
    private TextView mTvBrand;
    private TextView mTvReset;
    private ImageView mIvDefaultSortArrow;
    private ImageView mIvCarTypeArrow;
    private ImageView mIvTvCarPriceArrow;
    /**
     * Grid of removable filter chips. It is shown inside mRLSelectedBrand, which is hidden when no
     * chip is left.
     */
    private RecyclerView mRecViewSelectedBrand;
    private SelectedBrandGridAdapter mSelectedBrandAdapter;
    /*该页面已选中的选项列表*/
    private List<SearchBean> mSearchBeanList;
    /*已选车型列表*/
    private List<String> mCarTypeList;
    /*已选价格列表*/
    private List<String> mCarPriceList;
    /*已选品牌列表*/
    private List<CarBrandBean.DataBean.ResultListBean.GroupListBean> mBrandList;
    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RelativeLayout mRLSelectedBrand;
    private CarListAdapter mCarAdapter;
    /**
     * The host activity. It is used as the popups' context and as the caller when the brand picker
     * is opened for a result.
     */
    private CarActivity mSource;

    private View mHeaderView;

    /**
     * Page size sent with every list request. It is also passed to PageUtil.hasMorePage when a
     * load-more page arrives.
     */
    private static final int PAGE_SIZE = 10;
    /**
     * One-based page number. refresh sets it to 1 or advances it, and onFailure steps it back
     * after a failed load-more.
     */
    private int pageIndex = 1;
    /**
     * Total item count reported by the server for the current filters.
     */
    private int listTotal;
    /**
     * Sent as the listType argument of every list request.
     */
    private final String mGarmelor = "1";
    private boolean isNewCar = false;
    private String mModelFullName = "";
    /**
     * Sort key, "3" until changed. The sort popup sets it, and so does a price option whose start
     * and end keys are equal.
     */
    private String mOrderType = "3";
    //排序
    private String mBrandName = "";
    //品牌|品牌系列
    private String mModelName = "";
    //车名称
    private String mMerchantNo = "";
    //车商编号
    private String mSeriesNo = "";
    //多个车系 通过|分割
    private String mBrandNo = "";
    //多个品牌 通过|分割
    private String mLabelNo = "";
    //商品标签编号
    private String mModelType = "";
    //多个车型 （多个通过|分割）
    private String mPriceStart = "";
    //价格区间（多个价格 通过|分割）
    private String mPriceEnd = "";

    /**
     * First advert from the most recent non-empty advert reply. A failed or empty reply leaves it
     * as it was.
     */
    private AdvertsBean.DataBean mAdvertsBean;

    /**
     * If the intent asks for it, the brand picker opens straight away with request code 1, and its
     * pick arrives in onActivityResult.
     */
    public CarSection(Object source, boolean isNewCar) {
        super(source);
        mSource = (CarActivity) source;
        this.isNewCar = isNewCar;
        boolean isFromHomeSelect = getIntent().getBooleanExtra("isFromHomeToBrandSelect", false);
        if (isFromHomeSelect) {
            PageUtil.toBrandSelectActivity(mSource, "select_brand", true, 1);
        }
    }

    /**
     * Applies a brand picked in the brand picker, then reloads from page one.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1 is the request code that both the constructor and the brand tab pass when opening the
        // picker.
        if (requestCode == 1) {
            if (data != null) {
                CarBrandBean.DataBean.ResultListBean.GroupListBean brandData = (CarBrandBean.DataBean.ResultListBean.GroupListBean) data.getSerializableExtra("brandData");
                SearchBean eachBrand = new SearchBean();
                // A pick without a brand number is a name-only filter: it drops every numbered
                // brand and is sent through mBrandName. A numbered pick is appended to mBrandList
                // and clears mBrandName. Only a numbered pick gives the chip a key.
                if (TextUtils.isEmpty(brandData.brandNo)) {
                    mBrandList.clear();
                    mBrandName = brandData.brandName;
                } else {
                    eachBrand.key = brandData.brandNo;
                    mBrandList.add(brandData);
                    mBrandName = "";
                }
                eachBrand.tag = "car_brand";
                eachBrand.value = brandData.brandName;
                // The presenter returns the chip list with the new brand chip merged in, and that
                // list replaces the field.
                mSearchBeanList = mPresenter.checkBrandRepeatAndReplace(mSearchBeanList, eachBrand);
                // Any series filter is dropped whenever a brand is picked.
                mSeriesNo = "";
                mSelectedBrandAdapter.setNewData(mSearchBeanList);
                mSelectedBrandAdapter.notifyDataSetChanged();
                mRLSelectedBrand.setVisibility(View.VISIBLE);
                refreshData(false);
            }
        }
    }

    @Override
    public CarPresenter onCreatePresenter() {
        return new CarPresenter(this);
    }

    @Override
    protected void initViews() {
        // The filter lists are created here because initEvents, initParamsData and
        // onActivityResult all write to them.
        mSearchBeanList = new ArrayList<>();
        mBrandList = new ArrayList<>();
        mCarTypeList = new ArrayList<>();
        mCarPriceList = new ArrayList<>();
        mTvDefaultSort = (TextView) findView(R.id.tv_default_sort);
        mIvDefaultSortArrow = (ImageView) findView(R.id.iv_default_sort_arrow);
        mIvCarTypeArrow = (ImageView) findView(R.id.iv_car_type_arrow);
        mIvTvCarPriceArrow = (ImageView) findView(R.id.iv_tv_car_price_arrow);
        mTvCarType = (TextView) findView(R.id.tv_car_type);
        mTvCarPriceOption = (TextView) findView(R.id.tv_car_price_option);
        mTvBrand = (TextView) findView(R.id.tv_brand);
        mRLSelectedBrand = (RelativeLayout) findView(R.id.rl_selected_brand);
        mTvReset = (TextView) findView(R.id.tv_reset);
        mRecViewSelectedBrand = (RecyclerView) findView(R.id.recView_selected_brand);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findView(R.id.swipe_refresh_layout);
        mRecyclerView = (RecyclerView) findView(R.id.recyclerView);

        mSwipeRefreshLayout.setColorSchemeColors(Color.rgb(57, 132, 255));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // Show turns the arrow from 0 to 180 degrees about its centre, and fillAfter keeps it
        // flipped. Hide runs from -180 to 0 without fillAfter, so the arrow ends at rest.
        mShowAnimation = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        mHideAnimation = new RotateAnimation(-180, 0, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        mShowAnimation.setDuration(300);
        mShowAnimation.setFillAfter(true);
        mHideAnimation.setDuration(300);
    }

    @Override
    protected void initEvents() {
        mTvDefaultSort.setOnClickListener(this);
        mTvCarType.setOnClickListener(this);
        mTvCarPriceOption.setOnClickListener(this);
        mTvBrand.setOnClickListener(this);
        mTvReset.setOnClickListener(this);

        mRecViewSelectedBrand.setNestedScrollingEnabled(false);
        // Chips are laid out four per row.
        mRecViewSelectedBrand.setLayoutManager(new GridLayoutManager(getContext(), 4));
        mRecViewSelectedBrand.setHasFixedSize(true);
        mRecViewSelectedBrand.setNestedScrollingEnabled(false);

        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the detail screen for the tapped car, keyed by its modelNo.
                PageUtil.toCarDetailActivity(getContext(), mCarAdapter.getItem(position).modelNo);
            }
        });

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData(false);
            }
        });

        mCarAdapter = new CarListAdapter(getContext(), isNewCar);
        mCarAdapter.openLoadAnimation(BaseQuickAdapter.SLIDEIN_LEFT);
        // Load-more starts off. refresh turns it off again for every first-page request.
        mCarAdapter.setEnableLoadMore(false);
        mCarAdapter.setHasStableIds(true);
        mCarAdapter.setLoadMoreView(new SongCheLoadMoreView());
        mCarAdapter.bindToRecyclerView(mRecyclerView);
        mCarAdapter.disableLoadMoreIfNotFullPage();
        mCarAdapter.openLoadAnimation(BaseQuickAdapter.SLIDEIN_LEFT);
        mCarAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // A load-more request goes through refreshData(true), so refresh advances
                // pageIndex before asking for the next page.
                refreshData(true);
            }
        }, mRecyclerView);
        mRecyclerView.setAdapter(mCarAdapter);

        mSelectedBrandAdapter = new SelectedBrandGridAdapter(getContext());
        mRecViewSelectedBrand.setAdapter(mSelectedBrandAdapter);

        mSelectedBrandAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Deleting a chip resets the filter field that matches its tag, then removes the
                // chip and reloads from page one.
                SearchBean eachItem = mSelectedBrandAdapter.getItem(position);
                switch (view.getId()) {
                    case R.id.iv_delete_selected_brand:
                        switch (eachItem.tag) {
                            case "car_brand":
                                //从已选品牌列表中移除该品牌
                                mBrandList = mPresenter.removeBrand(mBrandList, eachItem.value);
                                // Brand chips are either numbered brands or the one whole-brand or
                                // series name that mBrandName holds, so none stays after a delete.
                                mBrandName = "";
                                break;
                            case "car_type":
                                mCarTypeList.remove(eachItem);
                                mModelType = "";
                                // -5 is the value that every popup reset in this class passes to
                                // initItemSelected.
                                mCarTypePopupWindow.initItemSelected(-5);
                                break;
                            case "car_price":
                                mCarPriceList.remove(eachItem);
                                mPriceStart = "";
                                mPriceEnd = "";
                                mCarPricePopupWindow.initItemSelected(-5);
                                break;
                        }
                        // The chip is removed by position from the adapter's data and by object
                        // from mSearchBeanList.
                        mSelectedBrandAdapter.getData().remove(position);
                        mSearchBeanList.remove(eachItem);
                        mSelectedBrandAdapter.notifyDataSetChanged();
                        // Once the last chip is gone, every filter is cleared, the chip row is
                        // hidden and all popups are reset.
                        if (mSelectedBrandAdapter.getData().size() == 0) {
                            clearAllSelectedStatus();
                        }
                        refreshData(false);
                        break;
                }


            }
        });
        // Popups are built before initParamsData, which may preselect an item in them. After that
        // the spinner is turned on and the first load starts.
        initPopData();
        initParamsData();
        mSwipeRefreshLayout.setRefreshing(true);
        refreshData(false);
    }

    private void initPopData() {
        // The null checks make each popup get built only once, even if this method runs again.
        if (mSortPopupWindow == null) {
            mSortPopupWindow = new FilterPopupView(mSource, new FilterPopupAdapter());
            mSortPopupWindow.setmCallBack(this);
            List<String> listName = DefaultSortEnum.getListName();
            // Sort names are passed through ServiceUtil.replaceSensitiveWords before display. They
            // are replaced in place in the list that DefaultSortEnum returns.
            for (int i = 0; i < listName.size(); i++) {
                listName.set(i, ServiceUtil.replaceSensitiveWords(getContext(), listName.get(i)));
            }
            // The tag given to setData comes back as the type argument of onItemSelected.
            mSortPopupWindow.setData(listName, "default_sort");
            setPopDimissListener(mSortPopupWindow, mIvDefaultSortArrow);
        }
        if (mCarTypePopupWindow == null) {
            mCarTypePopupWindow = new FilterPopupView(mSource, new FilterPopupAdapter());
            mCarTypePopupWindow.setmCallBack(this);
            mCarTypePopupWindow.setData(CarTypeEnum.getListName(), "car_type");
            setPopDimissListener(mCarTypePopupWindow, mIvCarTypeArrow);
        }
        if (mCarPricePopupWindow == null) {
            mCarPricePopupWindow = new FilterPopupView(mSource, new FilterPopupAdapter());
            mCarPricePopupWindow.setmCallBack(this);
            mCarPricePopupWindow.setData(CarPriceEnum.getListName(), "car_price");
            setPopDimissListener(mCarPricePopupWindow, mIvTvCarPriceArrow);
        }
    }

    /**
     * 从不同的界面跳转过来就需要对不同的数据做处理
     */
    private void initParamsData() {
        // Each extra replaces its field only when it is non-empty.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("brandNo"))) {
            mBrandNo = getIntent().getStringExtra("brandNo");
        }

        if (!TextUtils.isEmpty(getIntent().getStringExtra("labelNo"))) {
            mLabelNo = getIntent().getStringExtra("labelNo");
        }

        // The extra is read as one filter, tried in this order: a brand number, then a car type
        // name, then a price option name. If its name matches neither enum, no chip is added.
        CarsRecommBrandBean.DataBean brandData = (CarsRecommBrandBean.DataBean) getIntent().getSerializableExtra("brandData");
        if (brandData != null) {
            SearchBean eachBrand = new SearchBean();
            //根据传入的条件显示筛选条件
            if (!TextUtils.isEmpty(brandData.brandNo)) {
                CarBrandBean.DataBean.ResultListBean.GroupListBean brand = new CarBrandBean.DataBean.ResultListBean.GroupListBean();
                brand.brandName = brandData.brandName;
                brand.brandNo = brandData.brandNo;
                eachBrand.key = brand.brandNo;
                eachBrand.value = brand.brandName;
                eachBrand.tag = "car_brand";
                mSearchBeanList.add(eachBrand);
                mBrandList.add(brand);
                setRefreshSearchData();

            } else {
                // An empty key means the name is not a car type.
                mModelType = CarTypeEnum.getKey(brandData.brandName);
                if (!TextUtils.isEmpty(mModelType)) {
                    eachBrand.value = brandData.brandName;
                    eachBrand.tag = "car_type";
                    mSearchBeanList.add(eachBrand);
                    mCarTypeList.add(brandData.brandName);

                    int indexOf = CarTypeEnum.getListName().indexOf(brandData.brandName);
                    //这个地方传入的是当前key到list字符串数组的index
                    mCarTypePopupWindow.initItemSelected(indexOf);
                    setRefreshSearchData();
                } else {
                    // Reset to an empty string, because getKey's result failed the check and this
                    // field is sent with every request.
                    mModelType = "";
                    mPriceStart = CarPriceEnum.getStartKey(brandData.brandName);
                    mPriceEnd = CarPriceEnum.getEndKey(brandData.brandName);
                    // A match on either price bound is enough to count the name as a price option.
                    if (!TextUtils.isEmpty(mPriceStart) || !TextUtils.isEmpty(mPriceEnd)) {
                        eachBrand.value = brandData.brandName;
                        eachBrand.tag = "car_price";
                        mSearchBeanList.add(eachBrand);
                        mCarPriceList.add(brandData.brandName);
                        int indexOf = CarPriceEnum.getListName().indexOf(brandData.brandName);
                        mCarPricePopupWindow.initItemSelected(indexOf);
                        setRefreshSearchData();
                    }
                }

            }
        }

    }

    private void setRefreshSearchData() {
        //这里只是页面上显示
        mSelectedBrandAdapter.setNewData(mSearchBeanList);
        mSelectedBrandAdapter.notifyDataSetChanged();
        mRLSelectedBrand.setVisibility(View.VISIBLE);
        // Same rule as in onItemSelected: equal start and end keys are used as the sort key. Both
        // empty (a brand or car type was passed) keep the sort key as it is.
        if (!TextUtils.isEmpty(mPriceStart) && mPriceStart.equals(mPriceEnd)) {
            mOrderType = mPriceStart;
        }
    }

    /**
     * Every reload also fetches the advert of type "3". mBrandNo is rebuilt from mBrandList on
     * each call, so the brand numbers sent always follow the kept brand list.
     */
    private void refreshData(boolean loadMore) {
        getAdvertsData("3");
        mBrandNo = mPresenter.getMultipleBrandNoStr(mBrandList);
        refresh(mGarmelor, mOrderType, mLabelNo, mModelFullName, mBrandName, mModelName, mMerchantNo,
                mSeriesNo, mBrandNo, mModelType, mPriceStart, mPriceEnd, loadMore);
    }

    private void getAdvertsData(String type) {
        // Each of the two requests in refreshData shows loading, and each reply calls hideLoading.
        showLoading();
        mPresenter.getAdvertsData(type);
    }

    /**
     * 刷新车源列表
     *
     * @param labelNo     商品标签编号
     * @param modelName   车名称
     * @param brandName   品牌
     * @param merchantNo  车商编号
     * @param seriesNo    车系
     * @param brandNo     品牌编号
     * @param modelType   车型（多个车型 多个通过|分割）
     * @param priceStart  起始价格
     * @param priceEnd    结束价格
     * @param loadMore    是否加载更多
     */
    private void refresh(String listType, String orderType, String labelNo, String modelFullName,
                         String brandName, String modelName, String merchantNo, String seriesNo,
                         String brandNo, String modelType, String priceStart, String priceEnd,
                         final boolean loadMore) {
        // A fresh load goes back to page 1 and disables load-more. A load-more asks for the next
        // page, for example page 2 after page 1.
        if (!loadMore) {
            pageIndex = 1;
            mCarAdapter.setEnableLoadMore(false);
        } else {
            pageIndex = pageIndex + 1;
        }
        showLoading();
        mPresenter.getCarList(pageIndex, PAGE_SIZE, listType, orderType, labelNo, modelFullName,
                brandName, modelName, merchantNo, seriesNo, brandNo, modelType, priceStart, priceEnd, loadMore);
    }

    private View getHeaderView(View.OnClickListener onClickListener) {
        // The RecyclerView's parent supplies the layout params, but the view is not attached. The
        // click listener covers the whole header.
        View headerView = LayoutInflater.from(getContext()).inflate(R.layout.layout_home_bottom_ad, (ViewGroup) mRecyclerView.getParent(), false);
        headerView.setOnClickListener(onClickListener);
        return headerView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Each popup tab works as a toggle. If the popup is open, it is closed and the arrow
            // turns back. If it is closed, it drops below its tab, the background dims to 0.8 and
            // the arrow flips.
            case R.id.tv_default_sort:
                if (mSortPopupWindow != null) {
                    // Making the popup focusable lets it take key and touch focus while it is
                    // shown.
                    mSortPopupWindow.setFocusable(true);
                }
                if (mSortPopupWindow.isShowing()) {
                    mSortPopupWindow.dismiss();
                    mIvDefaultSortArrow.startAnimation(mHideAnimation);
                } else {
                    mSortPopupWindow.showAsDropDown(mTvDefaultSort);
                    mSortPopupWindow.backgroundAlpha(0.8f);
                    mIvDefaultSortArrow.startAnimation(mShowAnimation);
                }
                break;
            case R.id.tv_car_price_option:
                if (mCarPricePopupWindow != null) {
                    mCarPricePopupWindow.setFocusable(true);
                }
                if (mCarPricePopupWindow.isShowing()) {
                    mCarPricePopupWindow.dismiss();
                    mIvTvCarPriceArrow.startAnimation(mHideAnimation);
                } else {
                    mCarPricePopupWindow.showAsDropDown(mTvCarPriceOption);
                    mCarPricePopupWindow.backgroundAlpha(0.8f);
                    mIvTvCarPriceArrow.startAnimation(mShowAnimation);
                }
                break;
            case R.id.tv_car_type:
                if (mCarTypePopupWindow != null) {
                    mCarTypePopupWindow.setFocusable(true);
                }
                if (mCarTypePopupWindow.isShowing()) {
                    mCarTypePopupWindow.dismiss();
                    mIvCarTypeArrow.startAnimation(mHideAnimation);
                } else {
                    mCarTypePopupWindow.showAsDropDown(mTvCarType);
                    mCarTypePopupWindow.backgroundAlpha(0.8f);
                    mIvCarTypeArrow.startAnimation(mShowAnimation);
                }
                break;
            case R.id.tv_brand:
                // Opens the brand picker with request code 1, which onActivityResult handles.
                PageUtil.toBrandSelectActivity(mSource, "select_brand", true, 1);
                break;
            case R.id.tv_reset:
                // Clears every chip and filter, then reloads from page one.
                clearAllSelectedStatus();
                refreshData(false);
                break;
        }
    }

    private void setPopDimissListener(final FilterPopupView filterPopupView, final ImageView arrowImage) {
        // Runs on every dismissal, not only on the tab toggle, so the dim and the flipped arrow
        // never stay behind.
        filterPopupView.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                filterPopupView.backgroundAlpha(1f);
                arrowImage.startAnimation(mHideAnimation);
            }
        });
    }

    /**
     * 清除所有筛选
     */
    private void clearAllSelectedStatus() {
        //所有的数据源清除
        mSelectedBrandAdapter.getData().clear();
        mSelectedBrandAdapter.notifyDataSetChanged();
        mRLSelectedBrand.setVisibility(View.GONE);
        mSearchBeanList.clear();
        mBrandList.clear();
        mCarTypeList.clear();
        mCarPriceList.clear();
        //需要传递到service的参数也需要首先赋值
        mBrandName = "";
        // mOrderType, mLabelNo and mSeriesNo are not reset here.
        mBrandNo = "";
        mModelType = "";
        mPriceStart = "";
        mPriceEnd = "";
        //弹窗列表的选中状态也需要重置
        mSortPopupWindow.initItemSelected(-5);
        mCarTypePopupWindow.initItemSelected(-5);
        mCarPricePopupWindow.initItemSelected(-5);
    }

    @Override
    public void onSuccess(CarBean bean, boolean loadMore) {
        // The count arrives as a string and is read leniently, as PageUtil.handleAdapter does; null
        // or unreadable text counts as zero.
        Long count = ResolveFieldUtils.getInstance().castLong(bean.count);
        // Example: a count of "25" gives listTotal 25.
        listTotal = count == null ? 0 : count.intValue();
        hideLoading();
        // For an empty result the data is still replaced. The empty layout is set only when no
        // advert is held.
        if (listTotal <= 0) {
            if (mAdvertsBean == null) {
                mCarAdapter.setNewData(bean.data);
                mCarAdapter.setEmptyView(View.inflate(getContext(), R.layout.layout_empty, null));
            } else {
                mCarAdapter.setNewData(bean.data);
            }
        } else {
            if (!loadMore) {
                mCarAdapter.setNewData(bean.data);

            } else {
                // A page that was there to load (it follows a page with more) is appended;
                // otherwise load more is ended.
                if (PageUtil.hasMorePage(listTotal, PAGE_SIZE, pageIndex - 1)) {
                    mCarAdapter.addData(bean.data);
                    mCarAdapter.loadMoreComplete();
                } else {
                    mCarAdapter.loadMoreEnd(!loadMore);
                }
            }
            // The header is rebuilt after every non-empty result. Tapping it opens the advert URL
            // only when an advert with a non-empty URL is held.
            mHeaderView = getHeaderView(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mAdvertsBean != null && !TextUtils.isEmpty(mAdvertsBean.url)) {
                        PageUtil.toNewsDetailActivity(getContext(), "", mAdvertsBean.url, "");
                    }
                }
            });
            // The advert request for this refresh runs alongside the list request, so mAdvertsBean
            // holds whichever advert reply has arrived so far. Without one, a local image is
            // shown.
            if (mAdvertsBean != null) {
                mCarAdapter.removeAllHeaderView();
                Glide.with(getContext()).load(mAdvertsBean.imageUrl).apply(new RequestOptions().placeholder(R.drawable.shape_e5e5e5_pressed)).into((ImageView) mHeaderView.findViewById(R.id.iv_adv));
            } else {
                Glide.with(getContext()).load(R.mipmap.img_balck).apply(new RequestOptions().placeholder(R.drawable.shape_e5e5e5_pressed)).into((ImageView) mHeaderView.findViewById(R.id.iv_adv));
            }
            // Removing all headers before adding one keeps exactly one header. The header is added
            // only when listTotal is positive.
            mCarAdapter.removeAllHeaderView();
            mCarAdapter.addHeaderView(mHeaderView);
        }
        // Every success path ends the pull-to-refresh spinner.
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onFailure(String message, boolean loadMore) {
        Toasty.error(getContext(), message);
        hideLoading();
        // A failed load-more undoes the page advance so the retry asks for the same page. For
        // example, a failed page 3 sets pageIndex back to 2, and the next load-more asks for page
        // 3 again. A failed first page only stops the spinner.
        if (loadMore) {
            pageIndex--;
            mCarAdapter.loadMoreFail();
            mCarAdapter.setEnableLoadMore(true);
        } else {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * 处理筛选弹窗中选中的选项
     */
    @Override
    public void onItemSelected(int position, String type, String selectedPointStr) {

        switch (type) {
            case "default_sort":
                // A sort name that DefaultSortEnum does not know is looked up in
                // PreDefaultSortEnum.
                mOrderType = DefaultSortEnum.getKey(selectedPointStr);
                //默认排序
                if (TextUtils.isEmpty(mOrderType)) {
                    //预约试乘试驾
                    mOrderType = PreDefaultSortEnum.getKey(selectedPointStr);
                }
                break;
            case "car_type":
                mModelType = CarTypeEnum.getKey(selectedPointStr);
                mCarTypeList.add(selectedPointStr);
                //切换车型，将旧的车型筛选项移除，新增加选中的车型
                mSearchBeanList = mPresenter.removeOldAddNewItem(mSearchBeanList, position, type, selectedPointStr);
                break;
            case "car_price":
                mPriceStart = CarPriceEnum.getStartKey(selectedPointStr);
                mPriceEnd = CarPriceEnum.getEndKey(selectedPointStr);
                mCarPriceList.add(selectedPointStr);
                // Equal start and end keys mean the option is a sort key rather than a range. It
                // moves into mOrderType, and both bounds are cleared so no price range is sent.
                if (mPriceStart.equals(mPriceEnd)) {
                    mOrderType = mPriceStart;
                    mPriceStart = "";
                    mPriceEnd = "";
                }
                //切换价格，将旧的价格筛选项移除，新增加选中的价格
                mSearchBeanList = mPresenter.removeOldAddNewItem(mSearchBeanList, position, type, selectedPointStr);
                break;
        }
        // A null or empty chip list clears the grid and hides the chip row.
        if (mSearchBeanList != null && mSearchBeanList.size() > 0) {
            mSelectedBrandAdapter.setNewData(mSearchBeanList);
            mRLSelectedBrand.setVisibility(View.VISIBLE);
        } else {
            mSelectedBrandAdapter.setNewData(null);
            mRLSelectedBrand.setVisibility(View.GONE);
        }

        mSelectedBrandAdapter.notifyDataSetChanged();
        refreshData(false);
    }

    @Override
    public void onAdvertsSuccess(AdvertsBean bean, String type) {
        hideLoading();
        // Only the first advert is kept. An empty reply leaves the previous advert in place.
        if (bean.data != null && bean.data.size() > 0) {
            mAdvertsBean = bean.data.get(0);
        }
    }

    @Override
    public void onAdvertsFailure(String message, String code) {
        // The error is shown as a plain toast, and the advert held before is kept.
        Toasty.normal(getContext(), message);
        hideLoading();
    }
}
