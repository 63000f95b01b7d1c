/*
 * Lets the user pick a car brand from the brand list cached under cars_brand, shown in an
 * IndexableLayout whose header adapter gets the recommended brands cached under
 * cars_recommend_brand. The intent extra tag_select_brand sets the mode: in select_brand a tapped
 * or searched brand goes back to the caller as the brandData result, while in select_model a tap
 * opens CarSeriesActivity with request code 2 and its OK result is passed on to the caller as is.
 * initViews reads the mode and both cache entries before building the adapters, and initEvents
 * wires the back, search and clear controls.
 */
package com.garmelor.customer.home.mvp.section;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.garmelor.basecore.cache.ACache;
import com.garmelor.basecore.mvp.BaseSection;
import com.garmelor.basecore.util.BitmapUtil;
import com.garmelor.basecore.util.DensityUtil;
import com.garmelor.customer.R;
import com.garmelor.customer.home.adapter.BrandSelectHeaderAdapter;
import com.garmelor.customer.home.adapter.BrandsAdapter;
import com.garmelor.customer.home.mvp.model.CarBrandBean;
import com.garmelor.customer.home.mvp.model.CarsRecommBrandBean;
import com.garmelor.customer.home.mvp.presenter.BrandSelectPresenter;
import com.garmelor.customer.home.mvp.view.BrandSelectActivity;
import com.garmelor.customer.home.mvp.view.CarSeriesActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.indexablerv.IndexableAdapter;
import me.yokeyword.indexablerv.IndexableLayout;

public class BrandSelectSection extends BaseSection<BrandSelectPresenter> {
    private BrandSelectActivity mSource;
    private ImageView mIvBrandSearchBack;
    private TextView mTvBrandTitle;
    private FrameLayout mFLBrandTopSearch;
    private EditText mEtBrandTopSearchInput;
    private ImageView mIvBrandTopSearchClear;
    private IndexableLayout mIndexableLayout;
    private BrandsAdapter mAdapter;
    private BrandSelectHeaderAdapter mBrandHeaderAdapter;
    private ACache mCache;
    /**
     * Default mode, replaced in initViews by the tag_select_brand extra.
     */
    private String mSelectTag = "select_brand";
    private CarsRecommBrandBean mRecommBrandBean;

