/*
 * Shows one draft list as a fragment: newInstance stores an int type in the arguments, and
 * addSections reads it back to build a MyDraftsInOneSection over the fragment_my_drafts_in_one
 * layout. The hosting Activity is captured in both onAttach overloads, so getNotnullActivity can
 * return it to code that runs after attachment.
 */
package com.garmelor.customer.me.mvp.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.garmelor.customer.R;
import com.garmelor.customer.main.mvp.view.BaseFragment;
import com.garmelor.customer.me.mvp.section.MyDraftsInOneSection;

/**
 * @Describe 我的草稿 全部
 */
public class MyDraftsInOneFragment extends BaseFragment {

    private Activity notnullActivity;

    /**
     * The type goes into the arguments Bundle, which the framework restores when it recreates the
     * fragment, so the section gets the same type after a restore.
     */
    public static MyDraftsInOneFragment newInstance(int type){
        Bundle bundle = new Bundle();
        bundle.putInt("type",type);
        MyDraftsInOneFragment fragment = new MyDraftsInOneFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public Activity getNotnullActivity() {
        return notnullActivity;
    }

    @Override
    protected void addSections() {
        // A fragment built with the plain constructor instead of newInstance has no arguments, so
        // no section is added and the layout stays empty.
        if(getArguments() == null){
            return;
        }
        addSection(new MyDraftsInOneSection(this,getArguments().getInt("type")));
    }

    @Override
    protected int setContentLayout() {
        return R.layout.fragment_my_drafts_in_one;
    }

    // 初始化Fragment所Attach的Activity；如果不重写，Fragment中调用getNotnullActivity()会报空指针。
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        notnullActivity = activity;
    }
    // Android API23 新添加的方法。用于替代上面的 onAttach(Activity activity) 方法，但是该方法要API23才支持，所有这里必须进行兼容性处理，
    @Override
    public void onAttach(Context context){
        super.onAttach(context);
        notnullActivity = (Activity) context;
    }
}
