/*
 * Base fragment that builds its view as a root LinearLayout holding a shared top action bar,
 * hidden until a setter shows it, followed by the subclass's content layout. setMyActionBar caches
 * the action bar's views in fields, and their clicks route through onClick to overridable hooks. A
 * tap stream on the title posts JumpConfigBaseUrlEvent on RxBus after exactly three quick taps.
 * Subclasses supply BaseSection objects through addSections on each onViewCreated. Every later
 * lifecycle, result, permission and save-state callback is forwarded to them until onDestroyView
 * ends and clears them.
 */
package com.garmelor.basecore.mvp;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hwangjr.rxbus.RxBus;
import com.jakewharton.rxbinding2.view.RxView;
import com.garmelor.basecore.R;
import com.garmelor.basecore.event.JumpConfigBaseUrlEvent;
import com.trello.rxlifecycle2.components.support.RxFragment;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Des: Fragment缺省实现
 */

public abstract class BaseFragment extends RxFragment implements View.OnClickListener {

    /**
     * Simple name of the runtime subclass, not of BaseFragment.
     */
    public String TAG = getClass().getSimpleName();

    private LinearLayout llRoot;
    private View actionBar; // 通用顶部操作栏
    private View contentView; // 内容布局

    private LinearLayout mLLLeftText;
    private TextView mTVLeftText;
    private LinearLayout mLLRightText;
    private TextView mTVRightText;
    private LinearLayout llRight2;
    private TextView mTVRightText2;
    private View vDot;

    private RelativeLayout mRLCenterTopTitle;
    private TextView mTVTopTitle;
    private LinearLayout mLLTopSearch;
    private EditText mEtTopSearch;
    private ImageView mIVSearchClear;

    private Disposable disposable;

    /**
     * Filled anew on each onViewCreated and emptied in onDestroyView, so callbacks in between
     * reach only the current view's sections.
     */
    private List<BaseSection> sections = new ArrayList<>();

    /**
     * Called from onViewCreated after RxBus registration; implementations add their sections with
     * addSection.
     */
    protected abstract void addSections();

    /**
     * addDefaultLifecycle runs as soon as the section is added, before the section receives
     * onViewCreated.
     */
    public void addSection(BaseSection section) {
        sections.add(section);
        section.addDefaultLifecycle();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so each child added below is given explicit LayoutParams.
        llRoot = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.activity_root, null);

        // addView appends, so adding the action bar first leaves it as the root's first child,
        // ahead of the content.
        addActionBar(setMyActionBar()); // 注意添加顺序
        int contentViewId = setContentLayout();

        // A layout id of zero or below throws, so every subclass must return a real layout
        // resource from setContentLayout.
        if (contentViewId > 0) {
            addContentView(LayoutInflater.from(getActivity()).inflate(contentViewId, null));
        } else {
            throw new IllegalArgumentException("Fragment找不到此布局ID");
        }

