/*
 * OkHttp interceptor that passes the server response through unchanged except for its body, which
 * is replaced by a wrapper whose source counts bytes as the consumer reads them. The wrapper keeps
 * the original body's type and length and calls DownloadProgressListener.update after every read,
 * so progress advances only as fast as the body is read. Completion is signalled by the read that
 * reaches the end of the body.
 */
package com.garmelor.basecore.http.download;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

/**
 * Wraps each response body so that every read reports the bytes read so far to the listener.
 */
public class DownloadProgressInterceptor implements Interceptor {

    /**
     * May be null; the body wrapper then only counts bytes and reports nothing.
     */
    private DownloadProgressListener listener;

    public DownloadProgressInterceptor(DownloadProgressListener listener) {
        this.listener = listener;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response originalResponse = chain.proceed(chain.request());
        return originalResponse.newBuilder()
                .body(new DownloadProgressResponseBody(originalResponse.body(), listener))
                .build();
    }

    private static class DownloadProgressResponseBody extends ResponseBody {

        private final ResponseBody responseBody;
        private final DownloadProgressListener progressListener;
        private BufferedSource bufferedSource;

        DownloadProgressResponseBody(ResponseBody responseBody, DownloadProgressListener progressListener) {
            this.responseBody = responseBody;
            this.progressListener = progressListener;
        }

        @Override
        public MediaType contentType() {
            return responseBody.contentType();
        }

        @Override
        public long contentLength() {
            return responseBody.contentLength();
        }

        @Override
        public BufferedSource source() {
            // Built once and cached, so repeated source() calls share one buffered stream and one
            // running total.
            if (bufferedSource == null) {
                bufferedSource = Okio.buffer(source(responseBody.source()));
            }
            return bufferedSource;
        }

        private Source source(Source source) {
            return new ForwardingSource(source) {
                long totalBytesRead = 0L;

                @Override
                public long read(Buffer sink, long byteCount) throws IOException {
                    long bytesRead = super.read(sink, byteCount);
                    // read returns -1 once the body is exhausted, which is reported as done.
                    totalBytesRead += bytesRead != -1 ? bytesRead : 0;
                    // E.g. with a length of 10000, reads of 8192 and 1808 bytes report 8192/10000
                    // and then 10000/10000, and the final -1 read reports 10000/10000 with done
                    // true; an unknown length is reported as -1.
                    if (progressListener != null) {
                        progressListener.update(totalBytesRead, responseBody.contentLength(), bytesRead == -1);
                    }
                    return bytesRead;
                }
            };
        }
    }
}
