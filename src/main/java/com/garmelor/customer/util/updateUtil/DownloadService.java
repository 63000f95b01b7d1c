/*
 * Each startDownload gets a new id, records 0 percent and runs the download into the apk folder.
 * The progress listener and the result callbacks write that id's entry, which getProgress reads,
 * and a finished file goes to the installer. Disposables are cleared when the service is
 * destroyed.
 */
package com.garmelor.customer.util.updateUtil;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.IBinder;
import android.support.v4.content.FileProvider;

import com.garmelor.basecore.http.download.DownloadProgressListener;
import com.garmelor.basecore.http.download.Downloader;
import com.garmelor.basecore.widget.nicetoast.Toasty;
import com.garmelor.customer.util.CheckFolderUtil;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Downloads the new version's package and opens the installer with it; the bound caller follows
 * the progress (percent) by the download's id.
 */
public class DownloadService extends Service {

    /**
     * A concurrent map, as writes from the download and reads by the bound caller can come from
     * different threads; entries are never removed.
     */
    private final Map<Long, Integer> mProgress = new ConcurrentHashMap<>();
    private final CompositeDisposable mDisposables = new CompositeDisposable();
    private long mLastId;

    public class DownloadBinder extends Binder {

        public long startDownload(String url) {
            // Ids start at 1 and rise with each call; every binder returned by onBind shares this
            // counter and map.
            final long id = ++mLastId;
            mProgress.put(id, 0);
            Downloader downloader = new Downloader(new DownloadProgressListener() {
                @Override
                public void update(long bytesRead, long contentLength, boolean done) {
                    // With 512 of 1024 bytes read this stores 50; an unknown length of 0 or less
                    // leaves the entry unchanged.
                    if (contentLength > 0 && !done) {
                        // 100 is left for the file being in place.
                        mProgress.put(id, (int) Math.min(99, bytesRead * 100 / contentLength));
                    }
                }
            });
            mDisposables.add(downloader.download(url, CheckFolderUtil.getPath("apk")).subscribe(file -> {
                mProgress.put(id, 100);
                install(file);
            }, throwable -> {
                // The progress ends here as well, so the progress dialog closes.
                mProgress.put(id, 100);
                Toasty.error(DownloadService.this, "下载失败");
            }));
            return id;
        }

        public int getProgress(long downloadId) {
            Integer progress = mProgress.get(downloadId);
            // An unknown id reads as 0, the same as a download that has not yet started moving.
            return progress == null ? 0 : progress;
        }
    }

    private void install(File apk) {
        Uri uri = FileProvider.getUriForFile(this, "com.garmelor.customer.fileprovider", apk);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // FLAG_ACTIVITY_NEW_TASK is needed to start an activity from a service, and the read grant
        // lets the installer open the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new DownloadBinder();
    }

    @Override
    public void onDestroy() {
        mDisposables.clear();
        super.onDestroy();
    }
}
