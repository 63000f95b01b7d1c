/*
 * Backs the settings screen: it fetches member info, crops a picked image, prompts for missing
 * permissions, uploads an avatar and checks for app updates. Cropping and the permission dialog
 * cast the presenter's context to Activity, so they need an activity host. Avatar upload is a
 * two-step chain: the file goes up through uploadFiles, then the first returned address is sent to
 * updateHeadImg. A failure in either step reaches updateHeadImgFail, and upload results reach the
 * view only while isViewAttach reports that it is attached.
 */
package com.garmelor.customer.me.settings.home;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import com.garmelor.basecore.http.BaseBean;
import com.garmelor.basecore.http.FileBean;
import com.garmelor.basecore.http.ICallBack;
import com.garmelor.basecore.http.RetrofitUtil;
import com.garmelor.basecore.mvp.BasePresenter;
import com.garmelor.basecore.util.ActivityUtil;
import com.garmelor.basecore.util.UriUtil;
import com.garmelor.basecore.widget.nicetoast.Toasty;
import com.garmelor.customer.R;
import com.garmelor.customer.api.ServiceApi;
import com.garmelor.customer.model.MemberInfoBean;
import com.garmelor.customer.util.updateUtil.UpdateUtil;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SettingsPresenter extends BasePresenter<SettingsView> {

    /**
     * Built lazily on the first crop and reused for every later crop.
     */
    private UCrop.Options defaultCropOptions;

    public SettingsPresenter(SettingsView view) {
        super(view);
    }

    public void getMemberInfo(ICallBack<MemberInfoBean> callBack){
        Map<String, String > params = new HashMap<>();
        // Results go straight to the caller's callback rather than to the view; the request is
        // still tracked with the presenter's disposables.
        addDisposable(RetrofitUtil.create(ServiceApi.class).memberInfo(params), callBack);
    }

    /**
     * 裁剪图片
     */
    public void cropPics(Uri uri,Uri outUri) {
        if (defaultCropOptions == null) {
            defaultCropOptions = getDefaultCropOptions();
        }
        // Forces a square crop. The maximum result size per side is 1024*1024*1024 = 1,073,741,824
        // pixels, which still fits in an int and leaves output effectively uncapped. start
        // launches the crop screen from the host activity, and the cropped image comes back
        // through that activity's result callback.
        UCrop.of(uri, outUri)
                .withAspectRatio(1, 1)
                .withMaxResultSize(1024 * 1024 * 1024, 1024 * 1024 * 1024)
                .withOptions(defaultCropOptions)
                .start((Activity) getContext());
    }

    /**
     * 设置裁剪参数
     */
    private UCrop.Options getDefaultCropOptions() {
        UCrop.Options options = new UCrop.Options();
        // 顶部、底部控件颜色
        options.setStatusBarColor(getContext().getResources().getColor(R.color.color_3984ff));
        options.setToolbarColor(getContext().getResources().getColor(R.color.color_3984ff));
        //是否能调整裁剪框
        options.setFreeStyleCropEnabled(true);
        //是否隐藏中间的网格线
        options.setShowCropFrame(false);
        // Both the frame outline and the grid lines are hidden.
        options.setShowCropGrid(false);
        //是否隐藏底部控制栏
        options.setHideBottomControls(true);
        //设置裁剪后的形状标如矩形或圆形,默认是矩形
        options.setCircleDimmedLayer(true);
        // Quality 80 is passed, but the format is set to PNG next, and Android's bitmap
        // compression ignores the quality value for lossless PNG.
        options.setCompressionQuality(80);
        // 裁剪后的图像格式
        options.setCompressionFormat(Bitmap.CompressFormat.PNG);
        // 裁剪的最大尺寸（1024*1024*1024）
        options.setMaxBitmapSize(1024 * 1024 * 1024);
        return options;
    }


    public void showMissingPermissionDialog(String permissionText) {
        // setCancelable(false) stops Back or an outside tap from closing the dialog, so the user
        // must choose one of its two buttons.
        new AlertDialog.Builder(getContext())
                .setTitle("提示")
                .setMessage(permissionText)
                .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Opens the app's system settings page, where the missing permission can
                        // be granted.
                        ActivityUtil.startAppSettings((Activity) getContext());
                    }
                })
                .setNegativeButton("取消", null)
                .setCancelable(false)
                .show();
    }

    /**
     * 上传头像
     */
    public void uploadHeadImg(Uri filePath) {
        // A null URI returns at once and neither view callback runs.
        if (filePath == null) {
            return;
        }
        List<File> files = new ArrayList<>();
        File file;

        String path = UriUtil.getPath(getContext(), filePath);
        // When the URI cannot be resolved to a file path, the upload is skipped and the view is
        // not notified.
        if (!TextUtils.isEmpty(path)) {
            file = new File(path);
            files.add(file);

            uploadFiles(files, new ICallBack<FileBean>() {
                @Override
                public void onSuccess(FileBean fileBean) {
                    Map<String, String> params = new HashMap<>();
                    // Only the first address in the upload response is used; get(0) throws if that
                    // list is empty.
                    params.put("avatarUri", fileBean.getData().get(0));
                    // Chained inside the upload success, so the avatar update starts only once the
                    // uploaded file's address exists.
                    addDisposable(RetrofitUtil.create(ServiceApi.class).updateHeadImg(params), new ICallBack<BaseBean>() {
                        @Override
                        public void onSuccess(BaseBean baseBean) {
                            if (isViewAttach()) {
                                mView.updateHeadImgSucc(baseBean);
                            }
                        }

                        @Override
                        public void onFail(String error) {
                            if (isViewAttach()) {
                                mView.updateHeadImgFail(error);
                            }
                        }
                    });
                }

                @Override
                public void onFail(String error) {
                    if (isViewAttach()) {
                        mView.updateHeadImgFail(error);
                    }
                }
            });
        }


    }

    public void checkUpdate(){
        UpdateUtil updateUtil = new UpdateUtil(getContext());
        // Only the no-update case gives feedback, a success toast; the cancel, confirm and dismiss
        // callbacks do nothing here.
        updateUtil.setUpdataCallBackListener(new UpdateUtil.UpdataCallBackListener() {
            @Override
            public void onNoUpdata(String s) {
                Toasty.success(getContext(), "当前已是最新版本");
            }

            @Override
            public void onClickCancle(boolean b) { }

            @Override
            public void onClickOK(boolean b) { }

            @Override
            public void onDissmiss(boolean b) { }
        });
        updateUtil.excute();
    }
}
