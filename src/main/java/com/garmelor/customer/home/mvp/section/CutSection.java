/*
 * Shows a strip of thumbnails sampled from the video whose path arrives in the launching intent's
 * "path" extra. initViews shows the loading indicator and extracts and scales the frames on an
 * RxJava io thread. Back on the main thread it hides the indicator and appends one ImageView per
 * frame to the container. Errors are logged and also hide the indicator.
 */
package com.garmelor.customer.home.mvp.section;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.LogUtils;
import com.garmelor.basecore.mvp.BaseSection;
import com.garmelor.customer.R;
import com.garmelor.customer.home.mvp.presenter.CutPresenter;
import com.garmelor.customer.home.mvp.ui.CutActivity;
import com.garmelor.customer.home.mvp.view.CutView;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class CutSection extends BaseSection<CutPresenter> implements CutView {

    private CutActivity mSource;
    private LinearLayout llContainer;

    private String path;

    public CutSection(Object source) {
        super(source);
        mSource = (CutActivity) source;
        // Read once at construction; only the background task in initViews uses it.
        path = mSource.getIntent().getStringExtra("path");
    }

    @Override
    public CutPresenter onCreatePresenter() {
        return new CutPresenter(this);
    }

    @Override
    protected void initViews() {
        llContainer = (LinearLayout) findView(R.id.ll_container);

        showLoading();
        Observable.create(new ObservableOnSubscribe<List<Bitmap>>() {
            @Override
            public void subscribe(ObservableEmitter<List<Bitmap>> emitter) throws Exception {

                /**
                 * 这里耗时操作
                 */
                emitter.onNext(getPreviewFrame(path,4));

            }

            //创建被观察者
        }).subscribeOn(Schedulers.io())// 指定被观察者所在线程（后台）
                .observeOn(AndroidSchedulers.mainThread())//指定观察者所在线程（主线程）
                .subscribe(new Consumer<List<Bitmap>>() {
                    @Override
                    public void accept(List<Bitmap> bitmapList) throws Exception {
                        hideLoading();
                        // Every thumbnail uses the size of the first bitmap; an empty list shows
                        // nothing.
                        if (bitmapList.isEmpty()) {
                            return;
                        }
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(bitmapList.get(0).getWidth(), bitmapList.get(0).getHeight());
                        for (Bitmap bitmap : bitmapList) {
                            /**
                             * 这里是拿到bitmaK之后的可以显示到UI线程的操作
                             */
                            ImageView imageView = new ImageView(mSource);
                            imageView.setImageBitmap(bitmap);
                            // The same params instance is shared by every ImageView added to the
                            // container.
                            llContainer.addView(imageView, params);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        hideLoading();
                        LogUtils.e(throwable);
                    }
                });


    }

    @Override
    protected void initEvents() {

    }

    /**
     * Takes framesPerSecond frames per second of video. For a 10 500 ms video and 4: 10 * 4 = 40
     * frames, one every 250 ms, passed to getFrameAtTime in microseconds.
     */
    private List<Bitmap> getPreviewFrame(String path, int framesPerSecond) {

        List<Bitmap> bitmapList = new ArrayList<>();
        MediaMetadataRetriever media = new MediaMetadataRetriever();
        // 初始化MediaMetadataRetriever对象
        media.setDataSource(path);
        // 设置视频路径
        long frameCount = (Long.parseLong(media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)) / 1000) * framesPerSecond;
        // 计算处总的帧数
        long timestamp = 1000 / framesPerSecond;
        // 根据线程数，计算每次任务的跨度

        float aspectRatio = 0;
        for (long i = 0; i < frameCount; i++) {
            LogUtils.d("第" + i + "个马上开始！");
            Bitmap bitmap = media.getFrameAtTime(i * timestamp * 1000);
            // Frames the retriever cannot decode are skipped, so the list can hold fewer than
            // frameCount bitmaps.
            if (bitmap == null) {
                continue;
            }
            // The ratio comes from the first decoded frame and is reused for all later frames.
            if (aspectRatio == 0){
                aspectRatio = bitmap.getWidth() / (float) bitmap.getHeight();
            }

            LogUtils.d("第" + i + "个开始压缩");
            // Requested bounds are 70 px wide with the height scaled by the ratio; for a 1920x1080
            // frame the ratio is about 1.78, giving 70 by 39.
            Bitmap compressBySampleSize = ImageUtils.compressBySampleSize(bitmap, 70, (int) (70/aspectRatio));
            bitmapList.add(compressBySampleSize);
            LogUtils.i("第" + i + "个已结束！" + compressBySampleSize.getWidth() + "," + compressBySampleSize.getHeight());
        }
        return bitmapList;
    }

    /**
     * The no-argument getFrameAtTime lets the retriever pick a representative frame.
     */
    private Bitmap getPreviewFrame(String path) {

        MediaMetadataRetriever media = new MediaMetadataRetriever();
        // 初始化MediaMetadataRetriever对象
        media.setDataSource(path);
        // 设置视频路径
        return media.getFrameAtTime();
    }
}
