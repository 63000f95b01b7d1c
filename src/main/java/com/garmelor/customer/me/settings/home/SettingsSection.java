/*
 * Drives the settings screen inside SettingsActivity. It binds the rows, fills the avatar from the
 * cached member record, and sends each row's tap to a login-gated page, a phone dialog, an update
 * check or the about page. Changing the avatar is a chain of activity results: a gallery pick
 * (code 21) or a camera shot (code 20, after a permission request with the same code) is decoded
 * into mIconBitmap and handed to the presenter for cropping, and a returned crop is shown and
 * uploaded. A successful upload refetches the member record, caches it under "member_info" and
 * posts it on RxBus.
 */
package com.garmelor.customer.me.settings.home;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.hwangjr.rxbus.RxBus;
import com.othershe.library.NiceImageView;
import com.garmelor.basecore.cache.ACache;
import com.garmelor.basecore.grobal.Config;
import com.garmelor.basecore.http.BaseBean;
import com.garmelor.basecore.http.ICallBack;
import com.garmelor.basecore.mvp.BaseSection;
import com.garmelor.basecore.permission.EasyPermissionsEx;
import com.garmelor.basecore.util.BitmapUtil;
import com.garmelor.basecore.util.UriUtil;
import com.garmelor.basecore.widget.nicetoast.Toasty;
import com.garmelor.customer.R;
import com.garmelor.customer.me.settings.nick.ChangeNickActivity;
import com.garmelor.customer.model.MemberInfoBean;
import com.garmelor.customer.util.AppUtils;
import com.garmelor.customer.util.CheckFolderUtil;
import com.garmelor.customer.util.MatisseUtil;
import com.garmelor.customer.util.PageUtil;
import com.garmelor.customer.util.ServiceUtil;
import com.garmelor.customer.view.PhotoDialog;
import com.yalantis.ucrop.UCrop;
import com.zhihu.matisse.Matisse;

import java.io.File;
import java.util.List;

public class SettingsSection extends BaseSection<SettingsPresenter> implements SettingsView, View.OnClickListener {

    private NiceImageView nivAvatar;
    private LinearLayout llNick;
    private LinearLayout llChangePwd;
    private LinearLayout llInvoiceTitle;
    private LinearLayout llCustomerService;
    private TextView tvServiceNum;
    private LinearLayout llCurrVersion;
    private TextView tvCurrVersion;
    private LinearLayout llAbout;

    private SettingsActivity mSource;  //这个activity
    /**
     * Image decoded from the picked or shot file, kept only until cropImage turns it into a URI;
     * null means decoding gave nothing and cropping is skipped.
     */
    private Bitmap mIconBitmap;
    /**
     * Passed with reqHeight as the size bounds to BitmapUtil.decodeSampledBitmapFromResource for
     * both camera and gallery images.
     */
    private int reqWidth = 512000;
    private int reqHeight = 512000;
    /**
     * Image path shared across the activity-result round trip: takeAPhoto sets it before launching
     * the camera and case 20 decodes from it, so it must not change in between.
     */
    private String sdCardPath = "";

    public SettingsSection(Object source) {
        super(source);
        // The cast throws ClassCastException if the section is built with any source other than a
        // SettingsActivity.
        mSource=(SettingsActivity)source;
    }

    @Override
    public SettingsPresenter onCreatePresenter() {
        return new SettingsPresenter(this);
    }

    @Override
    protected void initViews() {
        nivAvatar = findView(R.id.niv_avatar);
        llNick = findView(R.id.ll_nick);
        llChangePwd = findView(R.id.ll_change_pwd);
        llInvoiceTitle = findView(R.id.ll_invoice_title);
        llCustomerService = findView(R.id.ll_customer_service);
        tvServiceNum = findView(R.id.tv_service_num);
        llCurrVersion = findView(R.id.ll_curr_version);
        tvCurrVersion = findView(R.id.tv_curr_version);
        llAbout = findView(R.id.ll_about);
        // The version label is filled once here, from AppUtils.getVersionName, not refreshed
        // later.
        tvCurrVersion.setText(AppUtils.getVersionName(getContext()));
    }

