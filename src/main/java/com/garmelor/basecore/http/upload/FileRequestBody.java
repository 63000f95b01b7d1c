/*
 * Request body wrapper for one file of an upload: writing delegates to the wrapped body through a
 * forwarding sink that adds each chunk's size to a running count and passes the file path, total
 * length and bytes so far to RetrofitCallback.onLoading. Content type and length come straight
 * from the wrapped body.
 */
package com.garmelor.basecore.http.upload;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

/**
 * Request body that writes the wrapped body and reports the bytes written for its file path
 * through RetrofitCallback.onLoading.
 */
public class FileRequestBody<T> extends RequestBody {

    private final String filePath;
    private final RequestBody requestBody;
    private final RetrofitCallback<T> callback;

    public FileRequestBody(String filePath, RequestBody requestBody, RetrofitCallback<T> callback) {
        this.filePath = filePath;
        this.requestBody = requestBody;
        this.callback = callback;
    }

    @Override
    public MediaType contentType() {
        return requestBody.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return requestBody.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // A fresh counting sink per write, so a retried request starts counting from 0 again.
        BufferedSink bufferedSink = Okio.buffer(countingSink(sink));
        requestBody.writeTo(bufferedSink);
        // The flush pushes bytes still held in the buffer into the counting sink, so the last
        // chunk is written and reported before writeTo returns.
        bufferedSink.flush();
    }

    private Sink countingSink(Sink sink) {
        return new ForwardingSink(sink) {
            long bytesWritten = 0L;
            long contentLength = -1L;

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                super.write(source, byteCount);
                // The length is asked for on the first write and kept; a body whose length stays
                // -1 is asked again on every write.
                if (contentLength == -1L) {
                    contentLength = contentLength();
                }
                bytesWritten += byteCount;
                if (callback != null) {
                    callback.onLoading(filePath, contentLength, bytesWritten);
                }
            }
        };
    }
}