    public BrandSelectSection(Object source) {
        super(source);
        mSource = (BrandSelectActivity) source;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled child results are ignored, so this screen stays open.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 2://返回选择车系
                // Passes the series screen's data straight through and closes, so the caller that
                // asked for a model receives it without another step here.
                setResult(Activity.RESULT_OK, data);
                finish();
                break;
        }
    }

    @Override
    public BrandSelectPresenter onCreatePresenter() {
        return new BrandSelectPresenter(this);
    }

    @Override
    protected void initViews() {
        mSelectTag = getIntent().getStringExtra("tag_select_brand");
        mCache = ACache.get(getContext());
        //推荐品牌
        mRecommBrandBean = (CarsRecommBrandBean) mCache.getAsObject("cars_recommend_brand");
        mIvBrandSearchBack = (ImageView) findView(R.id.iv_brand_search_back);
        mTvBrandTitle = (TextView) findView(R.id.tv_brand_title);
        mFLBrandTopSearch = (FrameLayout) findView(R.id.fl_brand_top_search);
        mEtBrandTopSearchInput = (EditText) findView(R.id.et_brand_top_search_input);
        mIvBrandTopSearchClear = (ImageView) findView(R.id.iv_brand_top_search_clear);
        mIndexableLayout = (IndexableLayout) findView(R.id.indexableLayout);
        mIndexableLayout.setFastCompare(true);//设置支持快速比较
        mIndexableLayout.setLayoutManager(new LinearLayoutManager(getContext()));

        // Brand mode shows the search box and hides the title, model mode does the reverse, and
        // another non-null tag leaves both at their layout visibility.
        switch (mSelectTag) {
            case "select_brand":
                mFLBrandTopSearch.setVisibility(View.VISIBLE);
                mTvBrandTitle.setVisibility(View.GONE);
                break;
            case "select_model":
                mFLBrandTopSearch.setVisibility(View.GONE);
                mTvBrandTitle.setVisibility(View.VISIBLE);
                break;
        }
        // initAdapter must run first, since setItemClick registers its listener on the mAdapter it
        // creates.
        initAdapter();
        setItemClick();
    }

    @Override
    protected void initEvents() {
        addDisposable(RxView.clicks(mIvBrandSearchBack)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // Back closes without setting a result.
                        finish();
                    }
                })
        );

        addDisposable(RxTextView.textChanges(mEtBrandTopSearchInput).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<CharSequence>() {
            @Override
            public void accept(CharSequence text) throws Exception {
                // RxBinding's textChanges emits the current text on subscribe, so the clear icon
                // starts in the right state; INVISIBLE keeps its space in the layout.
                mIvBrandTopSearchClear.setVisibility(text.length() > 0 ? View.VISIBLE : View.INVISIBLE);
            }
        }));
        //search down
        mEtBrandTopSearchInput.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // A non-empty query returns a brand made from free text, with an empty brandNo.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    // Trimmed, so a query of only spaces counts as empty and does nothing.
                    String searchKey = mEtBrandTopSearchInput.getText().toString().trim();
                    if (!TextUtils.isEmpty(searchKey)) {
                        // The key goes to the header adapter's saveSearchKey before the result is
                        // built.
                        mBrandHeaderAdapter.saveSearchKey(searchKey);
                        Intent intent = new Intent();
                        CarBrandBean.DataBean.ResultListBean.GroupListBean brandData = new CarBrandBean.DataBean.ResultListBean.GroupListBean();
                        brandData.brandName = searchKey;
                        brandData.brandNo = "";
                        intent.putExtra("brandData", brandData);
                        mSource.setResult(Activity.RESULT_OK, intent);
                        mSource.finish();
                        mEtBrandTopSearchInput.setText("");
                    }
                    // Enter on key down is consumed even for an empty query; every other key event
                    // returns false so the EditText handles it.
                    return true;
                }
                return false;
            }
        });

        addDisposable(RxView.clicks(mIvBrandTopSearchClear).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // Clearing the text also hides the clear icon through the textChanges subscription
                // above.
                mEtBrandTopSearchInput.setText("");
            }
        }));
    }


    public void initAdapter() {
        mAdapter = new BrandsAdapter(getContext());
        mIndexableLayout.setAdapter(mAdapter);
        mIndexableLayout.setOverlayStyle_Center();//设置 快速比较 中间显示

        // The centre overlay is resized to a 44 by 44 dp box with 22sp text; DensityUtil turns the
        // dp values into pixels for this screen.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mIndexableLayout.getOverlayView().getLayoutParams();
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
        layoutParams.height = DensityUtil.dp2px(mSource, 44);
        layoutParams.width = DensityUtil.dp2px(mSource, 44);
        mIndexableLayout.getOverlayView().setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        mIndexableLayout.getOverlayView().setLayoutParams(layoutParams);
        BitmapUtil.setViewRadius(getContext(), mIndexableLayout.getOverlayView(), 22
                , mSource.getResources().getColor(R.color.color_DCDCDC),
                Color.parseColor("#E5E5E5"), 1);

        // initDatas rereads and flattens the cache on each call, so this line can build the list
        // up to three times; setDatas is skipped when the cache entry is missing or empty.
        if (initDatas() != null && initDatas().size() > 0) {
            mAdapter.setDatas(initDatas());
        }
        mIndexableLayout.setCompareMode(IndexableLayout.MODE_FAST);

        List<String> lists = new ArrayList<>();//推荐品牌名称
        lists.add("");//由于只是为了能够展示作为推荐品牌的那一栏。只要不是null就展示
        //添加头布局，推荐品牌
        mBrandHeaderAdapter = new BrandSelectHeaderAdapter(mSource, mSelectTag, "", null, lists);
        // The header gets the presenter and the recommended-brand bean read in initViews.
        mBrandHeaderAdapter.setPresenter(mPresenter);
        mBrandHeaderAdapter.setRecommBrandBean(mRecommBrandBean);
        mIndexableLayout.addHeaderAdapter(mBrandHeaderAdapter);
    }

    public void setItemClick() {
        mAdapter.setOnItemContentClickListener(new IndexableAdapter.OnItemContentClickListener<CarBrandBean.DataBean.ResultListBean.GroupListBean>() {
            @Override
            public void onItemClick(View view, int originalPosition, int currentPosition, CarBrandBean.DataBean.ResultListBean.GroupListBean entity) {
                // Only non-negative original positions are dispatched; pageDiapatch uses the
                // position as an index into mAdapter.getItems().
                if (originalPosition >= 0) {

                    pageDiapatch(originalPosition);


                }
            }
        });
    }

    public void pageDiapatch(int position) {
        switch (mSelectTag) {
            case "select_brand":
                Intent intent = new Intent();
                CarBrandBean.DataBean.ResultListBean.GroupListBean brandData = new CarBrandBean.DataBean.ResultListBean.GroupListBean();
                // A fresh bean carries only brandName and brandNo back to the caller.
                brandData.brandName = mAdapter.getItems().get(position).brandName;
                brandData.brandNo = mAdapter.getItems().get(position).brandNo;
                intent.putExtra("brandData", brandData);
                mSource.setResult(Activity.RESULT_OK, intent);
                finish();
                break;
            case "select_model":
                // Reuses the incoming intent, so its extras such as tag_select_brand go along, now
                // aimed at CarSeriesActivity and given the chosen brandNo.
                Intent intent2 = getIntent();
                intent2.setClass(mSource, CarSeriesActivity.class);
                intent2.putExtra("brandNo", mAdapter.getItems().get(position).brandNo);
                // Code 2 is the one onActivityResult passes back to the caller.
                startActivityForResult(intent2, 2);
                break;
        }


    }

    /**
     * 从缓存中拿到品牌数据
     */
    private List<CarBrandBean.DataBean.ResultListBean.GroupListBean> initDatas() {
        List<CarBrandBean.DataBean.ResultListBean.GroupListBean> lists = new ArrayList<>();
        CarBrandBean resultData = (CarBrandBean) mCache.getAsObject("cars_brand");
        // Returns null, not an empty list, when the cache entry or its result list is missing or
        // empty; initAdapter then leaves the adapter without data.
        if (resultData == null || resultData.data == null
                || resultData.data.resultList == null
                || resultData.data.resultList.size() <= 0) {
            return null;
        }

        // Flattens the index groups into one list in cache order; groups A with two brands and B
        // with one give three entries.
        for (CarBrandBean.DataBean.ResultListBean indexGroup : resultData.data.resultList) {
            for (CarBrandBean.DataBean.ResultListBean.GroupListBean indexTag : indexGroup.groupList) {
                lists.add(indexTag);
            }
        }
        return lists;

    }

}
