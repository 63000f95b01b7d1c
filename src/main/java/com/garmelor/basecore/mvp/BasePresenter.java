/*
 * Default presenter that holds its view and context, runs requests as RxJava streams on the io
 * scheduler with results on the main thread, and keeps every subscription in one
 * CompositeDisposable. detachView clears that set and drops the view, so requests still running
 * are cancelled when the host is destroyed. uploadFiles builds a multipart request and takes the
 * same path.
 */
package com.garmelor.basecore.mvp;

import android.content.Context;

import com.garmelor.basecore.http.BaseBean;
import com.garmelor.basecore.http.CommonApi;
import com.garmelor.basecore.http.FileBean;
import com.garmelor.basecore.http.ICallBack;
import com.garmelor.basecore.http.RetrofitUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Des: Presenter缺省实现
 */
public class BasePresenter<V extends IController.IView> implements IController.IPresenter {

    /**
     * Null after detachView; check isViewAttach before touching it from code that can run later.
     */
    protected V mView;

    /**
     * Taken from the view when the presenter is built, so it already works in field initialisers
     * of subclasses.
     */
    private Context mContext;

    private CompositeDisposable mDisposables = new CompositeDisposable();

    public BasePresenter(V view) {
        this.mView = view;
        // Only a BaseSection view supplies a context; any other view leaves getContext() returning
        // null.
        if (view instanceof BaseSection) {
            mContext = ((BaseSection) view).getContext();
        }
    }

    public Context getContext() {
        return mContext;
    }

    public boolean isViewAttach() {
        return mView != null;
    }

    /**
     * 发起请求：在 io 线程请求，回调在主线程，请求随 Presenter 一起取消
     */
    public <T extends BaseBean> void addDisposable(Observable<T> observable, ICallBack<T> callBack) {
        // subscribeWith returns the callback itself, a DisposableObserver, so the set can dispose
        // it later.
        mDisposables.add(observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(callBack));
    }

    /**
     * 上传文件，返回的地址与文件顺序相同
     */
    public void uploadFiles(List<File> files, ICallBack<FileBean> callBack) {
        List<MultipartBody.Part> parts = new ArrayList<>();
        for (File file : files) {
            RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            // Same part name as UploadManager uses.
            parts.add(MultipartBody.Part.createFormData("files", file.getName(), body));
        }
        // Each file becomes a part named files with its own file name, in list order, and this
        // form-encoded field carries the text of an empty JSON object.
        RequestBody message = RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), "{}");
        addDisposable(RetrofitUtil.create(CommonApi.class).uploadFile(message, parts), callBack);
    }

    @Override
    public void detachView() {
        mDisposables.clear();
        mView = null;
    }
}
