/*
 * Stand-in for uCrop's UCropActivity (com.yalantis.ucrop): the crop screen. A bar with 取消 and
 * 完成 over the photo box (id ucrop_photobox, a RelativeLayout) that holds the crop view; 完成
 * writes the framed part of the image to the output Uri and returns it, or returns RESULT_ERROR
 * with the cause.
 */
package com.yalantis.ucrop;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garmelor.customer.R;
import com.yalantis.ucrop.view.GestureCropImageView;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class UCropActivity extends AppCompatActivity {

    private GestureCropImageView mGestureCropImageView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        int toolbarColor = intent.getIntExtra(UCrop.Options.EXTRA_TOOL_BAR_COLOR, Color.DKGRAY);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(
                    intent.getIntExtra(UCrop.Options.EXTRA_STATUS_BAR_COLOR, toolbarColor));
        }
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        // The bar is built in code with a fixed title and white labels, and the screen has nothing
        // below the photo box; uCrop's own screen also offers bottom controls for aspect ratio,
        // rotation and scale.
        LinearLayout toolbar = new LinearLayout(this);
        toolbar.setBackgroundColor(toolbarColor);
        toolbar.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = barText("取消");
        toolbar.addView(cancel);
        TextView title = barText("裁剪图片");
        title.setGravity(Gravity.CENTER);
        toolbar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        TextView done = barText("完成");
        toolbar.addView(done);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cropAndSaveImage();
            }
        });

        mGestureCropImageView = new GestureCropImageView(this);
        mGestureCropImageView.setDimmedColor(
                intent.getIntExtra(UCrop.Options.EXTRA_DIMMED_LAYER_COLOR, 0x8C000000));
        mGestureCropImageView.setCircleDimmedLayer(
                intent.getBooleanExtra(UCrop.Options.EXTRA_CIRCLE_DIMMED_LAYER, false));
        mGestureCropImageView.setShowCropFrame(
                intent.getBooleanExtra(UCrop.Options.EXTRA_SHOW_CROP_FRAME, true));
        mGestureCropImageView.setShowCropGrid(
                intent.getBooleanExtra(UCrop.Options.EXTRA_SHOW_CROP_GRID, true));
        RelativeLayout photoBox = new RelativeLayout(this);
        photoBox.setId(R.id.ucrop_photobox);
        photoBox.setBackgroundColor(intent.getIntExtra(
                UCrop.Options.EXTRA_ROOT_VIEW_BACKGROUND_COLOR, Color.BLACK));
        photoBox.addView(mGestureCropImageView, new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(toolbar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 56,
                        getResources().getDisplayMetrics())));
        root.addView(photoBox, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);

        try {
            // The bitmap is shown as decoded, with no turn taken from its EXIF orientation, unlike
            // uCrop, which rotates the photo to match that tag.
            Bitmap bitmap = decodeImage((Uri) intent.getParcelableExtra(UCrop.EXTRA_INPUT_URI),
                    intent.getIntExtra(UCrop.Options.EXTRA_MAX_BITMAP_SIZE, 0));
            float x = intent.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_X, 0);
            float y = intent.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_Y, 0);
            mGestureCropImageView.setTargetAspectRatio(x > 0 && y > 0 ? x / y
                    : (float) bitmap.getWidth() / bitmap.getHeight());
            mGestureCropImageView.setImageBitmap(bitmap);
        } catch (Exception e) {
            setResultError(e);
            finish();
        }
    }

    private TextView barText(String text) {
        TextView view = new TextView(this);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                getResources().getDisplayMetrics());
        view.setPadding(padding, 0, padding, 0);
        return view;
    }

    /** Reads the image, halving its size until its longer side fits maxBitmapSize (0: screen). */
    private Bitmap decodeImage(Uri uri, int maxBitmapSize) throws IOException {
        if (maxBitmapSize <= 0) {
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            maxBitmapSize = Math.max(metrics.widthPixels, metrics.heightPixels);
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        readImage(uri, options);
        options.inSampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > maxBitmapSize) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = readImage(uri, options);
        if (bitmap == null) {
            throw new IOException("无法读取图片: " + uri);
        }
        return bitmap;
    }

    private Bitmap readImage(Uri uri, BitmapFactory.Options options) throws IOException {
        // a file Uri is read as the file, as uCrop does
        try (InputStream in = "file".equals(uri.getScheme()) ? new java.io.FileInputStream(uri.getPath())
                : getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in, null, options);
        }
    }

    /**
     * The crop and the file write run on the main thread, and finish() follows at once. uCrop
     * instead crops in a background task, and its result also carries the crop ratio, size and
     * offset extras, which this stub never sets.
     */
    private void cropAndSaveImage() {
        Intent intent = getIntent();
        try {
            Bitmap cropped = mGestureCropImageView.cropImage(
                    intent.getIntExtra(UCrop.EXTRA_MAX_SIZE_X, 0),
                    intent.getIntExtra(UCrop.EXTRA_MAX_SIZE_Y, 0));
            Uri output = intent.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
            String format = intent.getStringExtra(UCrop.Options.EXTRA_COMPRESSION_FORMAT_NAME);
            try (OutputStream out = new java.io.FileOutputStream(output.getPath())) {
                cropped.compress(format != null ? Bitmap.CompressFormat.valueOf(format)
                                : Bitmap.CompressFormat.JPEG,
                        intent.getIntExtra(UCrop.Options.EXTRA_COMPRESSION_QUALITY, 90), out);
            }
            setResult(RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output));
        } catch (Exception e) {
            setResultError(e);
        }
        finish();
    }

    private void setResultError(Throwable throwable) {
        setResult(UCrop.RESULT_ERROR, new Intent().putExtra(UCrop.EXTRA_ERROR, throwable));
    }
}
