/*
 * Retrofit interface for one streamed GET against a full URL, sending a RANGE header so a download
 * can resume.
 */
package com.garmelor.basecore.http.download;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * 文件下载接口
 *
 */
public interface APIDownload {

    @Streaming
    @GET
    Observable<ResponseBody> getFile(@Header("RANGE") String range, @Url String url);

}
