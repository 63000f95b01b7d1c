/*
 * Base activity for the app's screens. It locks portrait orientation, listens for session expiry
 * while alive, and offers helpers that restyle the window and the shared action bar. onCreate
 * registers the session-overdue receiver and onDestroy unregisters it before calling super, so
 * registration lasts for the activity's lifetime. The styling helpers work on views found by id
 * inside getMyActionBar(), so they expect the layout to contain those ids. Subclasses replace
 * setContentLayout and addSections to supply their own layout and sections.
 */
package com.garmelor.customer.main.mvp.view;

import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garmelor.basecore.mvp.BaseRxActivity;
import com.garmelor.basecore.util.DensityUtil;
import com.garmelor.basecore.util.statusbar.StatusBarUtil;
import com.garmelor.customer.R;
import com.garmelor.customer.function.broadcast.SessionOverDueReceiver;
import com.garmelor.customer.util.BroadcastReceiverTools;

public class BaseActivity extends BaseRxActivity {
    /**
     * Assigned in onCreate. The null check in onDestroy covers teardown that happens before it was
     * assigned.
     */
    private SessionOverDueReceiver mSessionReceiver;

    @Override
    protected int setContentLayout() {
        return R.layout.activity_main;
    }

    @Override
    protected void addSections() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //屏幕方向
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        /** 注册监听登录过期 */
        mSessionReceiver = new SessionOverDueReceiver();
        BroadcastReceiverTools
                .registerSessionOverDueReceiver(this, mSessionReceiver);
    }

    @Override
    protected void onDestroy() {
        /* 取消注册监听登录过期 */
        if (mSessionReceiver != null) {
            BroadcastReceiverTools.unregisterSessionOverDueReceiver(this,
                    mSessionReceiver);
        }
        super.onDestroy();
    }

    protected void setFullScreenTheme() {
        // On API 21+ the translucent flags are cleared and the layout extends under the status
        // bar, whose color becomes 0, a fully transparent value. On API 19 and 20 only the
        // translucent status flag is set, and below 19 the window is left alone.
        if (Build.VERSION.SDK_INT >= 21) {
            Window w = getWindow();
            w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                    | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            w.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            w.setStatusBarColor(0);

        } else if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        // With fitsSystemWindows off, the root view gets no inset padding, so content starts at
        // the top of the screen behind the status bar.
        getMyRootView().setFitsSystemWindows(false);

    }

    protected void setWhiteTheme() {
        // The no-argument form always adds the grey line under the action bar.
        setWhiteTheme(true);
    }

    protected void setWhiteTheme(boolean needGreyBottomLine) {
        StatusBarUtil.setStatusBarColor(this, R.color.white);
        StatusBarUtil.statusBarLightMode(this);
        // Screens without an action bar get only the white, light-mode status bar.
        if (getMyActionBar() == null) {
            return;
        }
        getMyActionBar().setBackgroundResource(R.color.white);

        ((TextView) getMyActionBar().findViewById(R.id.tv_left_text))
                .setCompoundDrawablesWithIntrinsicBounds(
                        getResources().getDrawable(R.mipmap.ic_nav_return),
                        null, null, null);
        ((TextView) getMyActionBar().findViewById(R.id.tv_top_title))
                .setTextColor(getResources().getColor(R.color.color_313131));

        if (!needGreyBottomLine) {
            return;
        }
        // The line is 1 pixel high, not 1 dp, and sits below the action bar's first child. The
        // BELOW rule only takes effect if the action bar lays out its children as a
        // RelativeLayout.
        View line = new View(this);
        RelativeLayout.LayoutParams lineLp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 1);
        lineLp.addRule(RelativeLayout.BELOW, ((ViewGroup) getMyActionBar())
                .getChildAt(0).getId());
        line.setBackgroundResource(R.color.color_EEEEEE);
        ((ViewGroup) getMyActionBar()).addView(line, lineLp);
    }

    /**
     * Unlike setWhiteTheme, this does not check getMyActionBar() for null.
     */
    protected void setBackBtnWhite() {
        ((TextView) getMyActionBar().findViewById(R.id.tv_left_text))
                .setCompoundDrawablesWithIntrinsicBounds(
                        getResources().getDrawable(R.mipmap.ic_nav_white_return), null, null, null);
    }

    protected void setSearchStyle() {
        // Goes through setWhiteTheme(), so the search bar also gets the grey bottom line.
        setWhiteTheme();

        setSearchHint("搜我喜欢");
        // The left area shrinks to its content and gets 16 dp left and 8 dp right padding, leaving
        // more width for the search box.
        getMyActionBar().findViewById(R.id.ll_left_text).getLayoutParams().width =
                ViewGroup.LayoutParams.WRAP_CONTENT;
        getMyActionBar().findViewById(R.id.ll_left_text).setPadding(DensityUtil.dp2px(this, 16),
                0, DensityUtil.dp2px(this, 8), 0);

        setRightText("搜索", false, false, 0, 0);
        // Clearing the minimum width lets the right area shrink to the width of its text.
        getMyActionBar().findViewById(R.id.ll_right_text).setMinimumWidth(0);

        ((RelativeLayout.LayoutParams) getMyActionBar().findViewById(R.id.ll_top_search).getLayoutParams()).rightMargin
                = DensityUtil.dp2px(this, 16);
        getMyActionBar().findViewById(R.id.ll_top_search).setBackgroundResource(R.drawable.shape_corner_5dp_solid_f4f4f4);
        ((EditText) getMyActionBar().findViewById(R.id.et_top_search_input)).setTextSize(13);
        ((EditText) getMyActionBar().findViewById(R.id.et_top_search_input)).setSingleLine();
        // This clear icon is looked up on the activity, not inside the action bar.
        findViewById(R.id.iv_search_clear).setVisibility(View.VISIBLE);
        ((ImageView) findViewById(R.id.iv_search_clear)).setImageResource(R.mipmap.ic_nav_cloose);
        ((TextView) getMyActionBar().findViewById(R.id.tv_right_text)).setTextColor(getResources().getColor(R.color.color_313131));

    }
}
