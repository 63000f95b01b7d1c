/*
 * Downloads a file with resume support. It ensures a dirName/<name>.temp file, requests the bytes
 * from that file's length onward and appends them. It then copies the result to the final name and
 * deletes the temp file. Work runs on io threads and the result arrives on the Android main
 * thread. The constructor's listener feeds a progress interceptor, and ensureFile separately picks
 * an unused file name.
 */
package com.garmelor.basecore.http.download;

import android.support.annotation.NonNull;

import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.LogUtils;
import com.garmelor.basecore.sp.PermanentInfoSP;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.InputStream;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * 文件断点下载服务
 *
 */
public class Downloader {

    private static final String TAG = "APIDownloadService";
    private static final int DEFAULT_TIMEOUT = 15;
    /**
     * Built once, with the base URL read when the constructor runs.
     */
    private Retrofit retrofit;

    /**
     * Every request from this instance passes through the progress interceptor, and connecting
     * times out after 15 seconds.
     */
    public Downloader(DownloadProgressListener listener) {

        // 初始化拦截器 // 进度条回调

        DownloadProgressInterceptor interceptor = new DownloadProgressInterceptor(listener);
        // 初始化请求， 配置请求适配器
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(interceptor)
                .retryOnConnectionFailure(true)
                .connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .build();
        //Retrofit2 以后版本直接根据接口定义创建实现
        retrofit = new Retrofit//
                .Builder()//
                .baseUrl(PermanentInfoSP.baseUrl.getValue())
                .client(okHttpClient)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())//添加Rxjava2适配器
                .build();
    }

    /**
     * 下载文件
     */
    public Observable<File> download(@NonNull String url, String dirName) {
        if (url.startsWith("http://")) {
            url = url.replace("http://", "https://");
        }
        String fileNameWithExtension = url.substring(url.lastIndexOf("/") + 1);

        final File fileTemp = FileUtils.getFileByPath
                (dirName + File.separator + fileNameWithExtension + ".temp");
        LogUtils.d("fileTemp.path=" + fileTemp.getAbsolutePath());
        // An existing temp file is kept, and its length becomes the resume offset.
        if (!FileUtils.isFileExists(fileTemp)) {
            if (!FileUtils.createOrExistsFile(fileTemp)) {
                return Observable.error(new Throwable("无法创建文件！"));
            } else {
                if (!FileUtils.isFileExists(fileTemp)) {
                    return Observable.error(new Throwable("文件创建失败！"));
                }
            }
        }

        // The offset is read when download is called, not at subscription. A 1024-byte temp file
        // sends bytes=1024-, while a new empty one sends bytes=0-.
        return retrofit.create(APIDownload.class)
                .getFile("bytes=" + fileTemp.length() + "-", url)
                .subscribeOn(Schedulers.io())         //请求在新的线程中执行
                .unsubscribeOn(Schedulers.io())       //请求在新的线程中执行
                .map(new Function<ResponseBody, InputStream>() {
                    @Override
                    public InputStream apply(ResponseBody responseBody) {
                        return responseBody.byteStream();
                    }
                })
                .observeOn(Schedulers.io())           //保存文件在新的线程中执行
                .doOnNext(new Consumer<InputStream>() {
                    @Override
                    public void accept(InputStream inputStream) {
                        // Append mode adds the received bytes after the temp file's existing
                        // bytes, matching the requested offset.
                        FileIOUtils.writeFileFromIS(fileTemp, inputStream, true);
                    }
                })
                .map(new Function<InputStream, File>() {
                    @Override
                    public File apply(InputStream inputStream) {
                        // The temp file is deleted only after a successful copy, so it stays in
                        // place when the copy fails.
                        File rightFile = new File(dirName, fileNameWithExtension);
                        if (FileUtils.copy(fileTemp, rightFile)) {
                            FileUtils.delete(fileTemp);
                            return rightFile;
                        } else {
                            return null;
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread()); //切回 UI 线程
    }

    /**
     * 重名后缀递归，保证文件名可用
     */
    public String ensureFile(String fileDir, String fileName) {
        boolean fileIsExist = FileUtils.isFileExists(fileDir + File.separator + fileName);
        if (fileIsExist) {
            // The name is split at the last dot, e.g. "a.b.c" becomes "a.b<n>.c". A name with no
            // dot gets the number at its end.
            int dot = fileName.lastIndexOf('.');
            String base = dot < 0 ? fileName : fileName.substring(0, dot);
            String ext = dot < 0 ? "" : fileName.substring(dot);
            // Numbers accumulate on repeated clashes, e.g. report.pdf may become report417.pdf,
            // and then report41752.pdf if that name also exists.
            return ensureFile(fileDir, base + String.valueOf(new Random().nextInt(1000)) + ext);
        } else {
            return fileName;
        }
    }
}
