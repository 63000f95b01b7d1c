/*
 * Runs the search screen: an input in the action bar, a grid of stored keywords, and a tabbed
 * pager of results. The search button, the keyboard search action and a tap on a history item all
 * go through executeSearch. That method passes the keyword and the database session to the
 * presenter, switches to the result page, and rebuilds one tab per supported category in the
 * application's cached home data. The presenter reports stored keywords back through
 * onLoadSearchKeywords, which fills the grid and decides whether the expand link shows. Emptying
 * the input returns the screen to the history page. loadKeywords in onCreate uses daoSession,
 * which initViews assigns.
 */
package com.garmelor.customer.home.mvp.section;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.garmelor.basecore.grobal.Config;
import com.garmelor.basecore.mvp.BaseSection;
import com.garmelor.basecore.util.DensityUtil;
import com.garmelor.basecore.widget.ItemDecoration.GridItemDecoration;
import com.garmelor.basecore.widget.PagerSlidingTabStrip;
import com.garmelor.customer.R;
import com.garmelor.customer.application.SongCheApp;
import com.garmelor.customer.home.adapter.SearchHistoryAdapter;
import com.garmelor.customer.home.mvp.model.DaoSession;
import com.garmelor.customer.home.mvp.model.HomeV4Bean;
import com.garmelor.customer.home.mvp.model.KeywordEntity;
import com.garmelor.customer.home.mvp.presenter.SearchPresenter;
import com.garmelor.customer.home.mvp.ui.SearchActivity;
import com.garmelor.customer.home.mvp.view.SearchView;
import com.garmelor.customer.main.mvp.view.BaseFragment;
import com.garmelor.customer.me.mvp.ui.ShortVideoOfPersonalFragment;
import com.garmelor.customer.me.mvp.ui.SongCheCircleOfPersonalFragment;
import com.garmelor.customer.me.mvp.ui.TouristForumOfPersonalFragment;
import com.garmelor.customer.use_car.adapter.HomePageAdapter;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索section
 */
public class SearchSection extends BaseSection<SearchPresenter> implements SearchView {

    private RecyclerView rvSearchHistory;
    private SearchHistoryAdapter mSearchHistoryAdapter;
    /**
     * ivClean clears the stored keyword history through the presenter; ivClear only empties the
     * input text.
     */
    private ImageView ivClean, ivClear;
    private EditText etSearch;
    private TextView tvSearch;
    private LinearLayout llSearchResult;
    /**
     * Shown while no search is active; setPageStatus shows either this or llSearchResult, never
     * both.
     */
    private NestedScrollView llSearchHotAndHistory;
    private TextView tvExpandMore;
    private DaoSession daoSession;//数据库引用
    /**
     * Host activity; it provides the action-bar views, the application, the fragment manager and
     * the lifecycle binding.
     */
    private SearchActivity mSource;

    private ViewPager mViewPager;
    private PagerSlidingTabStrip mPagerSlidingTabStrip;
    private HomePageAdapter homePageAdapter;
    /**
     * titleList and fragmentList stay index-aligned, so title i labels fragment i; both are
     * cleared and refilled on every search.
     */
    private List<String> titleList = new ArrayList<>();
    private List<BaseFragment> fragmentList = new ArrayList<>();

    public SearchSection(Object source) {
        super(source);
        mSource = (SearchActivity) source;
    }

