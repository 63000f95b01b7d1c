/*
 * Drives the app under Robolectric against the backend from the AppRun.Backend rule, checking the
 * personal zone screens by clicking views and waiting for their visible texts. The first test hits
 * the login wall while logged out, then logs in and goes from the own zone to its fans list. The
 * second opens another member's zone from the feed, follows them, and checks the backend records
 * it and that an unrelated follow event leaves the button alone. Each screen is reached by
 * clicking first, then calling AppRun.nextScreen.
 */
package com.garmelor.customer.me;

import static com.garmelor.customer.home.FeedJobsTest.shows;
import static com.garmelor.customer.home.FeedJobsTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.garmelor.basecore.event.RxEvent;
import com.garmelor.customer.AppRun;
import com.garmelor.customer.R;
import com.garmelor.customer.login.loginFunction.LoginActivity;
import com.garmelor.customer.model.RxCategoryModel;
import com.hwangjr.rxbus.RxBus;

import java.util.Arrays;
import java.util.List;

import backend.ContentEndpoints;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The personal zone jobs: one's own and another's zone, works, likes, collections, fans and follows. */
@RunWith(RobolectricTestRunner.class)
public class PersonalZoneJobsTest {

    /**
     * Its server field is what ContentEndpoints reads to confirm a follow reached the backend.
     */
    @Rule
    public final AppRun.Backend backend = new AppRun.Backend();

    @Test
    public void ownZoneShowsTheCountsListsAndFans() throws Exception {
        Activity main = AppRun.main();
        main.findViewById(R.id.rb4).performClick();
        main.findViewById(R.id.tv_personal_zone).performClick();
        // While logged out, the zone entry leads to LoginActivity, so this check must come before
        // logging in.
        assertEquals(LoginActivity.class.getName(), AppRun.nextScreen(1000).getComponent().getClassName());

        main = AppRun.mainLoggedIn("13800000001", "abc12345");
        View me = main.getWindow().getDecorView();
        // Counts arrive asynchronously, so this polls for up to 3000 ms; containsAll ignores
        // order.
        assertTrue(AppRun.waitFor(() -> AppRun.visibleTexts(me).containsAll(Arrays.asList("4", "作品", "2", "关注", "粉丝", "获赞")), 3000));
        main.findViewById(R.id.tv_personal_zone).performClick();
        Activity zone = AppRun.open(AppRun.nextScreen(1000));
        View own = zone.getWindow().getDecorView();
        assertTrue(AppRun.waitFor(() -> shows(own, "洗车到底多久洗一次合适"), 3000));
        List<String> texts = AppRun.visibleTexts(own);
        assertTrue(texts.containsAll(Arrays.asList("车友小王", "我的作品", "收藏", "草稿", "删除", "新车提车作业：三个月用车感受")));
        // The collect count is read by view id because a bare "1" in the visible texts would not
        // show which count it is.
        assertEquals("1", ((TextView) zone.findViewById(R.id.tv_collect_count)).getText().toString());

        zone.findViewById(R.id.ll_fans).performClick();
        View fans = AppRun.open(AppRun.nextScreen(1000)).getWindow().getDecorView();
        assertTrue(AppRun.waitFor(() -> shows(fans, "驾驶达人"), 3000));
        // Unlike containsAll, this checks order: the title, then each fan followed by its
        // mutual-follow label.
        assertEquals(Arrays.asList("我的粉丝", "新手上路", "互相关注", "驾驶达人", "互相关注"), AppRun.visibleTexts(fans).subList(0, 5));
    }

    @Test
    public void anotherMembersZoneIsFollowedFromTheFeedAndShowsTheirLikes() throws Exception {
        Activity main = AppRun.mainLoggedIn("13800000003", "abc12345");
        main.findViewById(R.id.rb1).performClick();
        View root = main.getWindow().getDecorView();
        assertTrue(AppRun.waitFor(() -> shows(root, "山路试驾一分钟"), 3000));
        tap(root, "驾驶达人");
        Activity zone = AppRun.open(AppRun.nextScreen(1000));
        View screen = zone.getWindow().getDecorView();
        TextView fans = zone.findViewById(R.id.tv_fans_count);
        // The fans count must read "1" before following, so the later button check starts from a
        // known state.
        assertTrue(AppRun.waitFor(() -> "1".equals(fans.getText().toString())
                && AppRun.visibleTexts(screen).containsAll(Arrays.asList("驾驶达人", "TA的作品", "冬季保养小贴士", "山路试驾一分钟")), 3000));
        tap(screen, "关注");
        // Checks the backend stored M10003 following M10002.
        assertTrue(AppRun.waitFor(() -> ContentEndpoints.of(backend.server).follows("M10003", "M10002"), 3000));
        // On this screen the follow button is the view with id tv_back_to_my.
        assertEquals("已关注", ((TextView) zone.findViewById(R.id.tv_back_to_my)).getText().toString());
        // another member unfollowed in the feed, as CategorySection posts it, leaves this member's button as it is
        RxCategoryModel other = new RxCategoryModel("M10001");
        other.setFollow(false);
        RxBus.get().post(new RxEvent("follow", other));
        // The condition is never true, so this just lets 300 ms pass for the event to be handled;
        // the result is ignored.
        AppRun.waitFor(() -> false, 300);
        // The event named M10001, not this zone's member, so the button text must not change.
        assertEquals("已关注", ((TextView) zone.findViewById(R.id.tv_back_to_my)).getText().toString());

        zone.findViewById(R.id.ll_my_star).performClick();
        View likes = AppRun.open(AppRun.nextScreen(1000)).getWindow().getDecorView();
        assertTrue(AppRun.waitFor(() -> AppRun.visibleTexts(likes).containsAll(Arrays.asList("TA的点赞", "新车提车作业：三个月用车感受", "夜景航拍")), 3000));
    }
}
