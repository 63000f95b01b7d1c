/*
 * Presenter for publishing a recorded video: it saves and loads video drafts through greenDAO,
 * uploads the local file to OSS, and then posts the remote URL to the short-video endpoint. The
 * public publish looks up the local path in the upload cache first and only uploads on a miss, so
 * both routes end in the private publish. resolveExif works separately on an IO thread, pulling a
 * frame from the video and writing it to a temp PNG. It reads that PNG's EXIF orientation and
 * rotates the frame. The same temp PNG is deleted after a successful publish, so the two flows
 * share that file path.
 */
package com.garmelor.customer.home.mvp.presenter;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.support.media.ExifInterface;
import android.text.TextUtils;

import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.hwangjr.rxbus.RxBus;
import com.garmelor.basecore.event.RxEvent;
import com.garmelor.basecore.http.BaseBean;
import com.garmelor.basecore.http.ICallBack;
import com.garmelor.basecore.http.RetrofitUtil;
import com.garmelor.basecore.mvp.BasePresenter;
import com.garmelor.customer.api.ServiceApi;
import com.garmelor.customer.home.mvp.model.DaoSession;
import com.garmelor.customer.home.mvp.model.DraftEntity;
import com.garmelor.customer.home.mvp.model.DraftEntityDao;
import com.garmelor.customer.home.mvp.view.PublishVideoView;
import com.garmelor.customer.util.oss.OSSManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PublishVideoPresenter extends BasePresenter<PublishVideoView> {

    /**
     * Upload cache that lives as long as this presenter. Each entry maps "path" to the local file
     * and "videoRemotePath" to the URL OSS returned. Entries are only added, never removed, so
     * republishing the same local file skips the upload.
     */
    private List<Map<String, String>> videos = new ArrayList<>();

    public PublishVideoPresenter(PublishVideoView mView) {
        super(mView);
    }

    /**
     * A draftId of -1 means a new draft and leaves the id unset for greenDAO to assign. Any other
     * id is set on the entity, so insertOrReplace overwrites that existing row. The entity is
     * always stored with type 2 and a fresh creation time.
     */
    public void saveToDraft(DaoSession daoSession,String cover,String videoRemotePath,String videoTitle,Long draftId) {
        DraftEntityDao dao = daoSession.getDraftEntityDao();
        DraftEntity entity = new DraftEntity();
        if (draftId!=-1)entity.setId(draftId);
        entity.setType(2);
        entity.setCover(cover);
        entity.setVideoPath(videoRemotePath);
        entity.setTitle(videoTitle);
        entity.setCreateTime(System.currentTimeMillis());
        // insertOrReplace returns the row id. Only a positive id is reported as success.
        long id = dao.insertOrReplace(entity);
        if (id > 0) {
            mView.onSaveToDraftSuccess();
        } else {
            mView.onSaveToDraftFailed("保存失败！");
        }
    }

    /**
     * The query filters on the primary key, so unique() yields that one row, or null when no draft
     * has this id, which goes to the failure callback.
     */
    public void getDraftByID(DaoSession daoSession, Long id) {
        DraftEntityDao dao = daoSession.getDraftEntityDao();
        DraftEntity entity = dao.queryBuilder().where(DraftEntityDao.Properties.Id.eq(id)).unique();
        if (entity != null) {
            mView.onQueryDraftSuccess(entity);
        } else {
            mView.onQueryDraftFailed("没有查询到该条数据！");
        }
    }

    /**
     * The cache is matched by exact string equality on path, so path must not be null. On a hit
     * the stored URL is published at once. On a miss the file is uploaded first and published from
     * the upload callback.
     */
    public void publish(OSSManager mOSSManager, String path, String videoTitle, int width, int height) {
        String remotePath  = null;
        for(Map<String, String> map : videos){
            String temp = map.get("path");
            if(path.equals(temp)){
                remotePath = map.get("videoRemotePath");
                break;
            }
        }
        if(TextUtils.isEmpty(remotePath)){
            mOSSManager.uploadVideo(path, new OSSManager.OnUploadListener() {
                @Override
                public void onSuccess(String remotePath) {
                    // The mapping is cached before the server call. If the publish request then
                    // fails, a retry with the same path reuses the URL and does not upload again.
                    Map<String, String> map = new HashMap<>();
                    map.put("path", path);
                    map.put("videoRemotePath", remotePath);
                    videos.add(map);
                    publish(remotePath, videoTitle, width, height);
                }

                @Override
                public void onFailed(String msg) {
                    mView.onPublishFailed(msg);
                }

                @Override
                public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {

                }
            });
        }else{
            publish(remotePath, videoTitle, width, height);
        }
    }

    /**
     * width and height are sent as the cover's dimensions, and every video is filed under the
     * fixed category code "ca100018".
     */
    private void publish(String videoRemotePath, String videoTitle, int width, int height) {
        Map<String, Object> params = new HashMap<>();
        params.put("videoTitle", videoTitle);
        params.put("linkUrl", videoRemotePath);
        params.put("coverWidth", width);
        params.put("coverHeight", height);
        params.put("categoryNo", "ca100018");
        // On success the temp cover PNG written by resolveExif is removed first. Then the view is
        // notified, and "refresh_statistic" is posted on RxBus so subscribers elsewhere can reload
        // their counts.
        addDisposable(RetrofitUtil.create(ServiceApi.class).publishShortVideo(params), new ICallBack() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                //删除本地缓存文件
                FileUtils.delete(new File(Environment.getExternalStorageDirectory() + "/temp", "video_cover.png"));
                mView.onPublishSuccess(baseBean);
                RxBus.get().post(new RxEvent("refresh_statistic"));
            }

            @Override
            public void onFail(String msg) {
                mView.onPublishFailed(msg);
            }
        });
    }

    /**
     * Null-tolerant, so it can be called even if no upload manager was created.
     */
    public void cancelUpload(OSSManager ossManager) {
        if (ossManager != null) {
            ossManager.cancel();
        }
    }


    /**
     * An empty previewPath does nothing and triggers no callback. Frame extraction and file work
     * run on Schedulers.io(), and the final bitmap is delivered on the main thread. If saving
     * fails or an IOException occurs, the unrotated frame is still emitted, so the view gets
     * onResolveExifFailed followed by onResolveExifSuccess.
     */
    public void resolveExif(String previewPath, DraftEntity entity) {
        if (!TextUtils.isEmpty(previewPath)) {
            //异步获取封面图
            Observable.just(previewPath).map(s -> {
                Bitmap coverBitmap = getPreviewFrame(previewPath);
                //写入temp文件后解析方向
                try {
                    // Fixed location under external storage, the same file that the private
                    // publish deletes on success.
                    File file = new File(Environment.getExternalStorageDirectory() + "/temp", "video_cover.png");
                    boolean save = ImageUtils.save(coverBitmap, file, Bitmap.CompressFormat.PNG);
                    if (save) {
                        // The orientation is read back from the PNG that was just saved, not from
                        // the video itself.
                        int orientation = resolveBitmapOrientation(file);
                        return applyOrientation(coverBitmap, orientation);
                    }else{
                        // The map step runs on the IO thread, so the failure callback is posted
                        // directly to the main thread rather than called here.
                        AndroidSchedulers.mainThread().scheduleDirect(() -> mView.onResolveExifFailed(entity, "处理图片失败！"));
                        return coverBitmap;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    AndroidSchedulers.mainThread().scheduleDirect(() -> mView.onResolveExifFailed(entity, e.getMessage()));
                }
                return coverBitmap;
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(bitmap -> {
                mView.onResolveExifSuccess(entity, bitmap);
            }, throwable -> mView.onResolveExifFailed(entity, throwable.getMessage()));
        }

    }

    /**
     * 获取本地视频帧图
     *
     * @param filePath file path
     * @return bitmap
     */
    private Bitmap getPreviewFrame(String filePath) {
        // getFrameAtTime() with no arguments lets the retriever choose the frame.
        MediaMetadataRetriever media = new MediaMetadataRetriever();
        media.setDataSource(filePath);
        return media.getFrameAtTime();
    }

    /**
     * 解析bitmap的EXIF方向
     *
     * @return EXIF方向值
     */
    private int resolveBitmapOrientation(File coverFile) throws IOException {
        // A null file yields 0, which applyOrientation treats as no rotation through its default
        // branch.
        if (coverFile == null) {
            return 0;
        } else {
            // When the tag is absent, ORIENTATION_NORMAL is returned, and that means no rotation.
            ExifInterface exif = new ExifInterface(coverFile.getAbsolutePath());
            // default : no rotation
            return exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        }
    }

    /**
     * "应用"方向到bitmap数据
     *
     * @param bitmap      input
     * @param orientation input
     * @return output
     */
    private Bitmap applyOrientation(Bitmap bitmap, int orientation) {
        int rotate;
        // Only the three pure rotations are handled. Normal, flipped and transposed values all
        // return the input bitmap unchanged.
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                rotate = 90;
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                rotate = 180;
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                rotate = 270;
                break;
            default:
                return bitmap;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        Matrix mtx = new Matrix();
        mtx.postRotate(rotate);
        // The whole bitmap is rotated with filtering. For example, a 1920x1080 frame with rotate
        // 90 comes out as 1080x1920.
        return Bitmap.createBitmap(bitmap, 0, 0, w, h, mtx, true);
    }
}
