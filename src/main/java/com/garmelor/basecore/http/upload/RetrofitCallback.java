/*
 * Abstract Retrofit callback that routes 2xx responses to onSuccess and all others to onFailure,
 * and adds onLoading for upload progress, which FileRequestBody calls on the callback it was
 * given; onFailure itself remains Retrofit's.
 */
package com.garmelor.basecore.http.upload;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * Retrofit callback that also hears the write progress of the request body it belongs to
 * (see FileRequestBody).
 */
public abstract class RetrofitCallback<T> implements Callback<T> {

    /**
     * A response with a non-2xx code goes to onFailure as an HttpException.
     */
    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (response.isSuccessful()) {
            onSuccess(call, response);
        } else {
            onFailure(call, new HttpException(response));
        }
    }

    public abstract void onSuccess(Call<T> call, Response<T> response);

    /**
     * Called on the thread writing the body, with the bytes written so far.
     */
    public abstract void onLoading(String filePath, long total, long progress);
}