    @Override
    protected void initEvents() {
        nivAvatar.setOnClickListener(this);
        llNick.setOnClickListener(this);
        llChangePwd.setOnClickListener(this);
        llInvoiceTitle.setOnClickListener(this);
        llCustomerService.setOnClickListener(this);
        llCurrVersion.setOnClickListener(this);
        llAbout.setOnClickListener(this);
        // Runs after all listeners are bound, so the screen shows cached data as soon as events
        // are wired.
        reshowInfo();
    }

    private void reshowInfo(){
        ACache cache = ACache.get(getContext());
        MemberInfoBean memberInfoBean = (MemberInfoBean)cache.getAsObject("member_info");
        // The two inserts format the number in place: "4001234567" becomes "400-1234567" after
        // index 3, then "400-1234-567" after index 8, since the first dash shifts later positions
        // by one.
        StringBuffer sbPhone = new StringBuffer("4001234567");
        sbPhone.insert(3, "-");
        sbPhone.insert(8, "-");
        this.tvServiceNum.setText(sbPhone.toString());
        if (memberInfoBean != null && memberInfoBean.data != null) {
            // With no avatar URI the view keeps whatever the layout already shows; Glide is only
            // called for a non-empty URI, with the default avatar as placeholder while loading.
            if (TextUtils.isEmpty(memberInfoBean.data.avatarUri))//没有头像，显示默认头像
                return;
            Glide.with(getContext())
                    .load(memberInfoBean.data.avatarUri)
                    .apply(new RequestOptions().placeholder(R.mipmap.ic_default_avatar))
                    .into(nivAvatar);
        }
    }

    @Override
    public void onClick(View v) {
        // Views are matched by identity against the bound fields; avatar, nickname and password
        // rows continue only when ServiceUtil.doUserLogin returns true.
        if (v == nivAvatar) {
            if (ServiceUtil.doUserLogin(mSource))
                showDialog();
        } else if (v == llNick) {
            if (ServiceUtil.doUserLogin(mSource))
                startActivity(ChangeNickActivity.class);
        } else if (v == llChangePwd) {
            if (ServiceUtil.doUserLogin(mSource))
                PageUtil.toChangePwdActivity(getContext());
        } else if (v == llInvoiceTitle) {
            Toasty.info(getContext(), "暂未开通, 敬请期待");
        } else if (v == llCustomerService) {
            // The dialed number strips the dashes again, e.g. "400-1234-567" becomes "4001234567",
            // while the formatted text is passed along for display.
            final String phoneNum = tvServiceNum.getText().toString().replace("-","").trim();
            ServiceUtil.showCallPhoneDialog(getContext(), phoneNum, tvServiceNum.getText().toString());
        } else if (v == llCurrVersion) {
            mPresenter.checkUpdate();
        } else if (v == llAbout) {
            PageUtil.toNewsDetailActivity(getContext(), "关于示例", Config.Http.URL_USERCENTER_ABOUTUS, "");
        }
    }

    /** 显示选择相册拍照对话框 */
    private void showDialog() {
        new PhotoDialog(mSource, new PhotoDialog.ItemClickCallBack() {
            @Override
            public void fromGallery() {
                // Request code 21 is the one onActivityResult treats as a gallery result.
                MatisseUtil.selectPics(SettingsSection.this, getContext(), 1, 21);
            }
            @Override
            public void takeAPhoto() {
                requestCameraPermission();
            }
            @Override
            public void cancel() {
            }
        });
    }

