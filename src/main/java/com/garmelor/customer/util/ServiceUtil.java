/*
 * Keeps the signed-in user's data in an ACache entry under the key "user_info", and builds the
 * app's login checks and common dialogs on top of it. Save, remove and read all use that one key.
 * Every login check treats the user as signed in exactly when that cached object is present, while
 * getLoginData returns an empty UserData instead of null. When a check fails, the gating methods
 * either start LoginActivity or show LoginTipDialog. The two WarningDialog builders add a dial
 * prompt and a session-expired prompt that leads back to login. replaceSensitiveWords reads a
 * separately cached word list and re-initialises SensitiveWordsUtils with it on every call.
 */
package com.garmelor.customer.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.garmelor.basecore.cache.ACache;
import com.garmelor.basecore.event.RxEvent;
import com.garmelor.basecore.util.AppManager;
import com.garmelor.customer.R;
import com.garmelor.customer.login.loginFunction.LoginActivity;
import com.garmelor.customer.model.SensitiveWordBean;
import com.garmelor.customer.model.UserInfoBean;
import com.garmelor.customer.view.LoginTipDialog;
import com.garmelor.customer.view.WarningDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ServiceUtil {

    /**
     * 保存登录数据
     */
    public static void saveLoginData(Context context, UserInfoBean.UserData loginData) {
        // A null context or null data leaves the cache untouched rather than storing null, so
        // hasLoginData keeps its previous answer.
        if (context == null || loginData == null) {
            return;
        }
        ACache.get(context).put("user_info", loginData);
    }

    /**
     * 清除登录数据
     */
    public static void removeLoginData(Context context) {
        if (context == null) {
            return;
        }
        // After removal hasLoginData returns false and getLoginData falls back to an empty
        // UserData.
        ACache.get(context).remove("user_info");
    }

    /**
     * 获取本地登录数据
     */
    public static UserInfoBean.UserData getLoginData(Context context) {
        // Callers that only read fields get an empty UserData instead of null. Use hasLoginData,
        // not a null check on this result, to tell whether a user is signed in.
        UserInfoBean.UserData loginDataInternal = getLoginDataInternal(context);
        if (loginDataInternal == null) {
            return new UserInfoBean.UserData();
        } else {
            return loginDataInternal;
        }
    }

    /**
     * Returns the raw cached object, or null when the context is null or nothing is stored. The
     * cast assumes the entry under "user_info" was written by saveLoginData.
     */
    private static UserInfoBean.UserData getLoginDataInternal(Context context) {
        if (context == null) {
            return null;
        }
        return (UserInfoBean.UserData) ACache.get(context).getAsObject("user_info");
    }

    /**
     * 判断用户是否已经登录
     */
    public static boolean hasLoginData(Context context) {
        // Presence of the cached object is the only login test. Its fields are not inspected, so a
        // stored but empty UserData still counts as signed in.
        UserInfoBean.UserData loginData = getLoginDataInternal(context);
        return loginData != null;
    }

    /**
     * 判断用户是否已经登录，如果未登录则跳转到登录页面
     *
     * @param context 当前活动页面
     * @return true已经登录, false未登录
     */
    public static boolean doUserLogin(Context context) {
        // Returns the state seen before navigating, so a false result means LoginActivity has just
        // been started and the caller should stop its action.
        boolean hasLoginData = hasLoginData(context);
        if (!hasLoginData) {
            toLogin(context);
        }
        return hasLoginData;
    }

    /**
     * 判断用户是否已经登录，如果未登录则弹出登录提醒对话框
     *
     * @param context 当前活动页面
     * @return true已经登录, false未登录
     */
    public static boolean doUserLoginDialog(Activity context) {
        // Same check as doUserLogin, but the user is prompted with LoginTipDialog instead of being
        // sent straight to LoginActivity.
        boolean hasLoginData = hasLoginData(context);
        if (!hasLoginData) {
            showLoginDialog(context);
        }
        return hasLoginData;
    }

    /**
     * 跳转到登录界面
     */
    public static void toLogin(Context context) {
        // Starts LoginActivity with no event extra.
        toLogin(context, null);
    }

    /**
     * 跳转到登录界面
     */
    public static void toLogin(Context context, RxEvent rxEvent) {
        // The bundle is attached to the Intent, so the event, if any, reaches LoginActivity.
        Bundle bundle = new Bundle();
        // With a null event the bundle stays empty, so LoginActivity finds no "EVENT" extra.
        if (rxEvent != null) {
            bundle.putSerializable("EVENT", rxEvent);
        }
        context.startActivity(new Intent(context, LoginActivity.class).putExtras(bundle));
    }

    public static void showLoginDialog(Activity context) {
        // Only the constructor is called, and no reference to the dialog is kept here.
        new LoginTipDialog(context);
    }

    /**
     * 用于拨打电话提醒对话框
     */
    public static void showCallPhoneDialog(final Context context, final String num, String tip) {
        // Both buttons dismiss the dialog, and the positive one first places the call with the
        // given number. Because setCancelable(false) is set, back or outside taps do not close it,
        // so the user must press one of the two buttons.
        new WarningDialog
                .Builder(context)
                .setTitleShow(true)
                .setContent(tip)
                .setCancelable(false)
                .setPositiveButton(context.getResources().getString(R.string.dial))
                .setOnPositiveClickListener(new WarningDialog.Builder.OnPositiveClickListener() {
                    @Override
                    public void onPositiveClicked(Dialog dialog) {
                        PhoneUtil.callPhone(context, num, true);
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(context.getResources().getString(R.string.cancel))
                .setOnNegativeClickListener(new WarningDialog.Builder.OnNegativeClickListener() {
                    @Override
                    public void onNegativeClicked(Dialog dialog) {
                        dialog.dismiss();
                    }
                }).create().show();
    }

    /**
     * 替换敏感词
     */
    public static String replaceSensitiveWords(Context context, String sensitiveWord) {
        // The cached SensitiveWordBean holds keyword/value pairs. A missing, null or empty list
        // returns the input unchanged.
        SensitiveWordBean sensitivesWord_asObject = (SensitiveWordBean) ACache.get(context)
                .getAsObject("sensitives_word");
        if (sensitivesWord_asObject != null && sensitivesWord_asObject.data != null && sensitivesWord_asObject.data.size() > 0) {
            List<SensitiveWordBean.DataBean> netSensitivesWord = sensitivesWord_asObject.data;
            // Duplicate keywords collapse in this map and the later entry's value wins. For
            // example, entries (a,*) then (a,#) leave a mapped to #.
            Map<String, String> sensitivesWord = new HashMap<>();
            for (SensitiveWordBean.DataBean bean : netSensitivesWord) {
                sensitivesWord.put(bean.keyword, bean.value);
            }
            Set<String> sensitiveKey = sensitivesWord.keySet();
            // The keyword set is passed to SensitiveWordsUtils.init on every call, so words cached
            // since the last call take effect here.
            SensitiveWordsUtils.init(sensitiveKey);

            Set<String> keySet = SensitiveWordsUtils.getSensitiveWord(sensitiveWord);
            List<String> list = new ArrayList<>();
            list.addAll(keySet);
            if (list.size() > 0) {
                // Only the value of the first matched keyword is read, and that single value is
                // passed to replaceSensitiveWord. Which match is first follows the iteration order
                // of the set returned by getSensitiveWord.
                String value = sensitivesWord.get(list.get(0));
                // A matched keyword whose value is null or empty leaves the text unchanged instead
                // of replacing it with nothing.
                if (TextUtils.isEmpty(value)) {
                    return sensitiveWord;
                } else {
                    return SensitiveWordsUtils.replaceSensitiveWord(sensitiveWord, value);
                }
            } else {
                return sensitiveWord;
            }
        } else {
            return sensitiveWord;
        }

    }

    /**
     * 用于登录过期提示对话框
     */
    public static void showSessionOverDueDiaolog(final Context context) {
        // The dialog is built on AppManager's current activity rather than the passed context.
        // Strings and the login navigation still use the passed context.
        new WarningDialog
                .Builder(AppManager.getAppManager().currentActivity())
                .setTitleShow(true)
                .setContent(context.getString(R.string.session_over_tip))
                .setCancelable(false)
                .setPositiveButton(context.getString(R.string.renew_login))
                .setOnPositiveClickListener(new WarningDialog.Builder.OnPositiveClickListener() {
                    @Override
                    public void onPositiveClicked(Dialog dialog) {
                        // toLogin runs before dismiss and starts LoginActivity with no event.
                        toLogin(context);
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(context.getString(R.string.cancel))
                .setOnNegativeClickListener(new WarningDialog.Builder.OnNegativeClickListener() {
                    @Override
                    public void onNegativeClicked(Dialog dialog) {
                        dialog.dismiss();
                    }
                }).create().show();
    }
}