    @Override
    public SearchPresenter onCreatePresenter() {
        return new SearchPresenter(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter.loadKeywords(daoSession);
        // Posting defers the hide to the view's message queue, so the clear button ends up hidden
        // once setup work has run.
        ivClear.post(new Runnable() {
            @Override
            public void run() {
                ivClear.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void initViews() {

        tvExpandMore = (TextView) findView(R.id.tv_expand_more);
        // The history grid and clean icon are looked up inside the included hot-and-history
        // layout.
        rvSearchHistory = (RecyclerView) findView(R.id.layout_search_hot_and_history).findViewById(R.id.rv_history_search);
        ivClean = (ImageView) findView(R.id.layout_search_hot_and_history).findViewById(R.id.iv_clean);
        llSearchHotAndHistory = (NestedScrollView) findView(R.id.layout_search_hot_and_history);
        llSearchResult = (LinearLayout) findView(R.id.layout_search_result);
        // The input, search button and clear icon belong to the activity's custom action bar, not
        // to this section's layout.
        etSearch = (EditText) mSource.getMyActionBar().findViewById(R.id.et_top_search_input);
        tvSearch = (TextView) mSource.getMyActionBar().findViewById(R.id.tv_right_text);
        ivClear = (ImageView) mSource.getMyActionBar().findViewById(R.id.iv_search_clear);

        mViewPager = (ViewPager) findView(R.id.view_pager);
        mPagerSlidingTabStrip = (PagerSlidingTabStrip) findView(R.id.tabs);

        // History is laid out in three columns with 5dp gaps both ways.
        rvSearchHistory.setLayoutManager(new GridLayoutManager(getContext(), 3));
        GridItemDecoration decoration = GridItemDecoration.newBuilder()
                .horizontalDivider(new ColorDrawable(), DensityUtil.dp2px(getContext(), 5), false)
                .verticalDivider(new ColorDrawable(), DensityUtil.dp2px(getContext(), 5), false)
                .build();
        rvSearchHistory.addItemDecoration(decoration);
        mSearchHistoryAdapter = new SearchHistoryAdapter(null);
        mSearchHistoryAdapter.bindToRecyclerView(rvSearchHistory);
        // This session is passed to every presenter call that loads, clears or searches keywords.
        daoSession = ((SongCheApp) mSource.getApplication()).getDaoSession();

    }

    @Override
    protected void initEvents() {
        // throttleFirst lets the first click through and drops repeats within the configured
        // window, so a double tap starts only one search.
        addDisposable(RxView.clicks(tvSearch)
                .throttleFirst(Config.Debounce.During, Config.Debounce.Unit)
                .subscribe(o -> executeSearch(null)));
        addDisposable(RxView.clicks(ivClear)
                .throttleFirst(Config.Debounce.During, Config.Debounce.Unit)
                .subscribe(o -> etSearch.setText("")));
        addDisposable(RxView.clicks(ivClean)
                .throttleFirst(Config.Debounce.During, Config.Debounce.Unit)
                .subscribe(o -> mPresenter.clearKeywords(daoSession)));
        addDisposable(RxView.clicks(tvExpandMore)
                .throttleFirst(Config.Debounce.During, Config.Debounce.Unit)
                .subscribe(o -> {
                    mSearchHistoryAdapter.setHasExpand(true);
                    mSearchHistoryAdapter.notifyDataSetChanged();
                    tvExpandMore.setVisibility(View.GONE);
                }));

        // IME_ACTION_SEARCH covers the soft keyboard's search key and IME_NULL a hardware Enter;
        // bindToLifecycle ends the stream with the activity.
        addDisposable(RxTextView.editorActionEvents(etSearch)
                .filter(event -> (event.actionId() == EditorInfo.IME_ACTION_SEARCH || event.actionId() == EditorInfo.IME_NULL))
                .compose(mSource.bindToLifecycle())
                .subscribe(textViewEditorActionEvent -> executeSearch(null)));

        // Each text change toggles the clear icon; empty text also switches back to the history
        // page, however the field was emptied.
        addDisposable(RxTextView.afterTextChangeEvents(etSearch)
                .compose(mSource.bindToLifecycle())
                .subscribe(event -> {
                    if (TextUtils.isEmpty(etSearch.getText().toString())) {
                        ivClear.setVisibility(View.GONE);
                        setPageStatus(0);
                    } else {
                        ivClear.setVisibility(View.VISIBLE);
                    }
                }));
        etSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    MobclickAgent.onEvent(getContext(), "search.focus");
                }
            }
        });

        // Tapping a history item searches with its keyword, which executeSearch also writes into
        // the input.
        mSearchHistoryAdapter.setOnItemClickListener(((adapter, view, position) ->
                executeSearch(mSearchHistoryAdapter.getData().get(position).getKeyWord())));

    }

    /**
     * Only flags "2", "3" and "5" produce a result tab; any other flag adds neither fragment nor
     * title, which keeps the two lists aligned. Example: categories flagged "1", "2", "5" yield
     * two tabs, titled with the names of the "2" and "5" categories.
     */
    private void addFragment(String categoryFlag, String categoryNo, String categoryName, String searchContent) {
        boolean isOk = true;
        switch (categoryFlag) {
            case "2":
                fragmentList.add(SongCheCircleOfPersonalFragment.newInstance(0, "ca100017", null, searchContent));
                break;

            case "3":
                fragmentList.add(ShortVideoOfPersonalFragment.newInstance(0, "ca100018", null, searchContent));
                break;
            case "5":
                fragmentList.add(TouristForumOfPersonalFragment.newInstance(0, "ca100020", null, searchContent, true));
                break;
            default:
                isOk = false;
                break;
        }

        if (isOk)
            titleList.add(categoryName);
    }

    /**
     * 搜索
     *
     * @param keyword 搜索关键词，为 null 时使用输入框内容
     */
    private void executeSearch(String keyword) {
        MobclickAgent.onEvent(getContext(), "search.M");
        // A null keyword means the input text is used, and blank input only shows a toast; a given
        // keyword is copied into the input with the cursor at its end.
        if (keyword == null) {
            if (TextUtils.isEmpty(etSearch.getText().toString().trim())) {
                ToastUtils.showShort(R.string.search_empty_tip);
                return;
            }
        } else {
            etSearch.setText(keyword);
            etSearch.setSelection(keyword.length());
        }
        KeyboardUtils.hideSoftInput(mSource);
        mPresenter.search(daoSession, keyword == null ? (etSearch.getText().toString().trim()) : keyword);
        // The result page is shown before the tabs are rebuilt, so the pager is visible when its
        // adapter changes.
        setPageStatus(1);
        fragmentList.clear();
        titleList.clear();

        for (HomeV4Bean.HomeV4Model homeV4Model : ((SongCheApp) mSource.getApplication()).getHomeV4Bean().data) {
            addFragment(homeV4Model.categoryFlag, homeV4Model.categoryNo, homeV4Model.categoryName, keyword == null ? etSearch.getText().toString().trim() : keyword);
        }

        // The first search creates the adapter; later searches reuse it, jump to the first tab
        // without animation and rebind the tab strip so the new titles appear.
        if (null == homePageAdapter) {
            homePageAdapter = new HomePageAdapter(mSource.getSupportFragmentManager(), fragmentList, titleList);
            mViewPager.setAdapter(homePageAdapter);
            mPagerSlidingTabStrip.setViewPager(mViewPager);
        } else {
            homePageAdapter.updateData(fragmentList, titleList);
            mViewPager.setCurrentItem(0, false);
            mPagerSlidingTabStrip.setViewPager(mViewPager);
        }
    }

    @Override
    public void onLoadSearchKeywords(List<KeywordEntity> bean) {
        mSearchHistoryAdapter.setNewData(bean);
        // Fewer than 9 keywords resets the grid to collapsed; the link shows only for more than 9
        // while collapsed. Example: 12 collapsed keywords show the link, and tapping it expands
        // and hides it; exactly 9 leaves the expand state unchanged and hides the link.
        if (bean.size() < 9) {
            mSearchHistoryAdapter.setHasExpand(false);
        }
        if (bean.size() > 9 && !mSearchHistoryAdapter.isHasExpand()) {
            tvExpandMore.setVisibility(View.VISIBLE);
        } else {
            tvExpandMore.setVisibility(View.GONE);
        }
    }

    /**
     * Status 0 shows history and resets the pager to its first tab; any other value shows the
     * results.
     */
    private void setPageStatus(int status) {
        switch (status) {
            case 0:
                mViewPager.setCurrentItem(0, false);
                llSearchHotAndHistory.setVisibility(View.VISIBLE);
                llSearchResult.setVisibility(View.GONE);
                break;
            default:
                llSearchHotAndHistory.setVisibility(View.GONE);
                llSearchResult.setVisibility(View.VISIBLE);
                break;

        }
    }


}
