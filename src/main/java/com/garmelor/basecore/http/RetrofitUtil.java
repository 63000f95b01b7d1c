/*
 * Builds Retrofit service proxies whose requests all go through one OkHttp client that fails fast
 * without a network and adds the member token header. The Retrofit instance is cached together
 * with the base address it was built for, and create rebuilds both when PermanentInfoSP.baseUrl
 * has changed; create is synchronized so concurrent callers never build twice.
 */
package com.garmelor.basecore.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.garmelor.basecore.BaseApp;
import com.garmelor.basecore.exception.NoNetException;
import com.garmelor.basecore.sp.MemberInfoSP;
import com.garmelor.basecore.sp.PermanentInfoSP;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 接口服务创建，基地址取 PermanentInfoSP.baseUrl
 */
public final class RetrofitUtil {

    /**
     * Seconds, used for both the connect and the read timeout.
     */
    private static final int DEFAULT_TIMEOUT = 15;

    /**
     * Name of the request header that carries the logged-in member's token.
     */
    public static final String HEADER_TOKEN = "token";

    /**
     * Read and written only inside the synchronized create; retrofitBaseUrl is the address that
     * retrofit was built with.
     */
    private static Retrofit retrofit;
    private static String retrofitBaseUrl;

    private RetrofitUtil() {
    }

    /**
     * The Retrofit instance is built again whenever the stored base address has changed, e.g.
     * after the launcher stored the host list's first entry.
     */
    public static synchronized <T> T create(Class<T> service) {
        String baseUrl = PermanentInfoSP.baseUrl.getValue();
        // The stored address is read on every call, so a new host saved between two calls makes
        // the next call build a new client, while services created earlier keep the old instance.
        if (retrofit == null || !baseUrl.equals(retrofitBaseUrl)) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(new Interceptor() {
                        @Override
                        public Response intercept(Chain chain) throws IOException {
                            // Checked before the request is sent, so an offline call ends at once
                            // in NoNetException, which ICallBack maps to its no-network message,
                            // instead of waiting for the timeout.
                            if (!isConnected()) {
                                throw new NoNetException();
                            }
                            Request.Builder request = chain.request().newBuilder();
                            // Read on every request rather than when the client is built, so a
                            // login or logout takes effect without a rebuild; an empty token sends
                            // no header.
                            String token = MemberInfoSP.token.getValue();
                            if (!TextUtils.isEmpty(token)) {
                                request.header(HEADER_TOKEN, token);
                            }
                            return chain.proceed(request.build());
                        }
                    })
                    .connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                    .readTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                    .build();
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
            retrofitBaseUrl = baseUrl;
        }
        return retrofit.create(service);
    }

    private static boolean isConnected() {
        ConnectivityManager manager = (ConnectivityManager) BaseApp.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
