/*
 * Lets the user add a caption to a recorded video and then save it as a local draft or publish it.
 * The video path and an optional draft id come from the intent. With an id, the draft is loaded
 * and its path replaces the intent's. In both cases the presenter's resolveExif produces a cover
 * bitmap, which onResolveExifSuccess saves as a PNG for the draft and whose size is sent with a
 * publish. The first publish builds an OSSManager from stored credentials and keeps it, so
 * onDestroy can cancel the upload.
 */
package com.garmelor.customer.home.mvp.section;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;

import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.hwangjr.rxbus.RxBus;
import com.jakewharton.rxbinding2.view.RxView;
import com.garmelor.basecore.event.RxEvent;
import com.garmelor.basecore.grobal.Config;
import com.garmelor.basecore.http.BaseBean;
import com.garmelor.basecore.mvp.BaseSection;
import com.garmelor.basecore.sp.MemberInfoSP;
import com.garmelor.basecore.widget.nicetoast.Toasty;
import com.garmelor.customer.R;
import com.garmelor.customer.application.SongCheApp;
import com.garmelor.customer.home.mvp.model.DraftEntity;
import com.garmelor.customer.home.mvp.presenter.PublishVideoPresenter;
import com.garmelor.customer.home.mvp.ui.PublishVideoActivity;
import com.garmelor.customer.home.mvp.view.PublishVideoView;
import com.garmelor.customer.login.loginFunction.LoginActivity;
import com.garmelor.customer.model.RxCategoryModel;
import com.garmelor.customer.util.DesUtil;
import com.garmelor.customer.util.oss.OSSManager;

import org.json.JSONObject;

/**
 * 发布小视频
 */
