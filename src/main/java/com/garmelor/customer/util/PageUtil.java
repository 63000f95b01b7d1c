/*
 * Static helpers that build Intents and open the app's screens, some from a push payload and some
 * behind a camera permission check, plus helpers for paged lists shown in BaseQuickAdapter. Push
 * handling parses the JPush extra into a PushMessageBean and branches on its messageType and
 * jumpTo. Its targets open only after ServiceUtil.doUserLogin returns true. The paging helpers
 * rely on ResolveFieldUtils to read the server count. The Activity and Fragment overloads start
 * pages through the given caller, so results come back to that caller's onActivityResult.
 */
package com.garmelor.customer.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.garmelor.basecore.grobal.ISeqNum;
import com.garmelor.basecore.http.BaseBean;
import com.garmelor.basecore.permission.EasyPermissionsEx;
import com.garmelor.basecore.permission.Permissions;
import com.garmelor.basecore.ui.ConfigActivity;
import com.garmelor.customer.R;
import com.garmelor.customer.home.mvp.view.BrandSelectActivity;
import com.garmelor.customer.home.mvp.view.CarActivity;
import com.garmelor.customer.home.mvp.view.CarDetailActivity;
import com.garmelor.customer.home.mvp.view.ChooseCityAcitivty;
import com.garmelor.customer.home.mvp.view.MessageNoticeActivity;
import com.garmelor.customer.home.mvp.view.NewsDetailActivity;
import com.garmelor.customer.home.mvp.view.ScanActivity;
import com.garmelor.customer.login.changePsd.ChangePsdActivity;
import com.garmelor.customer.login.loginFunction.LoginActivity;
import com.garmelor.customer.main.mvp.model.PushMessageBean;
import com.garmelor.customer.me.mvp.view.BuySellOrderActivity;
import com.garmelor.customer.me.my_order.trade_flow.BindCardSigningActivity;

import java.util.List;

/**
 * 页面工具类：封装了App中常用的页面跳转操作
 */
public class PageUtil {

    /**
     * 处理推送消息中的信息：打开消息指定页面
     *
     * @param context
     * @param bundle
     */
    public static void dealPushMessage(Context context, Bundle bundle) {
        // The push extra stored under this key is read as JSON text and mapped to PushMessageBean
        // by Gson. Both the bean and its extend part are checked before any of their fields are
        // read.
        String extra = bundle.getString("cn.jpush.android.EXTRA");

        Gson gson = new Gson();
        PushMessageBean bean = gson.fromJson(extra, PushMessageBean.class);

        if (bean != null && bean.extend != null) {

            // messageType picks the branch. Any value other than "2" or "4" leaves the method
            // without opening anything. Branch "2" opens the notice list only when
            // ServiceUtil.doUserLogin returns true.
            if ("2".equals(bean.extend.messageType)) {//通知

                if (ServiceUtil.doUserLogin(context)) {
                    context.startActivity(new Intent(context, MessageNoticeActivity.class));
                }

            } else if ("4".equals(bean.extend.messageType)) {//订单

                Intent intent = new Intent();
                // jumpTo picks the target. "3" and "4" open the order list with orderType "1" and
                // "2". "5" and "6" share the card-binding page and pass extend.data as loanNo.
                switch (bean.extend.jumpTo) {
                    case "3":
                        /** 购车 */
                        intent.setClass(context, BuySellOrderActivity.class);
                        intent.putExtra("orderType", "1");
                        break;
                    case "4":
                        /** 卖车 */
                        intent.setClass(context, BuySellOrderActivity.class);
                        intent.putExtra("orderType", "2");
                        break;
                    case "5":
                    case "6":
                        /** 绑卡 */
                        intent.setClass(context, BindCardSigningActivity.class);
                        intent.putExtra("loanNo", bean.extend.data);
                        break;
                }

                // For an unmatched jumpTo the intent has no target class, so nothing is started
                // here.
                if (intent.getComponent() != null && ServiceUtil.doUserLogin(context)) {
                    context.startActivity(intent);
                }
            }
        }
    }

    /**
     * 打开订单列表页面
     *
     * @param context
     * @param loanNo
     * @param orderType
     */
    public static void toBuySellOrderActivity(Context context, String loanNo, String orderType) {
        // loanNo and orderType are passed through unchanged as string extras, including null
        // values.
        Intent intent = new Intent();
        intent.putExtra("loanNo", loanNo);
        intent.putExtra("orderType", orderType);
        intent.setClass(context, BuySellOrderActivity.class);
        context.startActivity(intent);

    }

