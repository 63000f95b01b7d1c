/*
 * Hosts the app's main screen: addSections builds a bottom-navigation section and registers a
 * local broadcast receiver for push messages, and the RxBus subscriber methods react to status-bar
 * colour changes, config-page jumps and session expiry. A push broadcast whose extras carry
 * message type "1" or "2" is passed on to the bus as an RxEvent with code "5". The static
 * isForeground flag is true only between onResume and onPause. onDestroy unregisters the receiver
 * that addSections registered, so the two must stay paired.
 */
package com.garmelor.customer.main.mvp.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.blankj.utilcode.util.BarUtils;
import com.google.gson.Gson;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.orhanobut.logger.Logger;
import com.garmelor.basecore.cache.ACache;
import com.garmelor.basecore.event.JumpConfigBaseUrlEvent;
import com.garmelor.basecore.event.NetworkStatusChangeEvent;
import com.garmelor.basecore.event.RxEvent;
import com.garmelor.basecore.grobal.Config;
import com.garmelor.basecore.sp.MemberInfoSP;
import com.garmelor.basecore.util.ActivityUtil;
import com.garmelor.basecore.util.statusbar.StatusBarUtil;
import com.garmelor.basecore.widget.nicetoast.Toasty;
import com.garmelor.customer.R;
import com.garmelor.customer.function.broadcast.LocalBroadcastManager;
import com.garmelor.customer.home.mvp.model.RxStatusBar;
import com.garmelor.customer.home.mvp.section.BottomNavigationTabSection;
import com.garmelor.customer.main.mvp.model.PushMessageBean;
import com.garmelor.customer.model.MemberInfoBean;
import com.garmelor.customer.model.UserInfoBean;
import com.garmelor.customer.util.PageUtil;
import com.garmelor.customer.util.ServiceUtil;

public class MainActivity extends BaseActivity {

    /**
     * Public and static so other code can check it without an instance; it is set true in onResume
     * and false in onPause.
     */
    public static boolean isForeground = false;
    public static final String KEY_MESSAGE = "message";
    public static final String KEY_EXTRAS = "extras";
    public static final String KEY_TITLE = "title";

    private BottomNavigationTabSection mMainSection;
    public static final String MESSAGE_RECEIVED_ACTION = "com.garmelor.customer.MESSAGE_RECEIVED_ACTION";
    private MessageReceiver mMessageReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void addSections() {
        // The section is kept in a field because permission results are forwarded to it later.
        mMainSection = new BottomNavigationTabSection(this);
        addSection(mMainSection);

        // Pairs with the unregister call in onDestroy, which uses the mMessageReceiver instance
        // created here.
        registerMessageReceiver();

    }

    @Subscribe
    public void onNetChange(NetworkStatusChangeEvent event) {
        Logger.t(TAG).d("网络环境改变了");
    }

    @Subscribe
    public void updateStatusBar(RxEvent<RxStatusBar> event) {
        // After erasure the parameter is a plain RxEvent, so the code string is what picks out
        // status-bar events; any other code falls to default and is ignored.
        switch (event.getCode()) {
            case "update_status_bar_color":
                int colorRes = event.getData().getStatusBarColorRes();
                StatusBarUtil.setStatusBarColor(this, colorRes);
                // Light mode is turned on only for a white bar: R.color.white gives true, and any
                // other resource gives false.
                if (colorRes == R.color.white) {
                    BarUtils.setStatusBarLightMode(this, true);
                } else {
                    BarUtils.setStatusBarLightMode(this, false);
                }

                break;
            default:
                break;
        }

    }

    @Override
    protected int setContentLayout() {
        return R.layout.activity_main;
    }

    @Override
    public void onBackPressed() {
        // If isOverWhenPressAgain(2000L) returns true, only the toast is shown and the activity
        // stays; otherwise the default back handling runs.
        if (ActivityUtil.isOverWhenPressAgain(2000L)) {
            Toasty.normal(this, getString(R.string.exit_press_again));
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // mMainSection is set only in addSections, hence the null check.
        if (mMainSection != null) {
            mMainSection.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onResume() {
        // The flag is set before super.onResume, so it is already true while the base class
        // resumes.
        isForeground = true;
        super.onResume();
    }

    @Override
    protected void onPause() {
        isForeground = false;
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Removes the receiver registered in registerMessageReceiver, so it no longer holds this
        // activity after destruction.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
        super.onDestroy();
    }

    //for receive customer msg from jpush server
    public void registerMessageReceiver() {
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        // The filter matches on action alone, and it is given the highest priority the filter
        // allows.
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        filter.addAction(MESSAGE_RECEIVED_ACTION);
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver, filter);
    }

    public class MessageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if (MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
                    intent.getStringExtra(KEY_MESSAGE);
                    // The push payload is a JSON string under this extra. Gson returns null for a
                    // null or empty string, which the bean check below covers, and malformed JSON
                    // throws into the catch, which drops the broadcast.
                    String extras = intent.getStringExtra("cn.jpush.android.EXTRA");
                    PushMessageBean bean = new Gson().fromJson(extras, PushMessageBean.class);
                    if (bean != null) {
                        // Only message types "1" and "2" are forwarded; a payload without extend,
                        // or with any other type, posts nothing.
                        if (bean.extend != null && ("1".equals(bean.extend.messageType) || "2".equals(bean.extend.messageType))) {
                            RxBus.get().post(new RxEvent("5", true));
                        }
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    @Subscribe
    public void onJumpConfigBaseUrl(final JumpConfigBaseUrlEvent event) {
        PageUtil.toConfigActivity(this);
    }

    @Subscribe
    public void onSessionOverDueCallBack(RxEvent event) {
        // This handler receives every RxEvent, so only the session-overdue code starts the logout
        // steps.
        if (Config.Http.CODE_SESSION_OVERDUE.equals(event.getCode())) { //session过期
            // Local user state is cleared first; then empty MemberInfoBean and UserInfoBean
            // objects are posted so their subscribers get blank data, and only after that is the
            // dialog shown.
            ACache.get(MainActivity.this).remove("user_info");
            ACache.get(MainActivity.this).remove("member_info");
            MemberInfoSP.instance.clear();
            RxBus.get().post(new MemberInfoBean());
            RxBus.get().post(new UserInfoBean());

            ServiceUtil.showSessionOverDueDiaolog(this);
        }
    }

}
