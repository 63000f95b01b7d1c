/*
 * Queues files and uploads each as a multipart request through CommonApi's uploadFile, reporting
 * progress, result and failure to one UploadingListener on the main thread. add puts files in
 * fileList. upload starts a request for each queued file that is not already running and records
 * its Disposable in disposableHashMap under the file's absolute path; it also hands the Disposable
 * to the BaseSection when one was given. When a request succeeds or fails, the file leaves both
 * the list and the map, so a later upload call does not resend it. Progress comes from a
 * FileRequestBody wrapper and is throttled by one timestamp shared across all files.
 */
package com.garmelor.basecore.http.upload;

import android.support.annotation.NonNull;
import android.util.Log;

import com.garmelor.basecore.http.CommonApi;
import com.garmelor.basecore.http.FileBean;
import com.garmelor.basecore.http.ICallBack;
import com.garmelor.basecore.http.RetrofitUtil;
import com.garmelor.basecore.mvp.BaseSection;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Response;

public class UploadManager {
    /**
     * Queued files in insertion order; remove and upload both lock on this list.
     */
    private final List<File> fileList = new LinkedList<>();
    /**
     * Running request per absolute path. An entry makes upload skip that file, and remove disposes
     * the request and drops the entry.
     */
    private HashMap<String, Disposable> disposableHashMap = new HashMap<>();
    private BaseSection baseSection;
    private UploadingListener uploadingListener;

    /**
     * Time of the last delivered progress update, shared by every file, so the throttle applies
     * across all uploads together rather than per file.
     */
    private long lastUpdateMills;

    public interface UploadingListener {
        void onUpdate(String path, long total, long progress);

        void onResult(String path, String result);

        void onFailed(String path, String message);
    }

    public UploadManager(BaseSection baseSection) {
        this.baseSection = baseSection;
    }

    public UploadManager setUploadingListener(UploadingListener uploadingListener) {
        this.uploadingListener = uploadingListener;
        return this;
    }

    /**
     * Duplicates by File.equals are ignored, so adding the same File twice queues it only once.
     */
    public UploadManager add(File file) {
        if (fileList.contains(file)) {
            return this;
        }
        fileList.add(file);
        return this;
    }

    /**
     * Paths to files that do not exist are silently ignored.
     */
    public UploadManager add(String filePath) {
        File file = new File(filePath);
        if (file.exists()) {
            return add(file);
        }
        return this;
    }

    @Deprecated
    public void retry(File file) {
        // Removing first disposes any running request and clears its map entry, so the next upload
        // call starts the file afresh.
        remove(file);
        add(file);
    }

    @Deprecated
    public void retry(String filePath) {
        File file = new File(filePath);
        if (file.exists()) {
            retry(file);
        }
    }

    /**
     * Drops the first entry whose absolute path matches and disposes its request if it is still
     * running. The break right after the removal ends the for-each before its iterator would step
     * over the changed list.
     */
    public void remove(File file) {
        synchronized (fileList) {
            int index = 0;
            for (File f : fileList) {
                if (file.getAbsolutePath().equals(f.getAbsolutePath())) {
                    fileList.remove(index);
                    Disposable disposable = disposableHashMap.get(file.getAbsolutePath());
                    if (disposable != null && !disposable.isDisposed()) {
                        disposable.dispose();
                    }
                    disposableHashMap.remove(file.getAbsolutePath());
                    break;
                }
                index++;
            }
        }
    }

    /**
     * Only acts when the path exists on disk.
     */
    public void remove(String filePath) {
        File file = new File(filePath);
        if (file.exists()) {
            remove(file);
        }
    }

    public void upload() {
        synchronized (fileList) {
            for (File file : fileList) {
                // A map entry means a request is already running for this file; skipping it keeps
                // repeated upload calls from sending a file twice.
                if (disposableHashMap.get(file.getAbsolutePath()) != null) {
                    continue;
                }
                MultipartBody.Part files = fileToMultipart(file);
                // Every request carries the same "{}" description part alongside the file part.
                RequestBody descriptionBody = RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), "{}");
                Disposable disposable = execute(RetrofitUtil.create(CommonApi.class).uploadFile(descriptionBody, files), file.getAbsolutePath());
                disposableHashMap.put(file.getAbsolutePath(), disposable);
                // Registering with the section lets it dispose the request along with its other
                // subscriptions.
                if (baseSection != null) {
                    baseSection.addDisposable(disposable);
                }
            }
        }
    }

    /**
     * Runs the request on the io scheduler and delivers ICallBack results on the main thread, so
     * listener calls happen there.
     */
    private Disposable execute(Observable observable, final String filePath) {
        return (Disposable) observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ICallBack<FileBean>() {
                    @Override
                    public void onSuccess(FileBean bean) {
                        if (uploadingListener != null) {
                            // Reports only the first element of the response's data list as the
                            // result.
                            uploadingListener.onResult(filePath, bean.getData().get(0));
                        }
                        // Removal after success or failure clears both the list and the map entry,
                        // so a failed file must be added again before a later upload retries it.
                        remove(filePath);
                    }

                    @Override
                    public void onFail(String message) {
                        if (uploadingListener != null) {
                            uploadingListener.onFailed(filePath, message);
                        }
                        remove(filePath);
                    }
                });
    }

    private MultipartBody.Part fileToMultipart(File file) {
        // The raw body is wrapped in FileRequestBody, whose callback reports the total and
        // progress for this file's path.
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        FileRequestBody body = new FileRequestBody<>(file.getAbsolutePath(), requestFile, new RetrofitCallback<String>() {
            @Override
            public void onSuccess(Call<String> call, Response<String> response) {
            }

            @Override
            public void onFailure(@NonNull Call<String> call, @NonNull Throwable t) {
                Log.d("onFailure", t.getMessage());
            }

            @Override
            public void onLoading(final String filePath, final long total, final long progress) {
                // throttle progress callbacks to at most one per 100 ms
                if (uploadingListener == null
                        || System.currentTimeMillis() - lastUpdateMills <= 100) {
                    return;
                }
                // Worked example: with the last update at 1000 ms, a call at 1080 gives 80, which
                // is not above 100, so it is dropped; a call at 1101 passes. Emitting one value
                // and observing it on the main thread moves the listener call there, and
                // lastUpdateMills is set only when that call runs.
                Observable.create(new ObservableOnSubscribe<Long>() {

                    @Override
                    public void subscribe(ObservableEmitter<Long> e) throws Exception {
                        e.onNext(0L);
                    }
                }).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Long>() {
                            @Override
                            public void accept(Long aLong) throws Exception {
                                uploadingListener.onUpdate(filePath, total, progress);
                                lastUpdateMills = System.currentTimeMillis();
                            }
                        });
            }
        });
        String description = "files";
        // The part's form field is named "files", and its filename is the file's name without the
        // directory.
        return MultipartBody.Part.createFormData(description, file.getName(), body);
    }
}
