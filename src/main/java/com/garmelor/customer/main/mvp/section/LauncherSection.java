/*
 * Runs the launcher screen. It decides whether this run is a first install or an upgrade, requests
 * the version host, and then moves on to the next screen on a timer. initEvents compares the
 * installed version code with the one cached under "app_version" and sets isNewVersion. It then
 * starts the host request, and every result callback ends in jumpPage. jumpPage opens the guide
 * for new versions and the main screen otherwise, both after 2000 ms. The launcher finishes at
 * 2500 ms.
 */
package com.garmelor.customer.main.mvp.section;

import android.content.Intent;
import android.os.Handler;
import android.widget.ImageView;

import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.garmelor.basecore.cache.SCache;
import com.garmelor.basecore.mvp.BaseSection;
import com.garmelor.basecore.sp.PermanentInfoSP;
import com.garmelor.customer.R;
import com.garmelor.customer.function.service.DataService;
import com.garmelor.customer.main.mvp.model.GuidePagesBean;
import com.garmelor.customer.main.mvp.presenter.LauncherPresenter;
import com.garmelor.customer.main.mvp.view.GuideActivity;
import com.garmelor.customer.main.mvp.view.LauncherView;
import com.garmelor.customer.main.mvp.view.MainActivity;
import com.garmelor.customer.model.VersionHostBean;
import com.garmelor.customer.util.AppUtils;

public class LauncherSection extends BaseSection<LauncherPresenter> implements LauncherView {

    /**
     * Set only in initEvents, before the request is sent, so it is final by the time any callback
     * calls jumpPage.
     */
    private boolean isNewVersion = false;
    /**
     * Created with the constructing thread's looper, so the delayed runnables run on that thread.
     */
    private Handler mHandler = new Handler();
    private ImageView mIvLauncher;

    public LauncherSection(Object object) {
        super(object);
    }

    @Override
    public LauncherPresenter onCreatePresenter() {
        return new LauncherPresenter(this);
    }

    @Override
    protected void initViews() {
        mIvLauncher = findView(R.id.iv_launcher);
    }

    @Override
    protected void initEvents() {

        SCache cache = new SCache(getContext());
        int versionCode = AppUtils.getVersionCode(getContext());
        // A missing entry reads as 0 and is treated as a first install. For example, a cache of 0
        // with an installed version of 7 sets isNewVersion and stores 7.
        int localCode = cache.getInt("app_version", 0);
        if (localCode != 0) {
            // Cached 5 and installed 6 means an upgrade, and 6 is stored. When the two are equal
            // or the cache is higher, nothing changes and the main screen follows.
            if (versionCode > localCode) {
                /* 大于本地存的版本号，是新版本 */
                isNewVersion = true;
                cache.putInt("app_version", versionCode);
            }
        } else {
            isNewVersion = true;
            cache.putInt("app_version", versionCode);
        }

        mPresenter.getVersionHost();
    }

    /**
     * The first host in the list becomes the base address before DataService starts. With null or
     * empty data the stored base address stays, and the screen moves on as after a failure.
     */
    @Override
    public void onSuccess(VersionHostBean bean) {
        if (bean != null && bean.data != null && bean.data.size() > 0) {
            PermanentInfoSP.baseUrl.setValue(bean.data.get(0));
            Intent intent = new Intent(getContext(), DataService.class);
            getContext().startService(intent);
        }
        jumpPage();
    }

    @Override
    public void onFailure(String error) {
        LogUtils.d(error);
        jumpPage();
    }

    @Override
    public void onGuideSuccess(GuidePagesBean bean) {
        if (bean.data != null && bean.data.size() > 0) {
            // The bundled launch image shows as a placeholder until the first entry's imageUrl
            // loads.
            Glide.with(getContext()).load(bean.data.get(0).imageUrl).apply(new RequestOptions().placeholder(R.mipmap.img_launch)).into(mIvLauncher);
        }
        jumpPage();
    }

    @Override
    public void onGuideFailure(String error) {
        Glide.with(getContext()).load("").apply(new RequestOptions().placeholder(R.mipmap.img_launch)).into(mIvLauncher);

        jumpPage();
    }

    private void jumpPage() {

        // Both branches use the same 2000 ms delay, so the launch image stays visible for about
        // two seconds after the callback.
        if (isNewVersion) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(getContext(), GuideActivity.class);
                    // CLEAR_TOP removes any activities above an existing GuideActivity in the task
                    // instead of stacking another copy on top.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
            }, 2000);

        } else {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startActivity(new Intent(getContext(), MainActivity.class));
                }
            }, 2000);
        }
        // Finishing 500 ms after the next screen starts keeps the launcher visible until that
        // screen has been launched.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 2500);
    }

}
