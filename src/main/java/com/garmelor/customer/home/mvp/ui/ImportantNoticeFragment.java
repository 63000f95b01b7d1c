/*
 * Centered dialog that shows one notice image loaded from a URL and closes when the image is
 * tapped. showFragment puts the URL into the arguments, onCreate copies it into mUrl, and initView
 * gives it to Glide with a placeholder.
 */
package com.garmelor.customer.home.mvp.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.garmelor.basecore.ui.BaseDialogFragment;
import com.garmelor.customer.R;

/**
 * 首页对话框-重要通知
 */
public class ImportantNoticeFragment extends BaseDialogFragment {

    private String mUrl;

    /**
     * Static entry point that passes the URL in the arguments Bundle under "notice_url" rather
     * than through a field, because the framework restores the arguments when the fragment is
     * recreated.
     */
    public static void showFragment(FragmentActivity activity, String url) {
        ImportantNoticeFragment fragment = new ImportantNoticeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("notice_url", url);
        fragment.setArguments(bundle);
        fragment.show(activity.getSupportFragmentManager());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setLocal(Local.CENTER);
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // With no arguments mUrl stays null, and Glide then has no image to load into the view.
        if (bundle != null) {
            mUrl = bundle.getString("notice_url");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            mUrl = outState.getString("notice_url");
        }
    }

    @Override
    public void bindView(View view) {
        initView(view);
    }

    private void initView(View view) {
        ImageView ivNotice = view.findViewById(R.id.iv_important_notice);
        // A tap on the notice image dismisses the dialog.
        ivNotice.setOnClickListener(v -> dismissDialog());
        Glide.with(getContext()).load(mUrl).apply(new RequestOptions()
                .placeholder(R.drawable.shape_e5e5e5_pressed)).into(ivNotice);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_important_notice;
    }

    @Override
    protected boolean isCancel() {
        // Reports the dialog as not cancelable to the base class.
        return false;
    }
}
