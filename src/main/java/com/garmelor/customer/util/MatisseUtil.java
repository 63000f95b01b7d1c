/*
 * Opens the Matisse gallery picker for images after asking for storage permission through
 * RxPermissions, or shows a dialog pointing to the app's settings when it is refused. The picker's
 * result goes to the calling activity's onActivityResult under the request code given here, where
 * ImageChooser matches it.
 */
package com.garmelor.customer.util;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;

import com.garmelor.basecore.mvp.BaseSection;
import com.garmelor.basecore.util.ActivityUtil;
import com.garmelor.basecore.util.DensityUtil;
import com.garmelor.basecore.widget.GifSizeFilter;
import com.garmelor.basecore.widget.GlideImageEngine;
import com.garmelor.customer.main.mvp.view.BaseActivity;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import io.reactivex.functions.Consumer;

public class MatisseUtil {

    /**
     * context must be a BaseActivity because it is cast for RxPermissions. The subscription is
     * handed to baseSection, and the picker opens only when the permission answer arrives.
     */
    public static void selectPics(BaseSection baseSection, final Context context,
                                  final int maxSelectCount, final int requestCode) {
        baseSection.addDisposable(new RxPermissions((BaseActivity) context)
                .request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if (granted) {
                            //存储权限已开通，打开相册选择图片
                            getPics(context, maxSelectCount, requestCode);
                        } else {
                            //提示没有权限
                            showMissingPermissionDialog(context);
                        }
                    }
                }));
    }

    /**
     * A count of 0 or less throws here, inside the permission callback and after permission was
     * granted.
     */
    private static void getPics(final Context context, final int maxSelectCount,
                                final int requestCode) {
        if (maxSelectCount <= 0) {
            throw new IllegalArgumentException("maxSeclectCount must be > 0, and now is " +
                    maxSelectCount);
        }
        // Numbered selection is shown only when more than one image may be picked, in-picker
        // capture is off, and the 150 dp grid cell size is converted to pixels for this device.
        Matisse.from((Activity) context)
                .choose(MimeType.ofImage())
                .countable(maxSelectCount != 1)
                .maxSelectable(maxSelectCount)
                .capture(false)
                .captureStrategy(new CaptureStrategy(true, "com.garmelor.customer.fileprovider"))
                .addFilter(new GifSizeFilter(320, 320, 5 * Filter.K * Filter.K))
                .gridExpectedSize(DensityUtil.dp2px(context, 150.0f))
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .thumbnailScale(0.85f)
                .imageEngine(new GlideImageEngine())
                .forResult(requestCode);

    }

    /**
     * 显示提示没有权限对话框
     */
    private static void showMissingPermissionDialog(final Context context) {
        // The dialog is not cancelable, so the user must choose: "设置" opens this app's settings
        // page, and "取消" closes it. Neither button reopens the picker.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("提示");
        builder.setMessage("当前应用缺少读写存储器的权限。\n请点击\"设置\"-\"权限\"-打开所需权限。");

        builder.setPositiveButton("设置",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ActivityUtil.startAppSettings((Activity) context);
                    }
                });

        builder.setNegativeButton("取消", null);
        builder.setCancelable(false);
        builder.show();
    }
}
