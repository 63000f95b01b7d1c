/*
 * Runs the login, registration, password, logout and session expiry flows against the backend
 * rule's server, moving between screens with AppRun.next and filling fields with AppRun.type. SMS
 * codes are read back from the backend through AccountEndpoints.smsCode for the mobile and action,
 * so no code is written into the tests. Each flow is checked in three places: the Me tab's
 * nickname and counts, the stored member info and login data, and the toasts and dialogs shown.
 */
package com.garmelor.customer.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.garmelor.customer.AppRun.next;
import static com.garmelor.customer.AppRun.text;
import static com.garmelor.customer.AppRun.type;

import android.app.Activity;

import com.garmelor.basecore.cache.ACache;
import com.garmelor.basecore.sp.MemberInfoSP;
import com.garmelor.customer.AppRun;
import com.garmelor.customer.R;
import com.garmelor.customer.login.loginFunction.LoginActivity;
import com.garmelor.customer.util.ServiceUtil;

import backend.AccountEndpoints;
import backend.BackendServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The account jobs: log in, register, passwords, log out, session expiry. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /**
     * A fresh backend for each test; the expiry test replaces backend.server, and accounts() reads
     * the field each time it is called.
     */
    @Rule
    public final AppRun.Backend backend = new AppRun.Backend();

    @Test
    public void passwordLoginShowsTheNicknameOnTheMeTab() throws Exception {
        // mainLoggedIn logs in with mobile and password, and the member number must end up in
        // MemberInfoSP.
        Activity main = AppRun.mainLoggedIn("13800000001", "abc12345");
        assertEquals("M10001", MemberInfoSP.userNo.getValue());
        assertTrue(AppRun.waitFor(() -> "车友小王".equals(text(AppRun.meTab(main), R.id.tv_nickname)), 3000));
        // the counts come from the content stand-in, where the seed user has works
        assertTrue(AppRun.waitFor(() -> !"0".equals(text(AppRun.meTab(main), R.id.tv_work_count)), 3000));
    }

    @Test
    public void smsLoginGoesThroughThePhoneAndCodeScreens() throws Exception {
        Activity main = AppRun.main();
        Activity login = loginScreen(main);
        login.findViewById(R.id.txt_msgLogin).performClick();
        Activity phone = next();
        type(phone, R.id.edit_phone, "13800000002");
        phone.findViewById(R.id.btn_next).performClick();
        // With the agreement not ticked, next only shows a toast; phoneAndCode ticks it before
        // going on.
        assertEquals("请同意用户协议", ShadowToast.getTextOfLatestToast());
        Activity code = phoneAndCode(phone, "13800000002", "0003");
        // Both the code and login screens must close once the code is accepted.
        assertTrue(AppRun.waitFor(() -> code.isFinishing() && login.isFinishing(), 5000));
        assertTrue(AppRun.waitFor(() -> "驾驶达人".equals(text(AppRun.meTab(main), R.id.tv_nickname)), 3000));
        assertEquals("M10002", ServiceUtil.getLoginData(main).getUserNo());
        // The login also writes member_info into ACache.
        assertNotNull(ACache.get(main).getAsObject("member_info"));
    }

    @Test
    public void registrationCreatesTheUserAndLogsItIn() throws Exception {
        Activity main = AppRun.main();
        loginScreen(main).findViewById(R.id.txt_register).performClick();
        phoneAndCode(next(), "13900000009", "0004");
        Activity password = next();
        // The password screen refuses an empty password with a toast.
        password.findViewById(R.id.btn_next).performClick();
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        type(password, R.id.edit_psd, "pw123456");
        password.findViewById(R.id.btn_next).performClick();
        assertTrue(AppRun.waitFor(() -> password.isFinishing() && ServiceUtil.hasLoginData(main), 5000));
        // The stored member number must be the one the backend holds for this mobile.
        assertEquals(accounts().byMobile("13900000009").memberNo, MemberInfoSP.userNo.getValue());
        assertTrue(AppRun.waitFor(() -> "用户0009".equals(text(AppRun.meTab(main), R.id.tv_nickname)), 3000));
    }

    @Test
    public void forgottenPasswordIsReplacedAndTheNewOneLogsIn() throws Exception {
        Activity main = AppRun.main();
        Activity login = loginScreen(main);
        login.findViewById(R.id.txt_forgetPsd).performClick();
        Activity phone = next();
        type(phone, R.id.edit_phone, "13800000003");
        phone.findViewById(R.id.btn_next).performClick();
        Activity code = next();
        // Next with an empty code only shows a toast.
        code.findViewById(R.id.btn_next).performClick();
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        type(code, R.id.edit_msgCode, accounts().smsCode("13800000003", "0001"));
        code.findViewById(R.id.btn_next).performClick();
        Activity password = next();
        type(password, R.id.edit_psd, "new12345");
        password.findViewById(R.id.btn_next).performClick();
        assertTrue(AppRun.waitFor(password::isFinishing, 5000));

        // The old password is refused with the wrong-credentials toast, while the new one closes
        // the login screen and shows this member's nickname.
        type(login, R.id.edit_phone, "13800000003");
        type(login, R.id.edit_psd, "abc12345");
        login.findViewById(R.id.btn_login).performClick();
        assertTrue(AppRun.waitFor(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()), 3000));
        type(login, R.id.edit_psd, "new12345");
        login.findViewById(R.id.btn_login).performClick();
        assertTrue(AppRun.waitFor(() -> login.isFinishing() && "新手上路".equals(text(AppRun.meTab(main), R.id.tv_nickname)), 5000));
    }

    @Test
    public void changePasswordFromSettingsStartsAtTheForgottenPasswordPhoneScreen() throws Exception {
        Activity settings = AppRun.settings(AppRun.mainLoggedIn("13800000003", "abc12345"));
        settings.findViewById(R.id.ll_change_pwd).performClick();
        // The first screen started finishes at once, and the next one is the phone screen titled
        // for a forgotten password.
        assertTrue(next().isFinishing());
        Activity phone = next();
        assertTrue(AppRun.visibleTexts(phone.getWindow().getDecorView()).contains("忘记密码"));
    }

    @Test
    public void logoutClearsTheSessionAndTheMeTab() throws Exception {
        Activity main = AppRun.mainLoggedIn("13800000001", "abc12345");
        Activity settings = AppRun.settings(main);
        // The right-hand text of the title bar logs out and closes settings.
        settings.findViewById(R.id.tv_right_text).performClick();
        assertTrue(settings.isFinishing());
        assertTrue(AppRun.waitFor(() -> main.getString(R.string.plz_login).equals(text(AppRun.meTab(main), R.id.tv_nickname)), 3000));
        assertEquals("0", text(AppRun.meTab(main), R.id.tv_follow_count));
        assertFalse(ServiceUtil.hasLoginData(main));
        // After logout the token reads as an empty string, and reopened settings no longer show
        // the logout text.
        assertEquals("", MemberInfoSP.token.getValue());
        assertFalse(AppRun.visibleTexts(AppRun.settings(main).getWindow().getDecorView()).contains("退出"));
    }

    @Test
    public void anExpiredSessionClearsTheCachesAndAsksToLogInAgain() throws Exception {
        Activity main = AppRun.mainLoggedIn("13800000001", "abc12345");
        // the stand-in restarts on the same port and no longer knows the token
        int port = Integer.parseInt(backend.server.url().replaceAll(".*:(\\d+)/", "$1"));
        backend.server.stop();
        // A new server on the same port keeps the app's base url working but no longer knows the
        // session token.
        backend.server = new BackendServer().start(port);
        Activity settings = AppRun.settings(main);
        settings.findViewById(R.id.ll_nick).performClick();
        Activity nick = next();
        type(nick, R.id.et_nick, "新昵称");
        // Saving the nickname sends a request with the old token; the reply must clear login data
        // and the token and show the session-over dialog.
        nick.findViewById(R.id.tv_right_text).performClick();
        assertTrue(AppRun.waitFor(() -> !ServiceUtil.hasLoginData(main), 5000));
        assertTrue(AppRun.visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(main.getString(R.string.session_over_tip)));
        assertEquals("", MemberInfoSP.token.getValue());
        assertTrue(AppRun.waitFor(() -> main.getString(R.string.plz_login).equals(text(AppRun.meTab(main), R.id.tv_nickname)), 3000));
        // No screen opens on its own; only the dialog's positive button starts LoginActivity.
        assertNull(AppRun.nextScreen(300));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_positive).performClick();
        assertEquals(LoginActivity.class.getName(), AppRun.nextScreen(1000).getComponent().getClassName());
    }

    private AccountEndpoints accounts() {
        return AccountEndpoints.of(backend.server);
    }

    /** Types the phone with the agreement ticked, then the code the stand-in sent for the action. */
    private Activity phoneAndCode(Activity phone, String mobile, String action) throws Exception {
        type(phone, R.id.edit_phone, mobile);
        // Ticks the agreement before next, so the code screen opens.
        phone.findViewById(R.id.img_protocolShown).performClick();
        phone.findViewById(R.id.btn_next).performClick();
        Activity code = next();
        type(code, R.id.edit_msgCode, accounts().smsCode(mobile, action));
        code.findViewById(R.id.btn_next).performClick();
        return code;
    }

    /** The Me tab's "请登录" opens LoginActivity. */
    private static Activity loginScreen(Activity main) throws Exception {
        // While logged out, tapping the nickname opens the login screen.
        AppRun.meTab(main).findViewById(R.id.tv_nickname).performClick();
        return next();
    }
}
