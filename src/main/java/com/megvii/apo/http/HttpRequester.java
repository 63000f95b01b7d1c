/*
 * Sends a JSON POST request and reads the whole response as a string, decrypting it first when
 * asked. request sets the target, getResponseStream opens the connection through openConnection2
 * and writes the body, and readString drains the stream through readAll. The finally block in
 * request then closes the stream and disconnects. The connection and the read buffer are instance
 * fields shared across these steps, so one instance handles one request at a time. isSuccessCode
 * separately checks a JSON reply for the code "200".
 */
package com.megvii.apo.http;

import android.content.Context;
import android.text.TextUtils;

import com.megvii.apo.util.CipherUtil;
import com.megvii.apo.util.Logger2;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONObject;

/**
 * 用于进行http请求
 */
public class HttpRequester {

    private Context context;
    private String url;

    private HttpURLConnection connection;
    /**
     * 2 * 60 * 1000 = 120000 ms, used for both the connect and the read timeout.
     */
    private int connectTimeout = 2 * 60 * 1000; // 默认2分钟
    private int readTimeout = 2 * 60 * 1000;
    private String method;

    /**
     * Reused by every readAll call on this instance, so reads happen in chunks of up to 8192
     * bytes.
     */
    byte[] buffer = new byte[8192];

    public HttpRequester(Context ctx) {
        // Only the application context is kept, so the caller's own context is not held by this
        // object.
        context = ctx.getApplicationContext();
    }


    private void setRequestTarget(String method, String url) {
        this.method = method;
        this.url = url;
    }


    /**
     * Returns null when method or url is empty, and request turns that into a null result instead
     * of an exception. Any method other than GET or POST is replaced with POST.
     */
    private HttpURLConnection openConnection2(Map<String, String> headers) throws IOException {

        if (TextUtils.isEmpty(method) || TextUtils.isEmpty(url)) {
            return null;
        }

        if (!method.equals("GET") && !method.equals("POST")) {
            method = "POST";
        }

        URL urlAddress = new URL(url);
        HttpURLConnection connection = (HttpURLConnection) urlAddress.openConnection();

        // The "https" prefix decides the cast, and the default socket factory and hostname
        // verifier are then set on the connection explicitly.
        if (url.startsWith("https")) {
            HttpsURLConnection sslConnection = (HttpsURLConnection) connection;
            sslConnection.setSSLSocketFactory(HttpsURLConnection.getDefaultSSLSocketFactory());
            sslConnection.setHostnameVerifier(HttpsURLConnection.getDefaultHostnameVerifier());
            connection = sslConnection;

        }

        connection.setRequestMethod(method);
        connection.setDoInput(true);

        // 如果是 POST 请求则设置允许输出
        if ("POST".equals(method)) {
            connection.setDoOutput(true);
        }

        connection.setInstanceFollowRedirects(true);
        connection.setConnectTimeout(connectTimeout);
        connection.setReadTimeout(readTimeout);
        connection.setRequestProperty("Pragma", "no-cache");
        connection.setRequestProperty("Accept", "*/*");
        connection.setRequestProperty("Content-Type", "application/json");

        // Caller headers are set after the defaults, so a caller key such as Content-Type replaces
        // the default value.
        if (headers != null && !headers.isEmpty()) {
            for (String key : headers.keySet()) {
                connection.setRequestProperty(key, headers.get(key));
            }
        }

        return connection;
    }


    public String request(String url, String body, Map<String, String> headers, String cryption) throws IOException {
        InputStream responseStream = null;
        try {

            // The method here is always POST, so openConnection2 always enables output.
            setRequestTarget("POST", url);
            responseStream = getResponseStream(body, headers);
            if (responseStream == null)
                return null;
            return readString(responseStream, cryption);

        } finally {
            // Cleanup errors are logged rather than thrown, so they never replace the returned
            // string or an exception already propagating.
            try {

                if (responseStream != null) {
                    responseStream.close();
                }

                if (connection != null) {
                    connection.disconnect();
                    connection = null;
                }

            } catch (Throwable t) {
                Logger2.logThrowable(t);
            }
        }
    }

    private byte[] readAll(InputStream in) throws IOException {

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int read;
        while ((read = in.read(buffer)) != -1) {
            baos.write(buffer, 0, read);
        }

        byte[] data = baos.toByteArray();
        baos.close();
        return data;
    }

    private String readString(InputStream in, String cryption) throws IOException {

        if (in == null)
            return null;

        byte[] data = readAll(in);
        if (data == null)
            return null;
        // With a non-empty cryption, the raw bytes go through CipherUtil.decrypt keyed by
        // cryption's bytes in the platform default charset. The result is also decoded with the
        // default charset.
        if(!TextUtils.isEmpty(cryption)){
            data= CipherUtil.decrypt(data,cryption.getBytes());
            return new String(data);
        }
        return new String(data);
    }


    private InputStream getResponseStream(String body, Map<String, String> headers) throws IOException {

        // 打开链接
        connection = openConnection2(headers);
        if (connection == null)
            return null;

        // 如果请求体为空则直接获取请求输入流，否则根据请求体写数据请求
        if (body == null) {
            // With a null body nothing is written, even though POST has enabled output.
            return connection.getInputStream();

        } else {

            // 获取请求输出流
            BufferedOutputStream out = new BufferedOutputStream(connection.getOutputStream());
            // The body is encoded with the platform default charset; Content-Type names no
            // charset.
            out.write(body.getBytes());
            out.flush();
            out.close();

            // Reading the response code here makes the request complete. getInputStream then
            // throws IOException for error status codes, and that exception propagates out of
            // request.
            Logger2.logMessage("net code : " + connection.getResponseCode());
            return connection.getInputStream();
        }
    }

    public boolean isSuccessCode(String ret) {

        // A parse failure, a missing code key or a null ret is caught and logged, and the method
        // returns false.
        try {
            JSONObject jsonObject = new JSONObject(ret);
            if ((jsonObject.getString("code")).equals("200")) {
                return true;
            }
        } catch (Throwable t) {
            Logger2.logThrowable(t);
        }
        return false;
    }
}
