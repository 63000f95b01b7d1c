/*
 * Launches the camera, the Matisse gallery picker and a UCrop-based cropper for one BaseActivity,
 * and turns their results into ImageModel objects handed to an OnResult callback. Each request
 * code packs the caller's flag with a mode kept in bits 12–14, and is stored in a field. The host
 * activity must forward its results to this same instance, where onActivityResult matches the
 * stored codes to see which step finished and whether a crop must follow. A result marked for
 * cropping starts a crop under a new packed code, and only that crop's result reaches the
 * callback. Camera permission answers come back through onRequestPermissionsResult, which retries
 * takePhoto.
 */
package com.garmelor.customer.util;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.UriUtils;
import com.garmelor.basecore.mvp.BaseSection;
import com.garmelor.basecore.widget.nicetoast.Toasty;
import com.garmelor.customer.R;
import com.garmelor.customer.home.mvp.ui.MyUCropActivity;
import com.garmelor.customer.main.mvp.view.BaseActivity;
import com.garmelor.customer.use_car.mvp.model.ImageModel;
import com.yalantis.ucrop.UCrop;
import com.zhihu.matisse.Matisse;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImageChooser {

    /**
     * Bits 12–14 (MASK = 0x7000) hold the mode and all other bits carry the caller's flag.
     * Example: flag 5 with CAMERA_WITH_CROP (2 << 12 = 8192) gives request code 8197, which reads
     * back as value 5 and symbol 8192.
     */
    private static int SHIFT = 12;
    private static int MASK = 0b111 << SHIFT;
    private static int PICK_WITH_CROP = 1 << SHIFT;
    private static int CAMERA_WITH_CROP = 2 << SHIFT;
    private static int PERMISSION_WITH_CROP = 3 << SHIFT;
    private static int PERMISSION_WITHOUT_CROP = 4 << SHIFT;
    private static int CAMERA_WITHOUT_CROP = 5 << SHIFT;
    private static int PICK_WITHOUT_CROP = 6 << SHIFT;

    /**
     * Mode zero, so a camera crop's request code equals the caller's flag itself (flag 5 gives 5).
     */
    private static int CAMERA_CROP_RESULT = 0;
    private static int PICK_CROP_RESULT = 7 << SHIFT;


    /**
     * Last packed codes issued, so only the most recent camera and pick requests are recognised
     * when results arrive.
     */
    private int zipRequestCodePick;
    private int zipRequestCodeCamera;
    private BaseActivity mActivity;
    /**
     * When true, the default crop uses a 353:220 frame and MyUCropActivity gets it as the "isTf"
     * extra; the one-argument constructor leaves it false.
     */
    private boolean isTf;

    public ImageChooser(BaseActivity activity, boolean isTf) {
        this.mActivity = activity;
        this.isTf = isTf;
    }

    public ImageChooser(BaseActivity activity) {
        this.mActivity = activity;
    }

    /**
     * Opens the camera, writing to a new timestamped PNG in CheckFolderUtil's "image" folder. On
     * Android 6.0+, if camera, write or read storage permission is missing, it only requests all
     * three and returns; onRequestPermissionsResult calls this again with the same flag and crop
     * choice. Any exception while building or starting the intent shows a warning toast instead.
     */
    public void takePhoto(int flag, boolean withCrop) {
        if (flag < 0) {
            throw new RuntimeException("flag不要传负数过来哈~");
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.CAMERA) !=
                    PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                            PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(mActivity, Manifest.permission.READ_EXTERNAL_STORAGE) !=
                            PackageManager.PERMISSION_GRANTED) {
                zipRequestPermission = zip(flag, withCrop ? PERMISSION_WITH_CROP : PERMISSION_WITHOUT_CROP);
                mActivity.requestPermissions(new String[]{Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE}, zipRequestPermission);
                return;
            }
        }
        try {
            Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            File file;
            String name = System.currentTimeMillis() + ".png";
            // The path is kept in sdCardPath because onActivityResult reads the photo back from
            // it, so a second takePhoto before the first result arrives replaces it.
            sdCardPath = CheckFolderUtil.getPath("image") + File.separator + name;
            file = new File(sdCardPath);
            Uri fileUri;
            //在Android 7.0之前，我们向SD卡保存一个私有文件是可以通过 Fill.toURI方法 获取访问地址
            // 但是在Android 7.0后，这种方法不再适用，需要使用FileProvider
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                fileUri = FileProvider.getUriForFile(mActivity,
                        "com.garmelor.customer.fileprovider",
                        file);
                i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                i.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                i.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
            } else {
                fileUri = Uri.fromFile(file);
            }
            i.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
            // For example, flag 3 without crop gives 3 | (5 << 12) = 20483.
            zipRequestCodeCamera = zip(flag, withCrop ? CAMERA_WITH_CROP : CAMERA_WITHOUT_CROP);
            mActivity.startActivityForResult(i, zipRequestCodeCamera);
        } catch (Exception e) {
            Toasty.warning(mActivity, mActivity.getResources().getString(R.string.open_camera_fail_tip));
        }
    }

    /**
     * MatisseUtil.selectPics asks for storage permission and opens the picker, and it needs the
     * activity's first section to hold its subscription; with no section nothing opens and no
     * callback follows. seclectCount must be above 0, or the picker step throws.
     */
    public void pickPhoto(int flag, int seclectCount, boolean withCrop) {
        BaseSection baseSection = mActivity.sections.get(0);
        if (baseSection == null) return;
        zipRequestCodePick = zip(flag, withCrop ? PICK_WITH_CROP : PICK_WITHOUT_CROP);
        MatisseUtil.selectPics(baseSection, mActivity, seclectCount, zipRequestCodePick);
    }

    /**
     * Uses the default settings and request code -1; Android delivers no result for a negative
     * request code, so onActivityResult is not reached for this crop.
     */
    public void crop(Uri sourceUri) {
        crop(sourceUri, null, null, -1);
    }

    /**
     * Builds the UCrop intent but retargets it to MyUCropActivity, passing isTf along. A null
     * uCrop is replaced by one writing a timestamped PNG to the cache directory, capped at 1440 ×
     * 2960 with a fixed 353:220 or 9:16 frame. A caller-supplied uCrop keeps its own frame. A null
     * options gets full-quality PNG output with free-style cropping and bottom controls off.
     */
    public void crop(@NonNull Uri sourceUri, @Nullable UCrop uCrop,
                     @Nullable UCrop.Options options, int requestCode) {
        if (uCrop == null) {
            uCrop = UCrop.of(sourceUri, Uri.fromFile(new File(mActivity.getCacheDir(),
                    System.currentTimeMillis() + ".png")));
            uCrop.withMaxResultSize(1440, 2960);//最大尺寸
            if (isTf) {
                uCrop.withAspectRatio(353.0f, 220.0f);//宽高比
            } else {
                uCrop.withAspectRatio(9, 16);//宽高比
            }
        }
        if (options == null) {
            options = new UCrop.Options();
            options.setCompressionFormat(Bitmap.CompressFormat.PNG);//压缩格式
            options.setCompressionQuality(100);//压缩质量
            options.setHideBottomControls(true);//底部栏目显示
            options.setFreeStyleCropEnabled(false);//比例是否自由
            options.setShowCropGrid(false);//隐藏原图网格
            options.setToolbarColor(mActivity.getResources().getColor(R.color.color_1b1b1b));
            options.setStatusBarColor(mActivity.getResources().getColor(R.color.color_1b1b1b));
            options.setRootViewBackgroundColor(mActivity.getResources().getColor(R.color.color_1b1b1b));
            options.setDimmedLayerColor(Color.parseColor("#8C1b1b1b"));//设置裁切区域外遮罩层的颜色
        }
        Intent intent = uCrop.withOptions(options)
                .getIntent(mActivity);
        intent.putExtra("isTf", isTf);
        intent.setClass(mActivity, MyUCropActivity.class);
        mActivity.startActivityForResult(intent, requestCode);
    }

    /**
     * Only RESULT_OK is handled, so a cancelled camera, picker or crop produces no callback at
     * all. The request code is tested against the camera, pick, camera-crop and pick-crop codes in
     * that order. The flag given to OnResult is the value part of the matched code.
     */
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data,
                                 OnResult onResult) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == zipRequestCodeCamera) {
                // A shot marked for cropping goes to UCrop under a mode-0 code, and the callback
                // waits for the crop result.
                boolean withCrop = getSymbolInZIP(zipRequestCodeCamera) == CAMERA_WITH_CROP;
                if (withCrop) {
                    zipRequestCodeCameraWithCrop = zip(getValueInZIP(zipRequestCodeCamera), CAMERA_CROP_RESULT);
                    crop(Uri.fromFile(new File(sdCardPath)), null, null, zipRequestCodeCameraWithCrop);
                } else {
                    ImageModel model = new ImageModel();
                    model.src = sdCardPath;
                    model.type = 1;
                    if (onResult != null)
                        onResult.onResultCamera(getValueInZIP(zipRequestCodeCamera), model);
                }
            } else if (requestCode == zipRequestCodePick) {
                if (data == null) {
                    if (onResult != null)
                        onResult.onResultPicker(getValueInZIP(zipRequestCodePick), null);
                    return;
                }
                boolean withCrop = getSymbolInZIP(zipRequestCodePick) == PICK_WITH_CROP;
                if (withCrop) {
                    zipRequestCodePickWithCrop = zip(getValueInZIP(zipRequestCodePick), PICK_CROP_RESULT);
                    // Only the first picked path is cropped.
                    List<String> pathList = Matisse.obtainPathResult(data);
                    crop(Uri.fromFile(new File(pathList.get(0))), null, null,
                            zipRequestCodePickWithCrop);
                } else {
                    // Each picked path becomes a type-1 ImageModel, in the picker's order.
                    List<String> pathList = Matisse.obtainPathResult(data);
                    List<ImageModel> imageList = new ArrayList<>();
                    for (String path : pathList) {
                        ImageModel model = new ImageModel();
                        model.src = path;
                        model.type = 1;
                        imageList.add(model);
                    }
                    if (onResult != null)
                        onResult.onResultPicker(getValueInZIP(zipRequestCodePick), imageList);
                }
            } else if (requestCode == zipRequestCodeCameraWithCrop) {
                // Missing data or a missing UCrop output both report null; otherwise the cropped
                // file's absolute path is returned.
                int value = getValueInZIP(zipRequestCodeCameraWithCrop);
                if (data != null) {
                    Uri resultUri = UCrop.getOutput(data);
                    if (resultUri == null) {
                        if (onResult != null)
                            onResult.onResultCamera(value, null);
                        return;
                    }
                    ImageModel model = new ImageModel();
                    model.type = 1;
                    model.src = UriUtils.uri2File(resultUri).getAbsolutePath();
                    if (onResult != null)
                        onResult.onResultCamera(value, model);
                } else {
                    if (onResult != null)
                        onResult.onResultCamera(value, null);
                }
            } else if (requestCode == zipRequestCodePickWithCrop) {
                // Works like the camera crop, but the single cropped image is wrapped in a
                // one-item list for onResultPicker.
                int value = getValueInZIP(zipRequestCodePickWithCrop);
                if (data == null) {
                    if (onResult != null)
                        onResult.onResultPicker(value, null);
                    return;
                }
                Uri resultUri = UCrop.getOutput(data);
                if (resultUri == null) {
                    if (onResult != null)
                        onResult.onResultPicker(value, null);
                    return;
                }
                ImageModel model = new ImageModel();
                model.type = 1;
                model.src = UriUtils.uri2File(resultUri).getAbsolutePath();
                List<ImageModel> list = new ArrayList<ImageModel>();
                list.add(model);
                if (onResult != null)
                    onResult.onResultPicker(value, list);
            } else {
                //其余情况我们不作处理！
                LogUtils.i("其余情况我们不作处理！");
            }
        }
    }

    /**
     * Photo file path from the last takePhoto, read back when the camera result arrives.
     */
    private String sdCardPath;
    /**
     * Codes for the crop started after a camera or pick result; set only in onActivityResult.
     */
    private int zipRequestCodeCameraWithCrop;
    private int zipRequestCodePickWithCrop;
    /**
     * Code of the pending permission request, whose PERMISSION_* mode records the crop choice.
     */
    private int zipRequestPermission;

    /**
     * Must be forwarded from the host activity. If any permission is refused, a warning toast is
     * shown and nothing else happens; otherwise takePhoto runs again with the stored flag and crop
     * choice.
     */
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == zipRequestPermission) {
            for (int grant : grantResults) {
                if (grant != PackageManager.PERMISSION_GRANTED) {
                    Toasty.warning(mActivity, mActivity.getResources().getString(R.string.open_camera_fail_tip));
                    return;
                }
            }
            takePhoto(getValueInZIP(zipRequestPermission),
                    getSymbolInZIP(zipRequestPermission) == PERMISSION_WITH_CROP);
        }
    }

    /**
     * Keeps every bit of value outside 12–14 and puts symbol's bits 12–14 there, so a flag using
     * those bits loses them: flag 4096 with any mode reads back as 0.
     */
    private int zip(int value, int symbol) {
        return (value & ~MASK) | (symbol & MASK);
    }

    private int getValueInZIP(int zip) {
        return zip & ~MASK;
    }

    private int getSymbolInZIP(int zip) {
        return zip & MASK;
    }

    /**
     * flag is the caller's value given to takePhoto or pickPhoto; the image or list is null when a
     * crop yields no output or the picker returns no data.
     */
    public interface OnResult {
        void onResultCamera(int flag, ImageModel imageResult);

        void onResultPicker(int flag, List<ImageModel> imageList);
    }
}
