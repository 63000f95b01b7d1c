/*
 * Starts five reference-data requests on the IO scheduler and writes each successful reply to
 * ACache on the main thread. mPending counts the requests that have not finished; each outcome
 * lowers it, and the service stops itself once all five are done, whether they succeeded or
 * failed. Subscriptions are kept together so that destroying the service disposes of any request
 * still in flight.
 */
package com.garmelor.customer.function.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.orhanobut.logger.Logger;
import com.garmelor.basecore.cache.ACache;
import com.garmelor.basecore.http.BaseBean;
import com.garmelor.basecore.http.ICallBack;
import com.garmelor.basecore.http.RetrofitUtil;
import com.garmelor.customer.api.ServiceApi;

import java.util.HashMap;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Started by the launcher once the base address is known: loads the reference data that the
 * screens read from ACache (enums, car brands, regions, sensitive words), then stops.
 */
public class DataService extends Service {

    private static final String TAG = "DataService";

    /**
     * Cleared in onDestroy, which disposes every subscription still running.
     */
    private CompositeDisposable mDisposables = new CompositeDisposable();
    /**
     * Requests started but not yet finished. It is changed only on the main thread, because load
     * runs from onStartCommand and the callbacks are observed on the main thread.
     */
    private int mPending;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A repeated start while a batch is running (mPending above zero) is ignored, so requests
        // are not duplicated. A start after the batch has finished loads everything again.
        if (mPending == 0) {
            ServiceApi api = RetrofitUtil.create(ServiceApi.class);
            // One empty parameter map is shared by all five calls.
            HashMap<String, String> params = new HashMap<>();
            load(api.enumAll(params), "allEnumData");
            load(api.carsBrand(params), "cars_brand");
            load(api.carsRecommendBrand(params), "cars_recommend_brand");
            load(api.regions(params), "regions_list");
            load(api.sensitives(params), "sensitives_word");
        }
        // START_NOT_STICKY: if the process is killed, the system does not restart the service, and
        // the next explicit start reloads the data.
        return START_NOT_STICKY;
    }

    /**
     * Caches the whole reply under the key; a failed request keeps what the cache had.
     */
    private <T extends BaseBean> void load(Observable<T> observable, final String key) {
        // Counted before subscribing; both callbacks below end in done(), which lowers the count
        // again.
        mPending++;
        mDisposables.add(observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ICallBack<T>() {
                    @Override
                    public void onSuccess(T data) {
                        // A later successful load of the same key overwrites this entry.
                        ACache.get(DataService.this).put(key, data);
                        done();
                    }

                    @Override
                    public void onFail(String errorMsg) {
                        Logger.t(TAG).e(key + ": " + errorMsg);
                        done();
                    }
                }));
    }

    private void done() {
        // Example: five loads raise mPending to 5, and the fifth done(), whatever its outcome,
        // brings it to 0 and stops the service.
        if (--mPending == 0) {
            stopSelf();
        }
    }

    @Override
    public void onDestroy() {
        mDisposables.clear();
        super.onDestroy();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Start-only service; binding returns no interface.
        return null;
    }
}
