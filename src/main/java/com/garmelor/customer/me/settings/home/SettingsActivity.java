/*
 * Hosts the settings screen and its logout action. addSections adds a right-hand "退出" text and the
 * settings section, then hides that text when ServiceUtil reports no login data. Tapping the text
 * clears the cached user and member entries and the stored member preferences. It then posts empty
 * beans and a "refresh" event on RxBus and closes the screen.
 */
package com.garmelor.customer.me.settings.home;

import com.hwangjr.rxbus.RxBus;
import com.garmelor.basecore.cache.ACache;
import com.garmelor.basecore.event.RxEvent;
import com.garmelor.basecore.sp.MemberInfoSP;
import com.garmelor.customer.R;
import com.garmelor.customer.main.mvp.view.BaseActivity;
import com.garmelor.customer.model.MemberInfoBean;
import com.garmelor.customer.model.RxCategoryModel;
import com.garmelor.customer.model.UserInfoBean;
import com.garmelor.customer.util.ServiceUtil;

public class SettingsActivity extends BaseActivity {
    @Override
    protected void addSections() {
        setTitle("设置");
        setRightText("退出", false, false, 0, 0);
        addSection(new SettingsSection(this));
    if (!ServiceUtil.hasLoginData(this)){
        hideRightLayout();
    }
    }

    @Override
    public void onRightLayoutClick() {
        ACache.get(this).remove("user_info");
        ACache.get(this).remove("member_info");
        MemberInfoSP.instance.clear();

        // Posting fresh empty beans gives RxBus subscribers for these types blank values in place
        // of the cleared data.
        RxBus.get().post(new MemberInfoBean());
        RxBus.get().post(new UserInfoBean());
        finish();

        RxCategoryModel model = new RxCategoryModel(null);
        RxBus.get().post(new RxEvent("refresh", model));
    }

    @Override
    protected int setContentLayout() {
        return R.layout.activity_settings;
    }
}
