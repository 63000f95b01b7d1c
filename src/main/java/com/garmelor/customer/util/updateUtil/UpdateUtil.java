/*
 * Asks the server for the latest app version and shows an update dialog when it is newer than both
 * the installed and the recorded version code. Confirming the dialog binds and starts
 * DownloadService. Once the service connects, the download begins with the stored response's URL,
 * and the binder's percentage is polled into a DownLoadProgressDialog. Control runs excute,
 * requestData, setData, update or updateForce, startDown, onServiceConnected, then
 * startCheckProgress. The fields entity, mDownloadBinder, progressDisposable and progressDialog
 * carry state between these asynchronous steps.
 */
package com.garmelor.customer.util.updateUtil;

import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.megvii.livenesslib.util.SharedUtil;
import com.orhanobut.logger.Logger;
import com.garmelor.basecore.http.ICallBack;
import com.garmelor.basecore.http.RetrofitUtil;
import com.garmelor.customer.R;
import com.garmelor.customer.api.ServiceApi;
import com.garmelor.customer.home.mvp.model.UpdateBean;
import com.garmelor.customer.util.AppUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

public class UpdateUtil {

    /**
     * Optional, since every callback is null-checked; set it before excute to receive the outcome.
     */
    private UpdataCallBackListener listener;

    public void setUpdataCallBackListener(UpdataCallBackListener listener) {
        this.listener = listener;
    }

    public interface UpdataCallBackListener {
        void onNoUpdata(String version);

        void onClickOK(boolean isBoolean);

        void onClickCancle(boolean isBoolean);

        void onDissmiss(boolean isBoolean);
    }

    Context context;

    public UpdateUtil(Context context) {
        this.context = context;
    }

    public void excute() {
        requestData();
    }

    private DownloadService.DownloadBinder mDownloadBinder;

    private void requestData() {

        HashMap<String, String> params = new HashMap<>();

        // The request runs on the io scheduler and delivers its result on the main thread, so
        // setData and the dialogs it opens run on the UI thread.
        RetrofitUtil.create(ServiceApi.class).update(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ICallBack<UpdateBean>() {
                    @Override
                    public void onSuccess(UpdateBean entity) {

                        setData(entity);
                    }

                    // A failed request gets no listener callback, so callers hear nothing in that
                    // case.
                    @Override
                    public void onFail(String msg) {

                    }
                });

    }

    /**
     * Holds the response that opened a dialog; onServiceConnected reads its download URL, so it
     * must be set before startDown runs.
     */
    UpdateBean entity;

    private void setData(UpdateBean entity) {
        if (entity == null || entity.data == null) {
            return;
        }
        // 已记录的版本号
        int recordedVersionCode = new SharedUtil(context).getIntValueByKey("updateversion");
        // 当前安装的版本号
        int installedVersionCode = AppUtils.getVersionCode(context);
        // versionNo must be a decimal integer string for parseInt to succeed.
        int latestVersionCode = Integer.parseInt(entity.getData().getVersionNo());
        // Example: recorded 10, installed 12, latest 13 opens the dialog; latest 12 fails the
        // installed check and calls onNoUpdata("12").
        if (latestVersionCode > recordedVersionCode && latestVersionCode > installedVersionCode) {
            this.entity = entity;
            // Only the exact string "1" forces an update; null or any other value takes the
            // optional path.
            boolean isForce = "1".equals(entity.getData().getForceUpdate());
            if(isForce) {
                updateForce(entity.getData());
            }else {
                update(entity.getData());
            }

        } else {
            if (listener != null) {
                listener.onNoUpdata(entity.getData().getVersionNo());
            }
        }
    }