public class PublishVideoSection extends BaseSection<PublishVideoPresenter> implements
        PublishVideoView {
    private PublishVideoActivity mSource;
    private EditText etContent;
    private String coverPath;
    private String videoPath;
    /**
     * Draft id from the intent; -1 means a new video rather than an opened draft. It is also
     * handed to saveToDraft.
     */
    private Long id;
    private ImageView ivAlbum;
    /**
     * Cover frame from resolveExif. While it is null, publish sends 0 for width and height.
     */
    private Bitmap bitmap;
    /**
     * Built on the first publish tap that gets past the checks, then reused; stays null until
     * then.
     */
    private OSSManager ossManager;

    public PublishVideoSection(Object source) {
        super(source);
        mSource = (PublishVideoActivity) source;
        videoPath = getIntent().getStringExtra("videoPath");
        id = getIntent().getLongExtra("id", -1);
    }

    @Override
    public PublishVideoPresenter onCreatePresenter() {
        return new PublishVideoPresenter(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getDraftByID leads to onQueryDraftSuccess, which runs resolveExif again on the draft's
        // own path.
        if (id != -1) {
            // 从草稿过来的
            mPresenter.getDraftByID(((SongCheApp) mSource.getApplication()).getDaoSession(), id);
        }
    }

    @Override
    protected void initViews() {
        this.ivAlbum = (ImageView) findView(R.id.iv_album);
        // A null draft here means no caption is restored, only the cover is produced.
        mPresenter.resolveExif(videoPath, null);
        this.etContent = (EditText) findView(R.id.et_content);
    }

    @Override
    protected void initEvents() {
        // throttleFirst drops repeat taps inside the Config.Debounce window, so one burst of
        // clicks saves once.
        addDisposable(RxView.clicks(findView(R.id.tv_save_to_draft))
                .throttleFirst(Config.Debounce.During, Config.Debounce.Unit)
                .subscribe(v -> {
                    showLoading();
                    // coverPath is null here if the cover has not been resolved yet or its PNG
                    // failed to save.
                    mPresenter.saveToDraft(((SongCheApp) mSource.getApplication()).getDaoSession(),
                            coverPath, videoPath, etContent.getText().toString().trim(), id);
                }));

        addDisposable(RxView.clicks(findView(R.id.tv_confirm_publish))
                .throttleFirst(Config.Debounce.During, Config.Debounce.Unit)
                .subscribe(v -> {
                    String content = this.etContent.getText().toString().trim();
                    // An empty or whitespace-only caption stops before the loading indicator is
                    // shown.
                    if (TextUtils.isEmpty(content)) {
                        Toasty.info(mSource, "还是说点什么吧？");
                        return;
                    }
                    showLoading();
                    if (ossManager == null) {
                        // With no stored OSS data, the user is sent to LoginActivity and nothing
                        // is uploaded.
                        if (TextUtils.isEmpty(MemberInfoSP.ossMessage.getValue())) {
                            //需要退出
                            hideLoading();
                            startActivity(new Intent(mSource, LoginActivity.class));
                            return;
                        }
                        try {
                            // The stored value is decrypted and parsed as JSON holding accessKey
                            // and accessSecret. Any failure leaves ossManager null, so the check
                            // below skips publishing and the tap ends with an error toast.
                            String result = DesUtil.decrypt(MemberInfoSP.ossMessage.getValue(), "DES_KEY_PLACEHOLDER");
                            JSONObject jsonObject = new JSONObject(result);
                            ossManager = new OSSManager((SongCheApp) mSource.getApplication(),
                                    jsonObject.getString("accessKey"),
                                    jsonObject.getString("accessSecret"));
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toasty.error(getContext(), "key未能获取到");
                            hideLoading();
                        }
                    }
                    // The presenter reports back through onPublishSuccess or onPublishFailed,
                    // which hide the loading indicator.
                    if (ossManager != null) {
                        mPresenter.publish(ossManager, videoPath, content, bitmap == null ? 0 : bitmap.getWidth(),
                                bitmap == null ? 0 : bitmap.getHeight());
                    }
                }));
    }

    @Override
    public void onSaveToDraftSuccess() {
        hideLoading();
        ToastUtils.showShort("已保存至草稿箱！");
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // ossManager is passed as it is, including null when publish was never reached.
        mPresenter.cancelUpload(ossManager);
    }

    @Override
    public void onSaveToDraftFailed(String reason) {
        hideLoading();
        Toasty.error(mSource, reason);
    }

    @Override
    public void onPublishSuccess(BaseBean baseBean) {
        hideLoading();
        ToastUtils.showShort("发布成功！");
        setResult(Activity.RESULT_OK);
        finish();
        // Posted after finish so that subscribers to refresh_video can reload their video lists.
        RxBus.get().post(new RxEvent("refresh_video", new RxCategoryModel(null)));
    }

    @Override
    public void onPublishFailed(String reason) {
        hideLoading();
        Toasty.error(mSource, reason);
    }

    @Override
    public void onQueryDraftSuccess(DraftEntity draftEntity) {
        // The draft's path replaces the intent's, and the draft is passed on so its title can be
        // restored once the cover is ready.
        videoPath = draftEntity.getVideoPath();
        mPresenter.resolveExif(videoPath, draftEntity);
    }

    @Override
    public void onResolveExifSuccess(DraftEntity draftEntity, Bitmap bitmap) {
        this.bitmap = bitmap;
        // Each resolve writes a new file under temp on external storage, named by the current time
        // in milliseconds. A failed save sets coverPath to null, and that null is what saveToDraft
        // later receives.
        coverPath = Environment.getExternalStorageDirectory() + "/temp/" + System.currentTimeMillis() + ".png";
        boolean result = ImageUtils.save(bitmap, coverPath, Bitmap.CompressFormat.PNG);
        coverPath = result ? coverPath : null;
        Glide.with(mSource).load(bitmap).apply(new RequestOptions().centerCrop()).into(ivAlbum);
        if (draftEntity != null && !TextUtils.isEmpty(draftEntity.getTitle())) {
            this.etContent.setText(draftEntity.getTitle());
            // Puts the cursor after the restored draft title.
            this.etContent.setSelection(this.etContent.getText().toString().length());
        }
    }

    @Override
    public void onResolveExifFailed(DraftEntity draftEntity, String reason) {
        ToastUtils.showShort(reason);
    }

    @Override
    public void onQueryDraftFailed(String reason) {
    }
}
