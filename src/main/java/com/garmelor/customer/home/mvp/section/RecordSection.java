/*
 * Records a short video clip of at most 15 seconds, showing the camera preview on a TextureView,
 * for the screen passed to the constructor. The camera opens once the preview surface is
 * available. A record click checks permissions and then hands the unlocked camera to a
 * MediaRecorder. Recording stops on a click, at the 15 second limit, or when the surface is
 * destroyed. Each stop releases both the recorder and the camera, so a reset must reopen the
 * camera before the next take. The state shared across these steps is held in fields: mStatus,
 * mCamera, mMediaRecorder, mSurfaceTexture, size and mFps.
 */
package com.garmelor.customer.home.mvp.section;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;

import com.blankj.utilcode.util.ToastUtils;
import com.alnorio.support.countdowntimer.CountDownTimerSupport;
import com.alnorio.support.countdowntimer.OnCountDownTimerListener;
import com.jakewharton.rxbinding2.view.RxView;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.garmelor.basecore.grobal.Config;
import com.garmelor.basecore.mvp.BaseSection;
import com.garmelor.customer.R;
import com.garmelor.customer.home.mvp.presenter.RecordPresenter;
import com.garmelor.customer.home.mvp.ui.RecordActivity;
import com.garmelor.customer.home.mvp.ui.ShortVideoPlayerActivity;
import com.garmelor.customer.home.mvp.view.RecordView;
import com.garmelor.customer.util.record.CameraUtil;
import com.garmelor.customer.util.record.FileUtil;
import com.garmelor.customer.util.record.RecorderStatus;
import com.garmelor.customer.view.progressbar.RecordProgressBar;

import java.io.IOException;

/**
 * @description: 视频录制
 */
public class RecordSection extends BaseSection<RecordPresenter> implements RecordView, TextureView.SurfaceTextureListener {
    //默认使用前置摄像头
    private int mCameraId = Camera.CameraInfo.CAMERA_FACING_FRONT;
    private MediaRecorder mMediaRecorder;
    /**
     * Starts as RELEASED and is set to RECORDING only after MediaRecorder.start succeeds.
     * initMediaRecorder and releaseMediaRecorder read it to decide whether to create, reset or
     * skip the recorder.
     */
    private RecorderStatus mStatus = RecorderStatus.RELEASED;
    private int surfaceWidth;
    private int surfaceHeight;
    private int mFps;
    private TextureView mTextureV;
    private RecordActivity mSource;
    private Camera mCamera;
    /**
     * Absolute path of the file from the most recent initMediaRecorder call; it stays null until a
     * recording has been set up, and ivNext passes it as-is.
     */
    private String mp4Path = null;
    private RecordProgressBar mRpb;
    private ImageView ivRecord;
    private ImageView ivNext;
    private ImageView ivReset;
    private ImageView ivSwitchCamera;
    private ImageView ivFinish;
    private Chronometer chronometer;
    /**
     * Built with the same 15 * 1000 ms span that onTick uses and that setConfig gives as the
     * recorder's maximum duration.
     */
    private CountDownTimerSupport mTimer = new CountDownTimerSupport(15 * 1000L, 16);
    private SurfaceTexture mSurfaceTexture;
    /**
     * Computed in initCamera and used twice: for the on-screen preview rotation and as the
     * orientation hint written into the recorded file.
     */
    private int mRotationDegree;
    /**
     * Preview size chosen in setCameraParameter; setConfig reuses it as the video size, so it must
     * be set before a recording starts.
     */
    private Camera.Size size;


    public RecordSection(Object source) {
        super(source);
        // The source must be a RecordActivity, or the cast throws; it serves as the context for
        // files, permissions, intents and orientation.
        mSource = (RecordActivity) source;
    }

    @Override
    public RecordPresenter onCreatePresenter() {
        return new RecordPresenter(this);
    }