    private void requestCameraPermission(){
        // If any of camera, write or read storage is missing on M and above, all three are
        // requested again with code 20.
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) && (ContextCompat.checkSelfPermission(getContext(), android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(getContext(),Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(getContext(),Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)) {
            // The activity hands the result on to onRequestPermissionsResult, which takes the photo
            // after a grant.
            mSource.requestPermissions(new String[]{android.Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 20);
        } else {
            // Below M, or with all three permissions already held, the camera opens without a
            // request.
            takeAPhoto();
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 20 is requestCameraPermission's request: the photo is taken once all are granted.
        if (requestCode == 20 && grantResults.length > 0 && EasyPermissionsEx.hasPermissions(getContext(), permissions)) {
            takeAPhoto();
        }
    }

    /** 拍照 */
    private void takeAPhoto() {
        try {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // A fresh timestamped .png path is made on every shot, so earlier captures are not
            // overwritten.
            sdCardPath = CheckFolderUtil.getPath("image") + File.separator + System.currentTimeMillis() + ".png";
            File f = new File(sdCardPath);
            Uri u;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                u = FileProvider.getUriForFile(mSource, "com.garmelor.customer.fileprovider", f);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, u);
            } else {
                u = Uri.fromFile(f);
            }
            // With EXTRA_OUTPUT set, the camera writes the full image to the file, which is why
            // case 20 reads sdCardPath instead of the returned intent.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, u);
            startActivityForResult(intent, 20);
        } catch (Exception e) {
            Toasty.warning(getContext(), getContext().getResources().getString(R.string.open_camera_fail_tip));
        }
    }

    /** onActivityResult根据requestCode分类 */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results stop here before any state is touched.
        if (resultCode != Activity.RESULT_OK)return ;
        // Cleared first so a failed decode below leaves null and cropImage does nothing, instead
        // of cropping a bitmap from an earlier pick.
        mIconBitmap = null;
        switch (requestCode) {
            case  UCrop.REQUEST_CROP:
                // The cropped image is shown at once from its local URI, then uploaded with a
                // loading indicator that updateHeadImgSucc or updateHeadImgFail hides.
                final Uri resultUri = UCrop.getOutput(data);
                if (resultUri != null) {
                    try {
                        Glide.with(getContext())
                                .load(resultUri)
                                .apply(new RequestOptions().placeholder(R.mipmap.ic_default_avatar))
                                .into(nivAvatar);
                        showLoading();
                        mPresenter.uploadHeadImg(resultUri);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (resultCode == UCrop.RESULT_ERROR) {
                    final Throwable cropError = UCrop.getError(data);
                    if (cropError != null)cropError.printStackTrace();
                }
                break;
            case 20:  //相机拍摄返回
                mIconBitmap = BitmapUtil.decodeSampledBitmapFromResource(sdCardPath, reqWidth, reqHeight);
                cropImage();
                break;
            case 21: //相册选择返回
                List<String> selPics = Matisse.obtainPathResult(data);
                // Only the first returned path is used; the list must hold at least one entry or
                // get(0) throws.
                sdCardPath = selPics.get(0);
                mIconBitmap = BitmapUtil.decodeSampledBitmapFromResource(sdCardPath, reqWidth, reqHeight);
                cropImage();
                break;
            default:
                break;
        }
    }

    //裁剪图片方法实现
    private void cropImage() {
        //ucrop 裁剪图片
        if (mIconBitmap != null) {
            // The crop destination is a new timestamped .jpg under a temp folder on external
            // storage, with the folder created on first use.
            File file = new File(Environment.getExternalStorageDirectory(),
                    "/temp/" + System.currentTimeMillis() + ".jpg");
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            Uri destinationUri = Uri.fromFile(file);
            // The decoded bitmap is turned into a URI so cropping gets both a source and a
            // destination URI.
            mPresenter.cropPics(UriUtil.bitmapToUri(mIconBitmap), destinationUri);
        }
    }

    @Override
    public void updateHeadImgSucc(BaseBean base) {
        // Loading is hidden before the success toast, which shows the server's message from the
        // response.
        hideLoading();
        Toasty.success(getContext(), base.message);
        //请求用户原始数据，同步到缓存
        mPresenter.getMemberInfo(new ICallBack<MemberInfoBean>() {
            @Override
            public void onSuccess(MemberInfoBean data) {
                ACache.get(getContext()).put("member_info", data);
                RxBus.get().post(data);
            }
            @Override
            public void onFail(String mess) {
            }
        });
    }

    @Override
    public void updateHeadImgFail(String error) {
        // Hides the loading started for the upload and shows the error text; the avatar view keeps
        // the cropped image already loaded.
        hideLoading();
        Toasty.error(getContext(), error);
    }
}
