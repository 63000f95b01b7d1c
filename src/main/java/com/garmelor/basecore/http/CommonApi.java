package com.garmelor.basecore.http;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * 公用接口
 *
 */
public interface CommonApi {

    /**
     * 上传文件
     *
     * @param file 文件集合
     */
    @Multipart
    @POST("/openapi/common/file/upload")
    Observable<FileBean> uploadFile(@Part("message") RequestBody jsonStr, @Part List<MultipartBody.Part> file);

    /**
     * 上传文件
     *
     * @param file 文件
     */
    @Multipart
    @POST("/openapi/common/file/upload")
    Observable<FileBean> uploadFile(@Part("message") RequestBody jsonStr, @Part MultipartBody.Part file);

}
