package com.garmelor.basecore.http.download;

/**
 * 下载进度回调
 *
 */
public interface DownloadProgressListener {

    /**
     * 回调进度条
     *
     * @param bytesRead          读取到的字节数
     * @param contentLength      总长度
     * @param done               是否下载完成
     */
    void update(long bytesRead, long contentLength, boolean done);

}
