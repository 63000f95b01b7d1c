/*
 * Performs the network and device steps of face liveness verification and reports outcomes through
 * FaceView callbacks. One path runs netWorkWarranty to check the liveness licence and
 * reqCameraPermission to ask for the camera. After the liveness screen, faceVerify checks its
 * result and imageVerify uploads the best and environment photos, then posts them with the loan
 * number for comparison. The other path fetches a token with getFaceToken and submits the
 * detection data through authFaceCredit. netWorkWarranty and reqCameraPermission cast the view to
 * FaceSection to register their subscriptions, and reqCameraPermission casts the context to
 * BaseActivity, so the presenter depends on that pairing.
 */
package com.garmelor.customer.faceid;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.megvii.licensemanager.Manager;
import com.megvii.livenessdetection.LivenessLicenseManager;
import com.megvii.livenesslib.util.ConUtil;
import com.megvii.livenesslib.util.FileUtil;
import com.garmelor.basecore.http.BaseBean;
import com.garmelor.basecore.http.FileBean;
import com.garmelor.basecore.http.ICallBack;
import com.garmelor.basecore.http.RetrofitUtil;
import com.garmelor.basecore.mvp.BasePresenter;
import com.garmelor.basecore.util.ActivityUtil;
import com.garmelor.customer.R;
import com.garmelor.customer.api.ServiceApi;
import com.garmelor.customer.home.mvp.model.FaceTokenBean;
import com.garmelor.customer.main.mvp.view.BaseActivity;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class FacePresenter extends BasePresenter<FaceView> {
    public FacePresenter(FaceView view) {
        super(view);
    }

    /**
     * 获取 FaceToken
     */
    public void getFaceToken(String source) {
        // The source value is the only request option; the token bean or the error text is handed
        // straight to the view.
        final Map<String, String> options = new HashMap<>();
        options.put("source", source);
        addDisposable(RetrofitUtil.create(ServiceApi.class).getFaceToken(options), new
                ICallBack<FaceTokenBean>() {
                    @Override
                    public void onSuccess(FaceTokenBean bean) {
                        mView.onFaceTokenSuccess(bean);
                    }

                    @Override
                    public void onFail(String error) {
                        mView.onFaceTokenFailure(error);
                    }
                });
    }

    /**
     * 异步验证网络授权
     */
    public void netWorkWarranty() {
        // The licence fetch and cache check run inside the subscription on a new thread, and the
        // result comes back on the main thread. That subscription is registered through the
        // FaceSection's addDisposable, so the cast fails if the view is any other type.
        Observable mObservable1 = Observable.create(new ObservableOnSubscribe<Boolean>() {
                    @Override
                    public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                        Manager manager = new Manager(getContext());
                        LivenessLicenseManager licenseManager = new LivenessLicenseManager
                                (getContext());
                        manager.registerLicenseManager(licenseManager);
                        manager.takeLicenseFromNetwork(ConUtil.getUUIDString(getContext()));
                        // A positive cached-licence value emits true and zero or negative emits
                        // false; the stream completes after that single value.
                        if (licenseManager.checkCachedLicense() > 0)
                            emitter.onNext(true);
                        else
                            emitter.onNext(false);
                        emitter.onComplete();
                    }
                });
        ((FaceSection) mView).addDisposable(mObservable1.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        // The view is notified only if it is still attached when the result
                        // arrives.
                        if (isViewAttach())
                            mView.netWorkWarrantyCallBack(aBoolean);
                    }
                }));
    }

    /**
     * Android 6.0申请相机权限
     */
    public void reqCameraPermission() {
        //Android 6.0申请相机权限
        RxPermissions permissions = new RxPermissions((BaseActivity) getContext());
        ((FaceSection) mView).addDisposable(permissions.request(Manifest.permission.CAMERA)
                .subscribe(new Consumer<Boolean>() {
                    // Receives true when the camera permission is granted; the result is forwarded
                    // only while the view is attached.
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if (isViewAttach())
                            mView.reqCameraPermissionCallBack(granted);
                    }
                }));
    }

    /**
     * Android 6.0 弹窗提示相机权限用于活体检测
     *
     * @param msg
     */
    public void showMissingPermissionDialog(String msg) {
        // The dialog can't be closed by back or by tapping outside. 设置 opens this app's system
        // settings page, and 取消 just closes the dialog.
        new AlertDialog.Builder(getContext())
                .setTitle("提示").setMessage(msg)
                .setPositiveButton("设置", new DialogInterface.OnClickListener() { //点击后来到系统应用设置页面
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // getContext() must be an Activity here for the settings page to be
                        // launched.
                        ActivityUtil.startAppSettings((Activity) getContext());
                    }

                }).setNegativeButton("取消", null).setCancelable(false).show();
    }

    /**
     * 检验人脸合法信息
     */
    public void faceVerify(Bundle bundle) {
        // result holds a JSON string from the liveness screen, whose own result field is compared
        // with the verify_success string.
        String result = bundle.getString("result");

        // 判断是否验证成功
        try {
            JSONObject obj = new JSONObject(result);
            // Only an exact match goes on to the photo upload; any other value reports the
            // faceVerifyFail message.
            if (obj.getString("result").equals(getContext().getResources().getString(R.string
                    .verify_success))) {
                imageVerify(bundle);
            } else {
                if (isViewAttach())
                    mView.faceVerifyFail(getContext().getResources().getString(R.string
                            .faceVerifyFail));
            }
        } catch (JSONException e) {
            // Unparseable JSON or a missing result field ends up here and is reported as the same
            // verification failure.
            e.printStackTrace();
            if (isViewAttach())
                mView.faceVerifyFail(getContext().getResources().getString(R.string
                        .faceVerifyFail));
        }
    }

    /**
     * 将最高照片上传到服务器端做图片对比校验
     */
    private void imageVerify(final Bundle bundle) {

        // The bundle must carry delta and an images map holding image_best and image_env byte
        // arrays. The section adds loanNo to the same bundle before calling faceVerify.
        String delta = bundle.getString("delta");
        Map<String, Object> images = (Map<String, Object>) bundle.getSerializable("images");
        byte[] image_best = (byte[]) images.get("image_best");
        byte[] image_env = (byte[]) images.get("image_env");

        // Each photo is written as a JPG file, and only non-empty paths are added, with best
        // placed before env in the upload list.
        String best_image_path = ConUtil.saveJPGFile(getContext(), image_best, "image_best");
        String env_image_path = ConUtil.saveJPGFile(getContext(), image_env, "image_env");
        List<File> list = new ArrayList<>();
        if (!TextUtils.isEmpty(best_image_path))
            list.add(new File(best_image_path));
        if (!TextUtils.isEmpty(env_image_path))
            list.add(new File(env_image_path));
        uploadFiles(list, new ICallBack<FileBean>() {
            @Override
            public void onSuccess(FileBean fileBean) {
                Map<String, String> param = new HashMap<>();
                // Returned entries are read by position: index 0 is taken as the best image and
                // index 1 as the environment image, matching the list order above.
                param.put("imageBest", fileBean.getData().get(0));
                param.put("imageEnv", fileBean.getData().get(1));
                // A missing loanNo is sent as an empty string.
                param.put("loanNo", bundle.getString("loanNo", ""));
                param.put("delta", delta);
                // The verification request is sent only after the upload succeeds, carrying the
                // two stored image references, the loan number and delta.
                addDisposable(RetrofitUtil.create(ServiceApi.class).faceVerify(param), new
                        ICallBack<BaseBean>() {
                            @Override
                            public void onSuccess(BaseBean bean) {
                                if (isViewAttach())
                                    mView.faceVerifySucc(bean);
                            }

                            @Override
                            public void onFail(String error) {
                                if (isViewAttach())
                                    mView.faceVerifyFail(error);
                            }
                        });
            }

            @Override
            public void onFail(String error) {
                // An upload failure ends the flow with the upload's error text.
                if (isViewAttach())
                    mView.faceVerifyFail(error);
            }
        });
    }

    /**
     * 二次认证（原生）
     */
    public void authFaceCredit(String loanNo, String bizToken, String params1) {
        // FileUtil turns the data in params1 into a file, which is sent as the multipart part
        // named file under its own file name.
        File videoFile = FileUtil.createFile("file", params1);
        RequestBody videoBody = RequestBody.create(MediaType.parse("multipart/form-data"),
                videoFile);
        MultipartBody.Part requestBody0 = MultipartBody.Part.
                createFormData("file", videoFile.getName(), videoBody);

        Gson gson = new Gson();
        // loanNo and bizToken go in a separate JSON body alongside the file part.
        JsonObject mJsonObject = new JsonObject();
        mJsonObject.addProperty("loanNo", loanNo);
        mJsonObject.addProperty("bizToken", bizToken);
        RequestBody requestBody1 = RequestBody.create(MediaType.parse("application/json; " +
                "charset=utf-8"), gson.toJson(mJsonObject));

        addDisposable(RetrofitUtil.create(ServiceApi.class).authFaceCredit(requestBody1,
                requestBody0), new ICallBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                // The file is removed only on success while the view is attached; a failed request
                // leaves it in place.
                if (isViewAttach()) {
                    mView.faceVerifySucc(baseBean);
                    FileUtil.delFile("file");
                }
            }

            @Override
            public void onFail(String error) {
                if (isViewAttach())
                    mView.faceVerifyFail(error);
            }
        });
    }
}