    /**
     * 打开登录页面
     *
     * @param context
     */
    public static void toLoginActivity(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }


    /**
     * 打开新闻详情页面
     *
     * @param context
     * @param title
     * @param url
     * @param content
     */
    public static void toNewsDetailActivity(Context context, String title, String url, String content) {
        Intent intent = new Intent(context, NewsDetailActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        intent.putExtra("content", content);
        context.startActivity(intent);
    }


    /**
     * 打开车列表页面
     *
     * @param context
     * @param labelNo
     */
    public static void toCarListActivity(Context context, String labelNo) {
        Intent intent = new Intent(context, CarActivity.class);
        // This helper always sets isNewcar to true, so the list page is only opened in that mode
        // from here; labelNo is passed alongside it.
        intent.putExtra("isNewcar", true);
        intent.putExtra("labelNo", labelNo);
        context.startActivity(intent);
    }

    /**
     * 打开车详情页面
     *
     * @param context
     * @param modelNo
     */
    public static void toCarDetailActivity(Context context, String modelNo) {
        Intent intent = new Intent(context, CarDetailActivity.class);
        intent.putExtra("modelNo", modelNo);
        context.startActivity(intent);
    }

    /**
     * 打开选择品牌页
     *
     * @param context
     * @param tagSelectBrand 请求标记：从哪里来打开的，打回哪里去
     */
    public static void toBrandSelectActivity(Activity context, String tagSelectBrand, boolean isForResult, int requestCode) {
        // The tag travels as the tag_select_brand extra so the brand page can tell callers apart.
        // requestCode is used only when isForResult is true.
        Intent intent = new Intent(context, BrandSelectActivity.class);
        intent.putExtra("tag_select_brand", tagSelectBrand);
        if (isForResult) {
            context.startActivityForResult(intent, requestCode);
        } else {
            context.startActivity(intent);
        }
    }

    /**
     * This is the Fragment variant. Starting through the fragment rather than its host activity
     * sends a result back to the fragment's onActivityResult. The fragment must be attached,
     * because its context builds the intent.
     */
    public static void toBrandSelectActivity(Fragment fragment, String tagSelectBrand, boolean isForResult, int requestCode) {
        Context context = fragment.getContext();
        Intent intent = new Intent(context, BrandSelectActivity.class);
        intent.putExtra("tag_select_brand", tagSelectBrand);
        if (isForResult) {
            fragment.startActivityForResult(intent, requestCode);
        } else {
            fragment.startActivity(intent);
        }
    }

    /**
     * 打开扫码页
     *
     * @param activity
     * @param fragment
     * @param tagToScan    扫码标记：从哪里来打开的，打回哪里去
     * @param isForResult
     * @param requestCode
     */
    public static void toScanActivity(Activity activity, Fragment fragment, String tagToScan, boolean isForResult, int requestCode) {
        // activity wins when both are given. When both are null, nothing happens.
        if (activity != null) {
            toScan(activity, tagToScan, isForResult, requestCode);
        } else if (fragment != null) {
            toScan(fragment, tagToScan, isForResult, requestCode);
        }
    }


    /**
     * 从一个Fragment跳到扫码页
     *
     * @param fragment
     * @param tagToScan
     * @param isForResult
     * @param requestCode
     */
    private static void toScan(Fragment fragment, String tagToScan, boolean isForResult, int requestCode) {
        // Camera permission gates the scan page. If it is granted, the page opens, for a result or
        // not as isForResult says. If it is permanently denied, the user is prompted to go to
        // settings with request code 99. Any other denial triggers a fresh permission request with
        // request code 101. No activity is started on either denied path.
        boolean hasPermission = EasyPermissionsEx.hasPermissions(fragment
                .getContext(), Permissions.CAMERA);
        if (hasPermission) {
            Intent intent = new Intent(fragment.getContext(), ScanActivity.class);
            intent.putExtra("tag_to_scan", tagToScan);
            if (isForResult) {
                fragment.startActivityForResult(intent, requestCode);
            } else {
                fragment.startActivity(intent);
            }
        } else {
            boolean denied = EasyPermissionsEx.somePermissionPermanentlyDenied(fragment
                    .getContext(), Permissions.CAMERA);
            if (denied) {
                EasyPermissionsEx.goSettings2Permissions(fragment.getContext(), fragment.getContext().getString(R.string
                        .go_settings_rationale), fragment.getContext().getString(R.string.to_setting), 99);
            } else {
                EasyPermissionsEx.requestPermissions(fragment.getContext(), fragment.getContext().getString(R.string
                        .message_permission_failed), 101, Permissions.CAMERA);
            }
        }
    }


    /**
     * 从一个Activity跳到扫码页面
     *
     * @param activity
     * @param tagToScan
     * @param isForResult
     * @param requestCode
     */
    private static void toScan(Activity activity, String tagToScan, boolean isForResult, int requestCode) {
        // This follows the same three-way flow as the Fragment variant. Here the activity serves
        // as both context and starter, so a result returns to the activity.
        boolean hasPermission = EasyPermissionsEx.hasPermissions(activity, Permissions.CAMERA);
        if (hasPermission) {
            Intent intent = new Intent(activity, ScanActivity.class);
            intent.putExtra("tag_to_scan", tagToScan);
            if (isForResult) {
                activity.startActivityForResult(intent, requestCode);
            } else {
                activity.startActivity(intent);
            }
        } else {
            boolean denied = EasyPermissionsEx.somePermissionPermanentlyDenied(activity, Permissions.CAMERA);
            if (denied) {
                EasyPermissionsEx.goSettings2Permissions(activity, activity.getString(R.string.go_settings_rationale), activity.getString(R.string.to_setting), 99);
            } else {
                EasyPermissionsEx.requestPermissions(activity, activity.getString(R.string.message_permission_failed), 101, Permissions.CAMERA);
            }
        }
    }

    /**
     * 打开选择城市页
     *
     * @param activity
     * @param fragment
     * @param requestCode
     */
    public static void toChooseCityActivity(Activity activity, Fragment fragment, int requestCode) {
        // The context comes from whichever caller is present, with activity taking precedence. The
        // city page is always started for a result, so the caller's onActivityResult receives the
        // outcome under requestCode.
        Context context = null;
        if (activity != null) {
            context = activity;
        } else if (fragment != null) {
            context = fragment.getContext();
        }

        Intent intent = new Intent(context, ChooseCityAcitivty.class);

        if (activity != null) {
            activity.startActivityForResult(intent, requestCode);
        } else if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
        }
    }