        return llRoot;
    }

    /**
     * 添加通用顶部操作栏
     */
    private void addActionBar(View actionBar) {
        // A null bar from an overriding setMyActionBar skips the add and leaves actionBar null. A
        // bar that is added starts GONE, and only setTitle, setSearchHint or a setter with an
        // applied drawable makes it visible.
        if (llRoot == null || actionBar == null) return;
        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.actionBar = actionBar;
        llRoot.addView(this.actionBar, p);
        this.actionBar.setVisibility(View.GONE);
    }

    /**
     * 添加内容区布局
     */
    private void addContentView(View contentView) {
        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if (llRoot == null || contentView == null) return;
        this.contentView = contentView;
        llRoot.addView(this.contentView, p);
    }

    /**
     * 设置内容区布局
     */
    @LayoutRes
    protected abstract int setContentLayout();

    /**
     * The default bar inflates layout_top_actionbar, caches its child views in fields, starts the
     * title tap watcher and sends clicks to onClick. If an override skips super, those fields stay
     * null; the show and hide methods check for that and do nothing, and the getters return null.
     */
    protected View setMyActionBar() {
        View myActionBar = getLayoutInflater().inflate(R.layout.layout_top_actionbar, null);
        mLLLeftText = (LinearLayout) myActionBar.findViewById(R.id.ll_left_text);
        mTVLeftText = (TextView) myActionBar.findViewById(R.id.tv_left_text);
        mLLRightText = (LinearLayout) myActionBar.findViewById(R.id.ll_right_text);
        mTVRightText = (TextView) myActionBar.findViewById(R.id.tv_right_text);
        mTVRightText2 = (TextView) myActionBar.findViewById(R.id.tv_right_text2);
        vDot = myActionBar.findViewById(R.id.v_dot);
        llRight2 = (LinearLayout) myActionBar.findViewById(R.id.ll_right2);
        mRLCenterTopTitle = (RelativeLayout) myActionBar.findViewById(R.id.rl_center_top_title);
        mTVTopTitle = (TextView) myActionBar.findViewById(R.id.tv_top_title);
        mLLTopSearch = (LinearLayout) myActionBar.findViewById(R.id.ll_top_search);
        mEtTopSearch = (EditText) myActionBar.findViewById(R.id.et_top_search_input);
        mIVSearchClear = (ImageView) myActionBar.findViewById(R.id.iv_search_clear);

        // Needs mTVTopTitle, so it runs after the lookups above.
        registerConfigBaseUrl();

        mLLLeftText.setOnClickListener(this);
        mLLRightText.setOnClickListener(this);
        mLLTopSearch.setOnClickListener(this);
        mTVRightText.setOnClickListener(this);
        llRight2.setOnClickListener(this);
        return myActionBar;
    }

    /**
     * 连续点击标题三次时发送 JumpConfigBaseUrlEvent
     */
    private void registerConfigBaseUrl() {
        // share lets buffer and its debounce boundary use a single click subscription. A batch
        // closes once 800 ms pass with no tap, and only batches of exactly three get through. For
        // example, three taps 300 ms apart followed by a pause post one event, while four quick
        // taps post nothing.
        Observable<Object> observable = RxView.clicks(mTVTopTitle).share();
        disposable = observable.buffer(observable.debounce(800, TimeUnit.MILLISECONDS))
                .filter(new Predicate<List<Object>>() {
                    @Override
                    public boolean test(@NonNull List<Object> objects) throws Exception {
                        return objects.size() == 3;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<List<Object>>bindToLifecycle())
                .subscribe(new Consumer<List<Object>>() {
                    @Override
                    public void accept(List<Object> clicks) throws Exception {
                        RxBus.get().post(new JumpConfigBaseUrlEvent());
                    }
                });
    }


    /**
     * 显示左侧文字
     */
    public void showLeftLayout() {
        // Each show and hide method does nothing until setMyActionBar has found its view.
        if (mLLLeftText != null) {
            mLLLeftText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 显示右侧文字
     */
    public void showRightLayout() {
        if (mLLRightText != null) {
            mLLRightText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 隐藏左侧文字
     */
    public void hideLeftLayout() {
        // The left and right areas are hidden with INVISIBLE, which keeps their space, while the
        // center title uses GONE, which frees it.
        if (mLLLeftText != null) {
            mLLLeftText.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 隐藏中间标题
     */
    public void hideCenterLayout() {
        if (mRLCenterTopTitle != null) {
            mRLCenterTopTitle.setVisibility(View.GONE);
        }
    }

    /**
     * 隐藏右侧文字
     */
    public void hideRightLayout() {
        if (mLLRightText != null) {
            mLLRightText.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * @param text       text
     * @param imageLeft  标识是否显示左侧图标
     * @param imageRight 标识是否显示右侧图标
     */
    public void setLeftText(String text, boolean imageLeft, boolean imageRight, int imageResId, int padding) {
        // Text or either image flag shows the left area. Text alone does not make the action bar
        // visible; only a drawable applied through imageLeft or imageRight does. imageLeft wins
        // when both flags are set, and an imageResId of zero or below gives no drawable. Example:
        // setLeftText("Back", true, false, 0, 8) sets the text and shows the area but leaves the
        // action bar's visibility unchanged.
        if (!TextUtils.isEmpty(text) || imageLeft || imageRight) {
            mLLLeftText.setVisibility(View.VISIBLE);
        }
        Drawable img = null;
        if (imageResId > 0) {
            img = getResources().getDrawable(imageResId);
        }
        if (mTVLeftText != null) {
            mTVLeftText.setText(text);
            if (imageLeft && img != null) {
                actionBar.setVisibility(View.VISIBLE);
                mTVLeftText.setCompoundDrawablesWithIntrinsicBounds(img, null, null, null);
                mTVLeftText.setCompoundDrawablePadding(padding);
            } else if (imageRight && img != null) {
                actionBar.setVisibility(View.VISIBLE);
                mTVLeftText.setCompoundDrawablesWithIntrinsicBounds(null, null, img, null);
                mTVLeftText.setCompoundDrawablePadding(padding);
            }
        } else {
            // Reached only when the left text view was never found; the whole bar is then hidden.
            actionBar.setVisibility(View.GONE);
        }
    }

    /**
     * 设置标题文字
     */
    public void setTitle(String text) {
        // Title and search box exclude each other: a title hides the search box, and null or empty
        // text hides the whole action bar.
        if (mTVTopTitle != null && !TextUtils.isEmpty(text)) {
            actionBar.setVisibility(View.VISIBLE);
            mTVTopTitle.setVisibility(View.VISIBLE);
            mTVTopTitle.setText(text);
            mLLTopSearch.setVisibility(View.GONE);
        } else {
            actionBar.setVisibility(View.GONE);
        }
    }

    /**
     * 设置搜索框提示
     */
    public void setSearchHint(String text) {
        // Mirror of setTitle: a hint shows the search box and hides the title, and null or empty
        // text hides the action bar.
        if (mLLTopSearch != null && !TextUtils.isEmpty(text)) {
            actionBar.setVisibility(View.VISIBLE);
            mLLTopSearch.setVisibility(View.VISIBLE);
            mEtTopSearch.setHint(text);
            mTVTopTitle.setVisibility(View.GONE);
        } else {
            actionBar.setVisibility(View.GONE);
        }
    }

    /**
     * @param text       text
     * @param imageLeft  标识是否显示左侧图标
     * @param imageRight 标识是否显示右侧图标
     */
    public void setRightText(String text, boolean imageLeft, boolean imageRight, int imageResId, int padding) {
        // Follows the same rules as setLeftText, applied to the first right text.
        if (!TextUtils.isEmpty(text) || imageLeft || imageRight) {
            mLLRightText.setVisibility(View.VISIBLE);
        }
        Drawable img = null;
        if (imageResId > 0) {
            img = getResources().getDrawable(imageResId);
        }
        if (mTVRightText != null) {
            mTVRightText.setText(text);
            if (imageLeft && img != null) {
                actionBar.setVisibility(View.VISIBLE);
                mTVRightText.setCompoundDrawablesWithIntrinsicBounds(img, null, null, null);
                mTVRightText.setCompoundDrawablePadding(padding);
            } else if (imageRight && img != null) {
                actionBar.setVisibility(View.VISIBLE);
                mTVRightText.setCompoundDrawablesWithIntrinsicBounds(null, null, img, null);
                mTVRightText.setCompoundDrawablePadding(padding);
            }
        } else {
            actionBar.setVisibility(View.GONE);
        }
    }

    public void setRightText2(String text, boolean imageLeft, boolean imageRight, int imageResId, int padding, boolean isDotVisible) {
        // Text or an image flag shows the first right area, mLLRightText; the second area,
        // llRight2, is shown further down whenever its text view exists.
        if (!TextUtils.isEmpty(text) || imageLeft || imageRight) {
            mLLRightText.setVisibility(View.VISIBLE);
        }
        Drawable img = null;
        if (imageResId > 0) {
            img = getResources().getDrawable(imageResId);
        }

        // The dot is set before any null check, so isDotVisible applies even with no text or
        // image. false uses INVISIBLE, which keeps the dot's space.
        vDot.setVisibility(isDotVisible ? View.VISIBLE : View.INVISIBLE);

        if (mTVRightText2 != null) {
            llRight2.setVisibility(View.VISIBLE);
            mTVRightText2.setText(text);
            if (imageLeft && img != null) {
                actionBar.setVisibility(View.VISIBLE);
                mTVRightText2.setCompoundDrawablesWithIntrinsicBounds(img, null, null, null);
                mTVRightText2.setCompoundDrawablePadding(padding);
            } else if (imageRight && img != null) {
                actionBar.setVisibility(View.VISIBLE);
                mTVRightText2.setCompoundDrawablesWithIntrinsicBounds(null, null, img, null);
                mTVRightText2.setCompoundDrawablePadding(padding);
            }
        } else {
            actionBar.setVisibility(View.GONE);
        }
    }

    /**
     * 设置消息红点
     * <b>注意: <i>此处注意view的三种事件状态!</i></b>
     * <p>{@link View#VISIBLE VISIBLE} 可见(占位)</p>
     * <p>{@link View#INVISIBLE INVISIBLE} 隐藏(占位)</p>
     * <p>{@link View#GONE GONE} 隐藏(无占位)</p>
     *
     * @param visibility 红点显示状态 可取 View.VISIBLE / View.INVISIBLE / View.GONE
     */
    public int setRightText2DotVisible(int visibility) {
        // Returns the visibility read back from the dot after setting it.
        vDot.setVisibility(visibility);
        return vDot.getVisibility();
    }

    /**
     * 点击标题左侧
     */
    public void onLeftLayoutClick() {
        // The default left action is the activity's back press; subclasses override this for other
        // behaviour.
        getActivity().onBackPressed();
    }

    /**
     * 点击标题右侧第一个图标
     */
    public void onRightLayoutClick() {

    }

    /**
     * 点击标题右侧第二个图标
     */
    public void onRightLayout2Click() {

    }

    /**
     * 点击标题中间搜索栏（输入框）
     */
    public void onCenterLayoutClick() {

    }

    /**
     * These getters return null until onCreateView has run.
     */
    public LinearLayout getMyRootView() {
        return llRoot;
    }

    public View getMyActionBar() {
        return actionBar;
    }

    public View getMyContentView() {
        return contentView;
    }

    public LinearLayout getLeftLayout() {
        return mLLLeftText;
    }

    public TextView getLeftTextview() {
        return mTVLeftText;
    }

    public EditText getSearchEditText() {
        return mEtTopSearch;
    }

    public View getSearchLayout() {
        return mLLTopSearch;
    }

    public ImageView getSearchClearImageView() {
        return mIVSearchClear;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered here and unregistered in onDestroy, not onDestroyView. A second onViewCreated
        // on the same instance registers again and adds new sections for the new view; the old
        // view's sections ended in onDestroyView.
        RxBus.get().register(this);
        // addSections appends to a list that onDestroyView empties, so a recreated view gets a
        // fresh set of sections rather than duplicates.
        addSections();
        // Each section gets onViewCreated after super, with the same view and saved state.
        for (BaseSection section : sections) {
            section.onViewCreated(view, savedInstanceState);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each forwarding callback runs super first, then the sections in the order they were
        // added.
        for (BaseSection section : sections) {
            section.onStart();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        for (BaseSection section : sections) {
            section.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        for (BaseSection section : sections) {
            section.onPause();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        for (BaseSection section : sections) {
            section.onStop();
        }
    }

    /**
     * A section lives as long as the view it looks up, so the sections end with the view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        for (BaseSection section : sections) {
            section.onDestroy();
        }
        // After clearing, onActivityResult, permission results and onSaveInstanceState reach no
        // section until the next onViewCreated.
        sections.clear();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The sections already ended with the view in onDestroyView.
        // Stops the title-click subscription even if lifecycle binding has not already ended it.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        RxBus.get().unregister(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        for (BaseSection section : sections) {
            section.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        for (BaseSection section : sections) {
            section.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        for (BaseSection section : sections) {
            section.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id to the four hooks; a click on any other id does nothing.
        int id = v.getId();
        if (id == R.id.ll_left_text) {
            onLeftLayoutClick();
        } else if (id == R.id.ll_top_search) {
            onCenterLayoutClick();
        } else if (id == R.id.tv_right_text) {
            onRightLayoutClick();
        } else if (id == R.id.ll_right2) {
            onRightLayout2Click();
        }
    }
}