    private void update(final UpdateBean.DataBean bean) {
        new UpdateDialog(context, context.getString(R.string.version_update), bean.getUpdateDescription(), "取消", "更新", true, new UpdateDialog.DialogListener() {
            @Override
            public void okClick(int times) {
                startDown();
                if (listener != null) {
                    listener.onClickOK(true);
                }
            }

            @Override
            public void cancelClick() {
                if (listener != null) {
                    listener.onClickCancle(true);
                }
            }

            @Override
            public void dissmissClick() {
                if(listener!=null){
                    listener.onDissmiss(true);
                }
            }
        });
    }

    private void updateForce(final UpdateBean.DataBean bean) {
        new UpdateDialog(context, context.getString(R.string.version_update), bean.getUpdateDescription(), "退出", "更新", true
                , new UpdateDialog.DialogListener() {
            @Override
            public void okClick(int times) {
                startDown();
                if (listener != null) {
                    listener.onClickOK(true);
                }
            }

            @Override
            public void cancelClick() {
                if (listener != null) {
                    listener.onClickCancle(true);
                }
                // In the forced path, declining ends the process after the listener is told, so
                // the app cannot keep running on the old version.
                System.exit(0);
            }

            @Override
            public void dissmissClick() {
                if(listener!=null){
                    listener.onDissmiss(true);
                }
            }
        });
    }

    /**
     * Receives values on the main thread and creates the dialog lazily, so no dialog appears until
     * the first percentage arrives.
     */
    private class ProgressObserver implements Observer<Integer> {
        @Override
        public void onSubscribe(Disposable disposable) {
            // Kept so that a later startCheckProgress call or a service disconnect can stop this
            // poll.
            progressDisposable = disposable;
        }

        @Override
        public void onNext(Integer integer) {
            if (progressDialog == null) {
                progressDialog = new DownLoadProgressDialog(context);
                progressDialog.setCancelable(false);
                progressDialog.setMax(100);
                progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                progressDialog.show();
            }

            progressDialog.setProgress(integer);
        }

        @Override
        public void onError(Throwable throwable) {
            throwable.printStackTrace();
        }

        @Override
        public void onComplete() {
            // Reached after takeUntil passes through the first value of 100 or more.
            if (progressDialog != null) {
                progressDialog.setProgress(100);
                progressDialog.dismiss();
            }
        }
    }

    private DownLoadProgressDialog progressDialog;

    private Disposable progressDisposable;

    private void startCheckProgress(long downloadId) {
        Logger.d("startCheckProgress-----" + downloadId);
        // Disposes any earlier poll so that two pollers never feed the same dialog.
        if (progressDisposable != null) {
            progressDisposable.dispose();
        }
        // Ticks first after 100 ms and then every 200 ms. The filter skips ticks while the binder
        // is null, the map asks the binder for the percentage, takeUntil emits the first value of
        // 100 or more and then completes, and distinct drops any value already seen, so the dialog
        // only updates when the percentage changes.
        io.reactivex.Observable.interval(100, 200, TimeUnit.MILLISECONDS, Schedulers.io())
                .filter(tick -> {
                    return mDownloadBinder != null;
                })
                .map(tick -> mDownloadBinder.getProgress(downloadId))
                .takeUntil(integer -> integer >= 100)
                .distinct()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressObserver());

    }

    private ServiceConnection mConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            mDownloadBinder = (DownloadService.DownloadBinder) binder;
            // The download URL comes from the response that setData stored.
            long downloadId = mDownloadBinder.startDownload(entity.getData().getDownUrl());
            startCheckProgress(downloadId);

            entity.getData().getForceUpdate().equals("1");
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Clearing the binder makes the poll filter skip ticks. The dialog is set to null so
            // that a later onNext builds a fresh one.
            mDownloadBinder = null;
            if (progressDisposable != null) {
                progressDisposable.dispose();
            }
            if (progressDialog != null) {
                progressDialog.dismiss();
                progressDialog = null;
            }
        }
    };

    private void startDown() {
        Intent intent = new Intent(context, DownloadService.class);
        // Binding with BIND_AUTO_CREATE creates the service if needed, and the startService call
        // keeps it in the started state.
        context.bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
        context.startService(intent);
    }
}
