/*
 * Base activity that builds every screen as a vertical root layout holding a shared top action bar
 * above the subclass's content layout. It hands its lifecycle, back key, activity results,
 * permission results and saved state to a list of sections. onCreate inflates the root, adds the
 * hidden action bar and then the content, sets the root as content view, registers with RxBus,
 * calls addSections and finally gives each section onCreate; onDestroy unregisters only after the
 * sections have been destroyed. The bar stays hidden until setTitle, setSearchHint or setRightText
 * with an icon shows it, and its two tap areas go through onClick to overridable left and right
 * handlers.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hwangjr.rxbus.RxBus;
import com.garmelor.basecore.R;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Des: Activity缺省实现，与 BaseFragment 相同的顶部操作栏与功能块
 */
public abstract class BaseRxActivity extends RxAppCompatActivity implements View.OnClickListener {

    /**
     * Simple name of the runtime subclass, e.g. a subclass named HomeActivity gets HomeActivity,
     * not the name of this base class.
     */
    public String TAG = getClass().getSimpleName();

    /**
     * Root from activity_root; the action bar is its first child and the content its second.
     */
    private LinearLayout llRoot;
    private View actionBar; // 通用顶部操作栏

    /**
     * Found in the inflated bar by setMyActionBar and null until onCreate has run it, so the
     * setters below work only after super.onCreate.
     */
    private LinearLayout mLLRightText;
    private TextView mTVRightText;
    private TextView mTVTopTitle;
    private LinearLayout mLLTopSearch;
    private EditText mEtTopSearch;

    /**
     * Sections get the activity's lifecycle callbacks in the order they were added.
     */
    public List<BaseSection> sections = new ArrayList<>();

    /**
     * Runs after the content view is set and after RxBus registration; every section added here
     * then receives onCreate with the saved state.
     */
    protected abstract void addSections();

    /**
     * 设置内容区布局
     */
    @LayoutRes
    protected abstract int setContentLayout();

    /**
     * Intended to be called from addSections(), which runs at the end of onCreate, once the
     * screen's views exist.
     */
    public void addSection(BaseSection section) {
        sections.add(section);
        // Builds the section's presenter, views and events at once, so the views it looks up must
        // already be in the layout; a section added after onCreate still gets later callbacks but
        // never receives onCreate.
        section.addDefaultLifecycle();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated without a parent, so layout params are supplied when each child is added.
        llRoot = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.activity_root, null);
        addActionBar(setMyActionBar()); // 注意添加顺序
        int contentViewId = setContentLayout();
        // A layout id of 0 or below throws here, before setContentView is ever called.
        if (contentViewId > 0) {
            addContentView(LayoutInflater.from(this).inflate(contentViewId, null));
        } else {
            throw new IllegalArgumentException("Activity找不到此布局ID");
        }
        setContentView(llRoot);

