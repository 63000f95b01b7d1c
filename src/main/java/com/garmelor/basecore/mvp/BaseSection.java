/*
 * Base of a screen feature block that belongs to an Activity or support Fragment host and acts
 * through that host for activity lookups, view lookups, starting activities, results and
 * finishing. The host's addSection calls addDefaultLifecycle to create the presenter, set up views
 * and events and register with RxBus; after that the host forwards its lifecycle calls. onDestroy
 * undoes all of this by hiding the loading dialog, cancelling its subscriptions, detaching the
 * presenter and leaving RxBus, so subclasses that override onDestroy must call super.
 */
package com.garmelor.basecore.mvp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

import com.hwangjr.rxbus.RxBus;
import com.garmelor.basecore.widget.progressbar.CircleProgressBar;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Des: 页面功能块。宿主是 Activity（BaseRxActivity）或 Fragment（BaseFragment），由宿主转发生命周期
 */
public abstract class BaseSection<P extends IController.IPresenter> extends SectionViews implements IController.IView {

    /**
     * Treated as a Fragment when it is one, and cast to Activity otherwise.
     */
    private Object mHost;

    protected P mPresenter;

    private CompositeDisposable mDisposables = new CompositeDisposable();

    private CircleProgressBar mLoading;

    public BaseSection(Object host) {
        this.mHost = host;
    }

    public abstract P onCreatePresenter();

    protected abstract void initViews();

    protected abstract void initEvents();

    /**
     * Called by the host's addSection, once the host's views exist and the subclass constructor
     * has run: presenter first, then views, then events.
     */
    public void addDefaultLifecycle() {
        // The presenter comes first because BasePresenter takes this section's context when it is
        // built, and so that initViews and initEvents can already use mPresenter.
        mPresenter = onCreatePresenter();
        initViews();
        initEvents();
        RxBus.get().register(this);
    }

    public Object getSource() {
        return mHost;
    }

    /**
     * 宿主所在的 Activity
     */
    public Context getContext() {
        return getActivity();
    }

    private Activity getActivity() {
        // For a Fragment host this is the activity it is attached to, which is null while the
        // fragment is not attached.
        if (mHost instanceof Fragment) {
            return ((Fragment) mHost).getActivity();
        }
        return (Activity) mHost;
    }

    public Intent getIntent() {
        return getActivity().getIntent();
    }

    public Resources getResource() {
        return getActivity().getResources();
    }

    /**
     * Looks in the whole screen: the action bar and the content layout.
     */
    @Override
    View findHostView(int id) {
        // For a Fragment host only the fragment's own view tree is searched, and getView() must
        // already exist, so lookups work only after the fragment's view is created.
        if (mHost instanceof Fragment) {
            return ((Fragment) mHost).getView().findViewById(id);
        }
        return getActivity().findViewById(id);
    }

    public void startActivity(Intent intent) {
        getActivity().startActivity(intent);
    }

    public void startActivity(Class<?> cls) {
        startActivity(new Intent(getActivity(), cls));
    }

    /**
     * Started through the host, so the result comes back to the host and from there to
     * onActivityResult of its sections.
     */
    public void startActivityForResult(Intent intent, int requestCode) {
        if (mHost instanceof Fragment) {
            ((Fragment) mHost).startActivityForResult(intent, requestCode);
        } else {
            getActivity().startActivityForResult(intent, requestCode);
        }
    }

    public void setResult(int resultCode) {
        getActivity().setResult(resultCode);
    }

    public void setResult(int resultCode, Intent data) {
        getActivity().setResult(resultCode, data);
    }

    public void finish() {
        getActivity().finish();
    }

    public void showLoading() {
        // One progress dialog is created on first use for each section and reused by later calls.
        if (mLoading == null) {
            mLoading = new CircleProgressBar(getActivity(), "加载中...");
        }
        mLoading.show();
    }

    public void hideLoading() {
        if (mLoading != null) {
            mLoading.dismiss();
        }
    }

    /**
     * 随页面销毁一起取消
     */
    public void addDisposable(Disposable disposable) {
        // Cleared in onDestroy; clear disposes everything added so far, and the set remains usable
        // afterwards.
        mDisposables.add(disposable);
    }

    public void onCreate(@Nullable Bundle savedInstanceState) {
    }

    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onRestart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
        // hideLoading does nothing when showLoading was never called, since the dialog is then
        // still null.
        hideLoading();
        mDisposables.clear();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        RxBus.get().unregister(this);
    }

    /**
     * The activity leaves the back key to its sections; by default it closes the screen.
     */
    public void onBackPressed() {
        finish();
    }

    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    }

    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    }

    public void onSaveInstanceState(@NonNull Bundle outState) {
    }
}
