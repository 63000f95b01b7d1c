/*
 * Screen-side controller of face verification, hosted by a CreditAuthActivity whose intent
 * supplies the loanNo used at each server step. getFaceToken starts the MegLive path: once camera
 * and storage permissions are held, it pre-detects, then detects, and passes the SDK token and
 * actions to authFaceCredit. netWorkWarranty starts the other path, which checks the licence, asks
 * for the camera, opens LivenessActivity and sends that screen's result to faceVerify. Server
 * outcomes arrive in faceVerifySucc, which moves on to EmergencyContactActivity and finishes, or
 * in faceVerifyFail, which shows the error.
 */
package com.garmelor.customer.faceid;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.hwangjr.rxbus.RxBus;
import com.megvii.livenesslib.LivenessActivity;
import com.megvii.meglive_sdk.listener.DetectCallback;
import com.megvii.meglive_sdk.listener.PreCallback;
import com.megvii.meglive_sdk.manager.MegLiveManager;
import com.garmelor.basecore.event.RxEvent;
import com.garmelor.basecore.http.BaseBean;
import com.garmelor.basecore.mvp.BaseSection;
import com.garmelor.basecore.permission.EasyPermissionsEx;
import com.garmelor.basecore.widget.nicetoast.Toasty;
import com.garmelor.customer.R;
import com.garmelor.customer.home.mvp.model.FaceTokenBean;
import com.garmelor.customer.home.mvp.view.CreditAuthActivity;
import com.garmelor.customer.me.contact_list.EmergencyContactActivity;

