package com.garmelor.customer.util.oss;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.garmelor.basecore.sp.PermanentInfoSP;

import java.io.File;

/**
 * Uploads short videos to object storage (Aliyun OSS SDK) with the user's access key; the
 * storage is reached at the app's base address, the listener is called on the main thread.
 */
public class OSSManager {

    private static final String BUCKET = "songche-video";
    private static final String VIDEO_FOLDER = "video/";

    private OSSClient mClient;
    private OSSAsyncTask<PutObjectResult> mTask;
    private Handler mMainHandler = new Handler(Looper.getMainLooper());

    public interface OnUploadListener {
        void onSuccess(String remotePath);

        void onFailed(String msg);

        void onProgress(PutObjectRequest request, long currentSize, long totalSize);
    }

    public OSSManager(Context context, String accessKey, String accessSecret) {
        mClient = new OSSClient(context, PermanentInfoSP.baseUrl.getValue(),
                new OSSPlainTextAKSKCredentialProvider(accessKey, accessSecret));
    }

    /**
     * The remote path is the uploaded video's public address.
     */
    public void uploadVideo(String path, final OnUploadListener listener) {
        final String objectKey = VIDEO_FOLDER + System.currentTimeMillis() + "_" + new File(path).getName();
        PutObjectRequest request = new PutObjectRequest(BUCKET, objectKey, path);
        request.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(final PutObjectRequest request, final long currentSize, final long totalSize) {
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onProgress(request, currentSize, totalSize);
                    }
                });
            }
        });
        mTask = mClient.asyncPutObject(request, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                final String remotePath = mClient.presignPublicObjectURL(BUCKET, objectKey);
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onSuccess(remotePath);
                    }
                });
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException,
                                  ServiceException serviceException) {
                // One of the two tells what went wrong: the storage's answer or the client's.
                final String msg = serviceException != null ? serviceException.getErrorCode()
                        : clientException.getMessage();
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onFailed(msg);
                    }
                });
            }
        });
    }

    public void cancel() {
        if (mTask != null) {
            mTask.cancel();
        }
    }
}