        RxBus.get().register(this);
        addSections();
        for (BaseSection section : sections) {
            section.onCreate(savedInstanceState);
        }
    }

    /**
     * 添加通用顶部操作栏，显示标题或搜索框时才可见
     */
    private void addActionBar(View actionBar) {
        // Full width and wrap height; GONE makes the bar take no space until a title, a search
        // hint or a right icon shows it.
        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.actionBar = actionBar;
        llRoot.addView(this.actionBar, p);
        this.actionBar.setVisibility(View.GONE);
    }

    /**
     * 添加内容区布局
     */
    private void addContentView(View contentView) {
        // Match parent both ways, so in the vertical root the content takes the space left below
        // the action bar.
        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        llRoot.addView(contentView, p);
    }

    private View setMyActionBar() {
        View myActionBar = getLayoutInflater().inflate(R.layout.layout_top_actionbar, null);
        mLLRightText = (LinearLayout) myActionBar.findViewById(R.id.ll_right_text);
        mTVRightText = (TextView) myActionBar.findViewById(R.id.tv_right_text);
        mTVTopTitle = (TextView) myActionBar.findViewById(R.id.tv_top_title);
        mLLTopSearch = (LinearLayout) myActionBar.findViewById(R.id.ll_top_search);
        mEtTopSearch = (EditText) myActionBar.findViewById(R.id.et_top_search_input);

        // Only the left area and the right text take clicks, and both go to this activity's
        // onClick.
        myActionBar.findViewById(R.id.ll_left_text).setOnClickListener(this);
        mTVRightText.setOnClickListener(this);
        return myActionBar;
    }

    /**
     * 显示右侧文字
     */
    public void showRightLayout() {
        mLLRightText.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏右侧文字
     */
    public void hideRightLayout() {
        // INVISIBLE, unlike GONE, keeps the area's space in the layout.
        mLLRightText.setVisibility(View.INVISIBLE);
    }

    /**
     * 设置标题文字，标题为空时隐藏整个操作栏
     */
    public void setTitle(String text) {
        // An empty or null title hides the whole bar, including a search box shown before; a
        // non-empty title replaces the search box.
        if (!TextUtils.isEmpty(text)) {
            actionBar.setVisibility(View.VISIBLE);
            mTVTopTitle.setVisibility(View.VISIBLE);
            mTVTopTitle.setText(text);
            mLLTopSearch.setVisibility(View.GONE);
        } else {
            actionBar.setVisibility(View.GONE);
        }
    }

    /**
     * 设置搜索框提示，在标题的位置显示搜索框
     */
    public void setSearchHint(String text) {
        // Mirrors setTitle: the search box takes the title's place, and empty text hides the whole
        // bar.
        if (!TextUtils.isEmpty(text)) {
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
        // Text alone makes the right area visible but not the bar, which is shown only when an
        // icon is placed. E.g. setRightText("Save", false, false, 0, 0) sets the text yet leaves a
        // hidden bar hidden, while setRightText("", true, false, id, 8) with a positive id shows
        // the bar with the icon left of the text, 8 pixels apart.
        if (!TextUtils.isEmpty(text) || imageLeft || imageRight) {
            mLLRightText.setVisibility(View.VISIBLE);
        }
        Drawable img = null;
        // Ids of 0 or below give no drawable, so the icon flags then change nothing; when both
        // flags are set, imageLeft wins.
        if (imageResId > 0) {
            img = getResources().getDrawable(imageResId);
        }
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
    }

    /**
     * 点击标题左侧，默认返回
     */
    public void onLeftLayoutClick() {
        // Goes through onBackPressed, so with sections present every section receives it.
        onBackPressed();
    }

    /**
     * 点击标题右侧
     */
    public void onRightLayoutClick() {

    }

    public LinearLayout getMyRootView() {
        return llRoot;
    }

    public View getMyActionBar() {
        return actionBar;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Sections are called after the activity's own super call, in the order they were added;
        // the other forwarders below follow the same pattern.
        for (BaseSection section : sections) {
            section.onStart();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        for (BaseSection section : sections) {
            section.onRestart();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        for (BaseSection section : sections) {
            section.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        for (BaseSection section : sections) {
            section.onPause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        for (BaseSection section : sections) {
            section.onStop();
        }
    }

    @Override
    protected void onDestroy() {
        // Sections are destroyed after super.onDestroy and before this activity leaves RxBus.
        super.onDestroy();
        for (BaseSection section : sections) {
            section.onDestroy();
        }
        RxBus.get().unregister(this);
    }

    /**
     * With sections, the back key is theirs: BaseSection.onBackPressed closes the screen, and a
     * section that overrides it may keep the screen open.
     */
    @Override
    public void onBackPressed() {
        if (sections.isEmpty()) {
            super.onBackPressed();
            return;
        }
        // Every section is called, even after an earlier one has already called finish.
        for (BaseSection section : sections) {
            section.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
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
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        for (BaseSection section : sections) {
            section.onSaveInstanceState(outState);
        }
    }

    /**
     * Ids from the action bar layout; taps on any other view that uses this listener do nothing
     * here.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_left_text) {
            onLeftLayoutClick();
        } else if (id == R.id.tv_right_text) {
            onRightLayoutClick();
        }
    }
}
