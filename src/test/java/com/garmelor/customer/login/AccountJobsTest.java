package com.garmelor.customer.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.garmelor.basecore.sp.MemberInfoSP;
import com.garmelor.customer.AppRun;
import com.garmelor.customer.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The account jobs: log in, register, passwords, log out, session expiry. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    @Rule
    public final AppRun.Backend backend = new AppRun.Backend();

    @Test
    public void passwordLoginShowsTheNicknameOnTheMeTab() throws Exception {
        Activity main = AppRun.mainLoggedIn("13800000001", "abc12345");
        assertEquals("M10001", MemberInfoSP.userNo.getValue());
        assertTrue(AppRun.waitFor(() -> "车友小王".equals(((TextView) main.findViewById(R.id.tv_nickname)).getText().toString()), 3000));
    }
}