    /**
     * 打开配置页面
     *
     * @param context
     */
    public static void toConfigActivity(Context context) {
        context.startActivity(new Intent(context, ConfigActivity.class));
    }


    public static void toChangePwdActivity(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, ChangePsdActivity.class);
        // This helper always sets inputPhoneAction to "1".
        intent.putExtra("inputPhoneAction", "1");
        context.startActivity(intent);
    }

    /**
     * 是否还有下一页
     *
     * @param count
     * @param pageSize
     * @param currentPage
     * @return
     */
    public static boolean hasMorePage(int count, int pageSize, int currentPage) {
        // Pages are rounded up. For example, count 25 with pageSize 10 gives ceil(2.5) = 3, so
        // currentPage 2 returns true and currentPage 3 returns false. Count 0 gives 0 pages and
        // false for any currentPage of 0 or more.
        int totalPage = (int) Math.ceil(count * 1.0 / pageSize * 1.0);
        return currentPage < totalPage;
    }

    /**
     * On refresh, the list replaces the adapter data. When loading more, it is appended and the
     * load-more state is chosen from the response. A count that parses to a positive number
     * together with a non-empty page marks the load as complete, so more can be requested. A
     * missing, unparseable or zero count, or an empty page, ends loading; for example, count "0"
     * or an empty list calls loadMoreEnd.
     */
    public static <T extends List> void handleAdapter(BaseBean bean, T t, BaseQuickAdapter<?, BaseViewHolder> adapter, boolean isRefresh) {
        if (isRefresh) {
            adapter.setNewData(t);
        } else {
            adapter.addData(t);

            Long count = ResolveFieldUtils.getInstance().castLong(bean.count);
            if (count != null && count > 0 && t.size() > 0) {
                adapter.loadMoreComplete();
            } else {
                adapter.loadMoreEnd();
            }
        }
    }

    /**
     * Replaces the adapter data outright, with no load-more state change.
     */
    public static <T extends List> void handleAdapter(T t, BaseQuickAdapter<?, BaseViewHolder> adapter) {
        adapter.setNewData(t);
    }

    public static String getLastSeqNum(BaseQuickAdapter<? extends ISeqNum, BaseViewHolder> adapter) {
        // The adapter must hold at least one item: with empty data, lastIndex is -1 and get throws
        // IndexOutOfBoundsException. Otherwise the last item's sequence number is returned.
        int lastIndex = adapter.getData().size() - 1;
        return adapter.getData().get(lastIndex).getSeqNum();
    }
}