    @Override
    protected void initViews() {
        // Must run before FileUtil.newMp4File is used in initMediaRecorder.
        FileUtil.init(mSource);
        mTextureV = findView(R.id.surface);
        // 设置Surface生命周期回调
        mTextureV.setSurfaceTextureListener(this);
        chronometer = findView(R.id.record_time);
        // With "%s" the chronometer shows only the elapsed time, with no extra text around it.
        chronometer.setFormat("%s");
        ivNext = findView(R.id.iv_next);
        ivReset = findView(R.id.iv_reset);
        ivSwitchCamera = findView(R.id.iv_switch_camera);
        ivFinish = findView(R.id.iv_finish);
        mRpb = findView(R.id.rpb);
        ivRecord = findView(R.id.record_control);

    }


    @Override
    protected void initEvents() {
        // The progress bar is visible only while recording, so a click on it can only stop.
        addDisposable(RxView.clicks(mRpb).throttleFirst(Config.Debounce.During, Config.Debounce.Unit).subscribe(o -> {
            if (mStatus == RecorderStatus.RECORDING) {
                stopRecord();
            }
        }));

        // The same button toggles: it stops an active recording, or else goes through the
        // permission check before starting.
        addDisposable(RxView.clicks(ivRecord).throttleFirst(Config.Debounce.During, Config.Debounce.Unit).subscribe(o -> {
            if (mStatus == RecorderStatus.RECORDING) {
                stopRecord();
            } else {
                requestPermission();
            }
        }));

        // Opens the preview player with request code 39, which onActivityResult matches to close
        // this screen after an OK result.
        ivNext.setOnClickListener(view -> {
            Intent intent = new Intent(mSource, ShortVideoPlayerActivity.class);
            intent.putExtra("videoPath", mp4Path);
            intent.putExtra("isPreview", true);
            startActivityForResult(intent, 39);
        });

        addDisposable(RxView.clicks(ivSwitchCamera).throttleFirst(Config.Debounce.During, Config.Debounce.Unit).subscribe(o -> switchCamera()));

        addDisposable(RxView.clicks(ivFinish).throttleFirst(Config.Debounce.During, Config.Debounce.Unit).subscribe(o -> finish()));

        addDisposable(RxView.clicks(ivReset).throttleFirst(Config.Debounce.During, Config.Debounce.Unit).subscribe(o -> resetWithTip()));


        // Turns the remaining time into a 0 to 1000 value for the progress bar.
        mTimer.setOnCountDownTimerListener(new OnCountDownTimerListener() {
            @Override
            public void onTick(long millisUntilFinished) {
                if (millisUntilFinished != 0) {
                    // The result is elapsed time divided by 15000 and scaled to 1000; for example,
                    // 7500 ms remaining gives (7500 / 15000) * 1000 = 500, and unchanged values
                    // are skipped to avoid redundant redraws.
                    int progress = (int) (((15 * 1000L - millisUntilFinished) / (15 * 1000f)) * 1000);
                    if (mRpb.getProgress() == progress) {
                        return;
                    }
                    mRpb.setProgress(progress);
                }
            }

            @Override
            public void onFinish() {
                // Forces a full bar, since onTick ignores a remaining time of 0.
                mRpb.setProgress(1000);
            }
        });


    }

    /**
     * 切换摄像头
     */
    private void switchCamera() {
        // step.1 需要先释放相机，避免切换清晰过程中 继续占用走相机资源
        releaseCamera();

        // step.2 切换ID
        if (mCameraId == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // Switching can only happen when not recording, because startRecord hides this button,
            // so there is no MediaRecorder holding the camera here.
            mCameraId = Camera.CameraInfo.CAMERA_FACING_BACK;
            ToastUtils.showShort(R.string.switch_to_back_carmera);
        } else {
            mCameraId = Camera.CameraInfo.CAMERA_FACING_FRONT;
            ToastUtils.showShort(R.string.switch_to_front_carmera);
        }

        // step.3 重新初始化相机并预览
        initCamera();
    }