public class FaceSection extends BaseSection<FacePresenter> implements FaceView, DetectCallback,
        PreCallback {
    /**
     * Obtained in initViews, so the MegLive path needs initViews to have run first.
     */
    private MegLiveManager mMegLiveManager;
    /**
     * Request code for LivenessActivity, checked again in onActivityResult.
     */
    private final static int PAGE_INTO_LIVENESS = 100;
    private CreditAuthActivity mSource;

    public FaceSection(Object host) {
        super(host);
        // The host must be a CreditAuthActivity, since permission checks, strings and UI-thread
        // posts go through it.
        mSource = (CreditAuthActivity) host;
    }

    @Override
    public FacePresenter onCreatePresenter() {
        return new FacePresenter(this);
    }

    @Override
    protected void initViews() {
        mMegLiveManager = MegLiveManager.getInstance();
    }

    @Override
    protected void initEvents() {
    }

    /**
     * 获取 FaceToken
     */
    public void getFaceToken() {
        showLoading();
        mPresenter.getFaceToken("1");
    }

    public void netWorkWarranty() {
        showLoading();
        mPresenter.netWorkWarranty();
    }

    @Override
    public void onFaceTokenSuccess(FaceTokenBean faceTokenBean) {
        hideLoading();
        // All three permissions (camera, read storage and write storage) must be held before any
        // detection starts.
        if (EasyPermissionsEx.hasPermissions(mSource, Manifest.permission.CAMERA, Manifest
                .permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            //已拥有权限的作业
            if (faceTokenBean != null && faceTokenBean.data != null && Boolean.parseBoolean
                    (faceTokenBean.data.needCallFace)) {
                // Reached when needCallFace parses as true, which needs a case-insensitive "true".
                // Pre-detection also needs a non-empty token; otherwise nothing further happens.
                if (faceTokenBean.data != null && !TextUtils.isEmpty(faceTokenBean.data.token)) {
                    //预检测
                    mMegLiveManager.preDetect(getContext(), faceTokenBean.data.token, this);
                }
            } else {
                // A null bean or data, or a needCallFace other than "true", skips the SDK and
                // submits the fixed token and data strings with the loan number.
                String loanNo=getIntent().getStringExtra("loanNo");
                showLoading();
                mPresenter.authFaceCredit(loanNo, "jskldjflkasdjnljklsd",
                        "gsdfgfd3543545f1gsfdgdfgdfgfdagag");
            }

        } else {
            //未获得权限
            if (EasyPermissionsEx.somePermissionPermanentlyDenied(mSource, Manifest.permission
                    .CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission
                    .WRITE_EXTERNAL_STORAGE)) {
                // If any of the three is permanently denied, the user is sent toward settings with
                // request code 99; otherwise the permissions are requested again with request code
                // 101.
                EasyPermissionsEx.goSettings2Permissions(mSource, mSource.getString(R.string
                        .go_settings_rationale), mSource.getString(R.string.to_setting), 99);
            } else {
                EasyPermissionsEx.requestPermissions(mSource, mSource.getString(R.string
                        .message_permission_failed), 101, new String[]{Manifest.permission
                        .CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission
                        .WRITE_EXTERNAL_STORAGE});
            }
        }

    }

    @Override
    public void onFaceTokenFailure(String error) {
        Toasty.error(getContext(), error);
        hideLoading();
    }

    @Override
    public void netWorkWarrantyCallBack(boolean hasLisence) {
        hideLoading();
        // Without a cached licence the flow stops with the meglive_auth_failed message.
        if (hasLisence) {//有网络权限则继续Android 6.0申请相机权限
            mPresenter.reqCameraPermission();
        } else
            Toasty.error(getContext(), getContext().getResources().getString(R.string
                    .meglive_auth_failed));
    }

    @Override
    public void reqCameraPermissionCallBack(boolean granted) {
        if (granted) {
            // The liveness screen's result comes back to onActivityResult under
            // PAGE_INTO_LIVENESS.
            startActivityForResult(new Intent(getContext(), LivenessActivity.class),
                    PAGE_INTO_LIVENESS);
        } else {
            // A refusal shows the non-cancellable dialog that offers the app settings page.
            mPresenter.showMissingPermissionDialog("请点击\"设置\"-\"权限\"-打开相机权限。");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case PAGE_INTO_LIVENESS:
                // Only an OK result from the liveness screen is handled; other result codes and
                // request codes are ignored.
                if (resultCode == Activity.RESULT_OK) {
                    showLoading();
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        // loanNo is copied from the host intent into the bundle because
                        // imageVerify reads it from there.
                        bundle.putString("loanNo", getIntent().getStringExtra("loanNo"));
                        mPresenter.faceVerify(bundle);
                    } else {
                        Toasty.error(getContext(), getContext().getResources().getString
                                (R.string.faceVerifyFail));
                    }
                }
                break;
        }
    }

    @Override
    public void onPreStart() {
        showLoading();
    }

    @Override
    public void onPreFinish(String token, int code, String msg) {
        // The loading shown in onPreStart is hidden before any branch runs.
        hideLoading();
        // 如果预检测通过，开始检测
        switch (code) {
            // Code 1000 starts full detection, with this section as the DetectCallback.
            case 1000:
                mMegLiveManager.startDetect(this);
                break;
            // Code 6000 maps known message strings to specific toasts; a message not listed shows
            // nothing.
            case 6000:
                switch (msg) {
                    case "NETWORK_ERROR":
                        Toasty.error(getContext(), mSource.getString(R.string
                                .please_check_network_status));
                        break;
                    case "DEVICE_NOT_SUPPORT":
                        Toasty.error(getContext(), mSource.getString(R.string.device_not_support));
                        break;
                    case "USER_CANCEL":
                        Toasty.error(getContext(), getContext().getResources()
                                        .getString(R.string.faceVerify_cancel));
                        break;
                    case "LIVENESS_FAILURE":
                        Toasty.error(getContext(), mSource.getString(R.string
                                .faceVerifyFail));
                        break;
                    case "FACE_INIT_FAIL":
                        Toasty.error(getContext(), mSource.getString(R.string
                                .faceVerifyLaunchFail));
                        break;
                    default:
                        break;
                }
                break;
            // Any other code shows the generic verification-failed message.
            default:
                Toasty.error(getContext(), getContext().getResources().getString(R
                        .string.faceVerifyFail));
        }
    }

    @Override
    public void onDetectFinish(String token, int code, String msg, String actions) {
        switch (code) {
            case 1000:
                // The loan number is required; without it the SDK result is not submitted and a
                // warning is shown instead.
                String loanNo=getIntent().getStringExtra("loanNo");
                // token becomes bizToken, and actions becomes the data written to the uploaded
                // file in authFaceCredit.
                if (!TextUtils.isEmpty(loanNo)) {
                    // showLoading is posted with runOnUiThread, so the view change runs on the
                    // main thread whatever thread the SDK calls back on.
                    mSource.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showLoading();
                        }
                    });
                    // sdk结果信息传给服务器端
                    mPresenter.authFaceCredit(loanNo, token, actions);
                } else {
                    Toasty.warning(getContext(), getContext().getResources().getString
                            (R.string.loan_no_empty_tip));
                }
                break;
            // Same message mapping as for pre-detection; messages not listed are ignored.
            case 6000:
                switch (msg) {
                    case "NETWORK_ERROR":
                        Toasty.error(getContext(), mSource.getString(R.string
                                .please_check_network_status));
                        break;
                    case "DEVICE_NOT_SUPPORT":
                        Toasty.error(getContext(), mSource.getString(R.string.device_not_support));
                        break;
                    case "FACE_INIT_FAIL":
                        Toasty.error(getContext(), mSource.getString(R.string
                                .faceVerifyLaunchFail));
                        break;
                    case "USER_CANCEL":
                        Toasty.error(getContext(), getContext().getResources()
                                        .getString(R.string.faceVerify_cancel));
                        break;
                    case "LIVENESS_FAILURE":
                        Toasty.error(getContext(), mSource.getString(R.string
                                .faceVerifyFail));
                        break;
                    default:
                        break;
                }
                break;
            // Any other code shows the generic failure message.
            default:
                Toasty.error(getContext(), getContext().getResources().getString(R
                                .string.faceVerifyFail));
        }
    }

    @Override
    public void faceVerifySucc(BaseBean baseBean) {
        mSource.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideLoading();
            }
        });
        Toasty.success(getContext(), baseBean.message);
        // The same loan number is carried on to EmergencyContactActivity, and the RxBus event "33"
        // is posted before finish() closes this screen.
        Intent intent = new Intent(getContext(), EmergencyContactActivity.class);
        intent.putExtra("loanNo", getIntent().getStringExtra("loanNo"));
        startActivity(intent);
        RxBus.get().post(new RxEvent("33"));
        finish();
    }

    @Override
    public void faceVerifyFail(String error) {
        mSource.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideLoading();
            }
        });
        // The error text comes from the server, the upload or the faceVerifyFail string, and is
        // shown unchanged.
        Toasty.error(getContext(), error);
    }
}
