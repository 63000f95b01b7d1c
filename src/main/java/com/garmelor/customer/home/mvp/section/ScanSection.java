/*
 * Hosts a barcode capture fragment in ScanActivity and routes each decoded string by the
 * "tag_to_scan" extra that initViews reads. With "scan_for_result" the decoded text goes back to
 * the caller as a result bundle and the screen closes. Any other tag opens the merchant screen
 * with the text as merchant number and waits for its reply. An OK reply from manual input or the
 * merchant screen closes the scanner, and so does an RxBus event with code "17". mJumpTag is
 * assigned in initViews, so that must run before the callback or click handler can route anything.
 */
package com.garmelor.customer.home.mvp.section;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.hwangjr.rxbus.annotation.Subscribe;
import com.garmelor.basecore.event.RxEvent;
import com.garmelor.basecore.mvp.BaseSection;
import com.garmelor.basecore.widget.nicetoast.Toasty;
import com.garmelor.customer.R;
import com.garmelor.customer.home.mvp.presenter.ScanPresenter;
import com.garmelor.customer.home.mvp.view.InputCodeFrament;
import com.garmelor.customer.home.mvp.view.MerchantActivity;
import com.garmelor.customer.home.mvp.view.ScanActivity;
import com.garmelor.customer.home.mvp.view.ScanView;
import com.garmelor.customer.main.mvp.view.FragmentShellActivity;
import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.activity.CodeUtils;

/**
 * 扫一扫的section
 */
public class ScanSection extends BaseSection<ScanPresenter> implements ScanView {

    /**
     * Host activity, cast once in the constructor; it supplies the fragment manager for the
     * capture fragment and makes the permission request.
     */
    private ScanActivity mSource;
    private CaptureFragment mCaptureFragment;
    private TextView mTVManualInput;
    private String mJumpTag;//跳转到扫一扫的tag

    public ScanSection(Object source) {
        super(source);
        // The cast means this section can only be built with a ScanActivity; any other source
        // throws ClassCastException.
        mSource = (ScanActivity) source;
    }

    @Override
    public ScanPresenter onCreatePresenter() {
        return new ScanPresenter(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any non-OK reply keeps the scanner open, so the user can scan again after backing out of
        // manual input or the merchant screen.
        if (Activity.RESULT_OK != resultCode) { //RESULT_OK = -1
            return;
        }
        switch (requestCode) {
            // 6: 手动输入返回, 7: 商户页返回
            case 6:
            case 7:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void initViews() {
        mJumpTag = getIntent().getStringExtra("tag_to_scan");
        mTVManualInput = (TextView) findView(R.id.tv_manual_input);
        mCaptureFragment = new CaptureFragment();
        // The camera layout travels to the fragment in its arguments, so it is set before the
        // fragment is added in the transaction below.
        CodeUtils.setFragmentArgs(mCaptureFragment, R.layout.layout_scan_camera); //设置容器布局
        mCaptureFragment.setAnalyzeCallback(analyzeCallback);
        mSource.getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_scan_container, mCaptureFragment)
                .commit();
        // In result mode the manual-entry link is hidden, so a value can only come from a camera
        // scan; every other tag shows the link.
        switch (mJumpTag) {
            case "scan_for_result":
                mTVManualInput.setVisibility(View.GONE);
                break;
            default:
                mTVManualInput.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    protected void initEvents() {
        checkPermission();
        mTVManualInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Manual entry opens InputCodeFrament inside a shell activity and forwards the
                // same tag; request code 6 lets an OK reply close this scanner.
                Intent intent = FragmentShellActivity.createIntent(getContext(), InputCodeFrament.class, null);
                intent.putExtra("tag_to_scan", mJumpTag);
                if (intent != null) {
                    ScanSection.this.startActivityForResult(intent, 6);
                }
            }
        });
    }

    @Subscribe
    public void onFinishCallBack(RxEvent event) {
        // Bus events with any other code are ignored.
        if (event != null && event.getCode().equals("17"))
            finish();
    }

    private void checkPermission() {
        // Runtime permissions exist only from API 23, so on older devices no check or request is
        // made.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int result = ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA);
            if (result != PackageManager.PERMISSION_GRANTED) {
                requestCameraPermission();
            }
        }
    }

    /**
     * 动态申请相机权限
     */
    private void requestCameraPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mSource.requestPermissions(new String[]{Manifest.permission.CAMERA}, 1);
        }
    }

    /**
     * Receives the capture fragment's decode outcome on success or failure.
     */
    CodeUtils.AnalyzeCallback analyzeCallback = new CodeUtils.AnalyzeCallback() {
        @Override
        public void onAnalyzeSuccess(Bitmap mBitmap, String result) {

            // Example: with tag "scan_for_result" and a scan of "ABC123", the caller receives
            // result_type 1, result_string "ABC123" and the tag back; with any other tag, "ABC123"
            // is sent to MerchantActivity as merchantNo.
            switch (mJumpTag) {
                case "scan_for_result":
                    Intent resultIntent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putInt("result_type", 1);
                    bundle.putString("result_string", result);
                    bundle.putString("tag_to_scan", mJumpTag);
                    resultIntent.putExtras(bundle);
                    // The result is set and the screen is closed so the caller receives it.
                    setResult(Activity.RESULT_OK, resultIntent);
                    finish();
                    break;
                default:
                    Intent toMerchantIntent = new Intent(getContext(), MerchantActivity.class);
                    toMerchantIntent.putExtra("merchantNo", result);
                    toMerchantIntent.putExtra("tag_to_scan", mJumpTag);
                    // Request code 7 ties the merchant screen's reply to onActivityResult; on an
                    // OK reply the scanner closes, otherwise it stays open.
                    startActivityForResult(toMerchantIntent, 7);
                    break;
            }

        }

        @Override
        public void onAnalyzeFailed() {
            // A failed decode only shows an error toast; setResult and finish are not called here,
            // so the scanner stays open.
            Intent resultIntent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putInt("result_type", 2);
            bundle.putString("result_string", "");
            resultIntent.putExtras(bundle);
            Toasty.error(getContext(), "失败");
        }
    };

}
