/*
 * Observer for request responses that turns each emitted bean into onSuccess or onFail: a bean
 * whose code equals the success code goes to onSuccess, any other bean goes to onFail with its
 * message, and a stream error goes to onFail with a readable reason chosen by exception type.
 * Subclasses implement only these two callbacks; BasePresenter.addDisposable subscribes them with
 * results on the main thread.
 */
package com.garmelor.basecore.http;

import com.hwangjr.rxbus.RxBus;
import com.garmelor.basecore.event.RxEvent;
import com.garmelor.basecore.exception.NoNetException;
import com.garmelor.basecore.grobal.Config;

import io.reactivex.observers.DisposableObserver;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.HttpException;

/**
 * 请求回调：code 为 Config.Http.CODE_SUCC 时成功，否则失败并给出可显示的原因
 */
public abstract class ICallBack<T extends BaseBean> extends DisposableObserver<T> {

    public abstract void onSuccess(T data);

    public abstract void onFail(String errorMsg);

    @Override
    public void onNext(T bean) {
        // equals is called on the constant, so a null code falls through to onFail instead of
        // throwing.
        if (Config.Http.CODE_SUCC.equals(bean.code)) {
            onSuccess(bean);
            return;
        }
        // MainActivity and the sections listen for this event to clear the login and ask for a
        // new one.
        if (Config.Http.CODE_SESSION_OVERDUE.equals(bean.code)) {
            RxBus.get().post(new RxEvent(bean.code));
        }
        onFail(bean.message);
    }

    @Override
    public void onError(Throwable e) {
        // Checked in this order; an exception matching none of these types passes its own message,
        // which may be null.
        if (e instanceof NoNetException) {
            onFail("没有网络");
        } else if (e instanceof UnknownHostException) {
            onFail("无效Host");
        } else if (e instanceof SocketTimeoutException) {
            onFail("请求超时");
        } else if (e instanceof ConnectException) {
            onFail("连接失败");
        } else if (e instanceof HttpException) {
            onFail(((HttpException) e).message());
        } else {
            onFail(e.getMessage());
        }
    }

    @Override
    public void onComplete() {

    }
}