    private void resetWithTip() {
        // Asks the user to confirm, because reset discards the current take and reopens the camera
        // for a new one.
        XPopup.get(getContext()).asConfirm("提示", "重置后之前所拍摄的视频将不会被保存哦，是否确定重新录制？", new OnConfirmListener() {
            @Override
            public void onConfirm() {
                reset();
            }
        }).show();
    }

    private void reset() {
        mTimer.resume();
        // stopRecord also releases the camera, so initCamera must follow to bring the preview
        // back.
        stopRecord();
        initCamera();
        ivNext.setVisibility(View.GONE);
        ivReset.setVisibility(View.GONE);
        chronometer.setVisibility(View.INVISIBLE);
        ivFinish.setVisibility(View.VISIBLE);
        ivSwitchCamera.setVisibility(View.VISIBLE);
        // Undoes the setClickable(false) from stopRecord, which keeps the record button from
        // starting a new take until a reset.
        ivRecord.setClickable(true);

    }


    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    private void requestPermission() {
        // Below API 23, permissions are granted at install time, so recording starts directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(getContext(), Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

                // Requests all four permissions even if only one is missing; the reply arrives in
                // onRequestPermissionsResult with code 20.
                mSource.requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 20);
            } else {
                startRecord();
            }
        } else {
            startRecord();
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 20 belongs to requestPermission. Recording starts only if every
        // permission was granted, and otherwise nothing is asked again.
        if (requestCode == 20) {
            if (grantResults.length == 0) {
                return;
            }
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
            }
            // Goes back through requestPermission, which now finds every permission granted and
            // calls startRecord.
            requestPermission();
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        // The texture and its size are stored first, because initCamera returns early without a
        // texture and setCameraParameter reads the size.
        mSurfaceTexture = surfaceTexture;
        surfaceWidth = width;
        surfaceHeight = height;
        initCamera();
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        // Stops and releases the recorder and camera so neither keeps drawing into a surface that
        // is going away.
        stopRecord();
        // Returning false tells TextureView not to release the SurfaceTexture itself at this
        // point.
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

    }


    /**
     * 开始录制
     */
    private void startRecord() {
        // Hides every control except the progress bar, which is the only way left to stop
        // manually.
        ivNext.setVisibility(View.GONE);
        ivFinish.setVisibility(View.GONE);
        ivSwitchCamera.setVisibility(View.GONE);
        ivRecord.setVisibility(View.GONE);
        mRpb.setVisibility(View.VISIBLE);
        // The camera may be null after a previous stop; initCamera can still fail (no surface,
        // open error), so the null check is repeated.
        if (mCamera == null) {
            initCamera();
        }
        if (mCamera == null) {
            return;
        }
        // MediaRecorder 使用相机前需要先解锁
        mCamera.unlock();

        initMediaRecorder();
        try {
            // prepare and start can throw an IOException or a RuntimeException; either one
            // triggers a full rollback to the preview state.
            mMediaRecorder.prepare();
            mMediaRecorder.start();
        } catch (IOException | RuntimeException error) {
            error.printStackTrace();
            mMediaRecorder.release();
            mMediaRecorder = null;
            // Takes the camera back from the recorder, matching the unlock above, so the preview
            // keeps running under this section's control.
            mCamera.lock();
            ivFinish.setVisibility(View.VISIBLE);
            ivSwitchCamera.setVisibility(View.VISIBLE);
            ivRecord.setVisibility(View.VISIBLE);
            mRpb.setVisibility(View.GONE);
            return;
        }
        // mStatus is set only after start succeeds, so a failed start leaves it RELEASED.
        mStatus = RecorderStatus.RECORDING;

        // 开始计时
        chronometer.setBase(SystemClock.elapsedRealtime());
        chronometer.start();
        chronometer.setVisibility(View.VISIBLE);
        // Starts the progress countdown at the same time as the chronometer.
        mTimer.start();
    }


    /**
     * 停止录制
     */
    private void stopRecord() {
        // Reached from a button click, from the max-duration callback, from surface destruction
        // and from reset.
        mTimer.stop();
        ivNext.setVisibility(View.VISIBLE);
        ivReset.setVisibility(View.VISIBLE);
        ivRecord.setVisibility(View.VISIBLE);
        // Once a take ends, the record button is shown but cannot be pressed until reset
        // re-enables it.
        ivRecord.setClickable(false);
        mRpb.setVisibility(View.GONE);

        // The recorder was given the camera through setCamera, so it is released before the camera
        // itself.
        releaseMediaRecorder();
        releaseCamera();
    }

    /**
     * 初始化相机
     */
    private void initCamera() {
        // Calls that come before onSurfaceTextureAvailable do nothing and leave mCamera null.
        if (mSurfaceTexture == null) {
            return;
        }
        // Closes any open camera first, because the new one cannot be opened while the old one is
        // still held.
        if (mCamera != null) {
            releaseCamera();
        }

        try {
            // Opening can throw if the camera is missing or in use; that case shows a toast for
            // the requested facing and returns.
            mCamera = Camera.open(mCameraId);
        } catch (Exception e) {
            e.printStackTrace();
            if (mCameraId == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                ToastUtils.showShort(R.string.camera_front_invalidate);
            } else {
                ToastUtils.showShort(R.string.camera_back_invalidate);
            }
            return;
        }

        if (mCamera == null) {
            ToastUtils.showShort(R.string.no_available_carmera);
            return;
        }

        try {
            mCamera.setPreviewTexture(mSurfaceTexture);
            // Depends on mCameraId, so after a camera switch the rotation is computed again for
            // the new facing.
            mRotationDegree = CameraUtil.getCameraDisplayOrientation(mSource, mCameraId);
            mCamera.setDisplayOrientation(mRotationDegree);
            // On failure this releases the camera and sets mCamera to null, which the check below
            // detects.
            setCameraParameter(mCamera);

            // 参数设置失败时相机已被释放
            if (mCamera == null) {
                if (mCameraId == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    ToastUtils.showShort(R.string.camera_front_invalidate);
                } else {
                    ToastUtils.showShort(R.string.camera_back_invalidate);
                }
                return;
            }
            mCamera.startPreview();
        } catch (IOException e) {
            // An IOException from setPreviewTexture is only logged; the camera stays open but
            // without a preview.
            e.printStackTrace();
        }
    }

    /**
     * 相机参数的初始化设置
     */
    private void setCameraParameter(Camera camera) {
        if (null == camera) {
            return;
        }

        Camera.Parameters parameters = camera.getParameters();
        // CameraUtil applies its settings to the parameters and returns the frame rate that
        // setConfig later gives the recorder.
        mFps = CameraUtil.setCameraParameter(parameters);
        //  获取预览尺寸
        size = CameraUtil.getPreviewSize(parameters, surfaceHeight, surfaceWidth);

        // The size comes from CameraUtil.getPreviewSize, called with the surface height before the
        // width.
        parameters.setPreviewSize(size.width, size.height);

        try {
            // If the camera rejects the parameters, every branch below releases it, leaving
            // mCamera null for initCamera to check.
            camera.setParameters(parameters);
        } catch (Exception e) {
            if (mCameraId == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                ToastUtils.showShort(R.string.camera_front_invalidate);
                releaseCamera();
            } else if (mCameraId == Camera.CameraInfo.CAMERA_FACING_BACK) {
                ToastUtils.showShort(R.string.camera_back_invalidate);
                releaseCamera();
            } else {
                ToastUtils.showShort(R.string.no_available_carmera);
                releaseCamera();
            }
        }

    }

    /**
     * 释放相机
     */
    private void releaseCamera() {
        // The null guard makes repeated calls harmless; it sets mCamera to null, which initCamera
        // and startRecord use as the "no camera" signal.
        if (mCamera != null) {
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    /**
     * 对mediaRecorder各参数的初始化设置
     */
    private void initMediaRecorder() {
        // After each stop the status is RELEASED and the field is null, so a new recorder is
        // created for each take.
        if (mStatus == RecorderStatus.RELEASED) {
            mMediaRecorder = new MediaRecorder();
        } else {
            mMediaRecorder.reset();
        }

        // The MediaRecorder setters run in the order the Android API requires: camera, then
        // sources, then format and encoders (in setConfig), then the output file.
        mMediaRecorder.setCamera(mCamera);
        // 解决视频翻转问题,参数是整数角度
        //由于录制的视频不会被旋转，会一直保持前置和后置的旋转角度，所以用OrientationHint设置视频的旋转角度，这一过程无需反复编解码视频文件，也就是无需转码
        mMediaRecorder.setOrientationHint(mRotationDegree);
        mMediaRecorder.setOnErrorListener(onErrorListener);
        mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mMediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
        // Called after the sources because the output format must be set after them, and the
        // encoders after the format.
        setConfig();

        mMediaRecorder.setPreviewDisplay(new Surface(mSurfaceTexture));
        // Each take writes to a new file, and mp4Path is updated to point at it.
        mp4Path = FileUtil.newMp4File().getAbsolutePath();
        mMediaRecorder.setOutputFile(mp4Path);
    }

    /**
     * 释放录制器
     */
    private void releaseMediaRecorder() {
        //先用mediaRecorder是否为空来判断,避免点击录制直接就停止的时候 mediaRecorder还没初始化完毕就执行stopRecord,导致的空指针
        if (mMediaRecorder != null) {

            // A recorder that exists while the status is RELEASED is left as is.
            if (mStatus == RecorderStatus.RELEASED) return;

            // The listener and preview display are cleared before the reset and release, so the
            // error listener can no longer act on this recorder.
            mMediaRecorder.setOnErrorListener(null);
            mMediaRecorder.setPreviewDisplay(null);
            mMediaRecorder.reset();
            mMediaRecorder.release();
            mMediaRecorder = null;
            mStatus = RecorderStatus.RELEASED;
            chronometer.stop();
        }
    }

    /**
     * 本页面MediaRecorder各个参数的配置
     */
    private void setConfig() {
        // The output format must come before the encoder setters below.
        mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.DEFAULT);
        mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        mMediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);// 编码
        mMediaRecorder.setAudioChannels(1);//设置音频频道的数量 1/2

        //视频时长
        mMediaRecorder.setMaxDuration(15 * 1000);
        // When the 15000 ms limit is reached, this goes through the same stopRecord path as a
        // manual stop.
        mMediaRecorder.setOnInfoListener(new MediaRecorder.OnInfoListener() {
            @Override
            public void onInfo(MediaRecorder mediaRecorder, int what, int extra) {
                if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) {
                    stopRecord();
                }
            }
        });

        //采样率和码率 越大音质越好
        mMediaRecorder.setAudioEncodingBitRate(22050); //压缩声音文件码率

        mMediaRecorder.setVideoFrameRate(mFps);
        // The video bit rate is 800 * 4096 = 3,276,800 bits per second; the audio rate set above
        // is 22050.
        mMediaRecorder.setVideoEncodingBitRate(800 * 4096); //保存文件码率
        // size is null only if setCameraParameter never ran; in that case a fixed 720 x 1280 is
        // used.
        if (size != null) {
            mMediaRecorder.setVideoSize(size.width, size.height);
        } else {
            mMediaRecorder.setVideoSize(720, 1280);
        }
    }

    /**
     * 对失败回调函数的实现方法
     */
    private MediaRecorder.OnErrorListener onErrorListener = new MediaRecorder.OnErrorListener() {
        // Resets the recorder on any error without changing mStatus; if the reset itself throws,
        // the exception message is shown as a toast.
        public void onError(MediaRecorder mr, int what, int extra) {
            try {
                if (mMediaRecorder != null) {
                    mMediaRecorder.reset();
                }
            } catch (Exception e) {
                ToastUtils.showShort(e.getMessage());
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Code 39 matches the ivNext launch, so an OK result from the preview player ends this
        // screen.
        if (resultCode == Activity.RESULT_OK && requestCode == 39) {
            finish();
        }

    }


}
