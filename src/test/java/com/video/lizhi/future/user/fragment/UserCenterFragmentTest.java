/*
 * Robolectric tests of MainActivity's 我的 tab against AppStubServer: the header's login state, the
 * watch history, the full-screen ad reported to the server, and menu entries that open other
 * screens. openMeTab builds a resumed MainActivity and clicks tab_me, then idles the looper so the
 * switch runs. It checks that home_content went from VISIBLE to GONE and lays the window out 1920
 * px high. The server is shared by the class, so ad checks count only the reports after a size
 * taken before the tab opens.
 */
package com.video.lizhi.future.user.fragment;

import static com.video.lizhi.MainLooper.await;
import static com.video.lizhi.MainLooper.layout;
import static com.video.lizhi.MainLooper.login;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.video.lizhi.R;
import com.video.lizhi.future.login.LoginActivity;
import com.video.lizhi.future.main.acitivity.MainActivity;
import com.video.lizhi.information.SettingActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import stubserver.AppStubServer;

/** The "我的" tab in MainActivity against the app stub server (stubs/stubserver/app-data). */
@RunWith(RobolectricTestRunner.class)
public class UserCenterFragmentTest {

    private static AppStubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppStubServer.start();
    }

    /** MainActivity after a click on its 我的 tab, laid out. */
    private static MainActivity openMeTab() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.home_content).getVisibility());
        activity.findViewById(R.id.tab_me).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, activity.findViewById(R.id.home_content).getVisibility());
        layout(activity, 1920);
        return activity;
    }

    @Test
    public void meTabShowsTheUsersHistoryAndTheDaysFullScreenAd() throws Exception {
        // Login comes first, so the tab loads this user's history.
        login("test-qq-user", "qq");
        int before = server.adReports().size();

        MainActivity activity = openMeTab();
        RecyclerView history = activity.findViewById(R.id.user_history);
        // The history arrives after the layout, so the wait is followed by another layout that
        // binds its rows.
        await(() -> history.getAdapter().getItemCount() == 2);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_his).getVisibility());
        layout(activity, 1920);
        View second = history.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("长夜", ((TextView) second.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("观看至05:00", ((TextView) second.findViewById(R.id.tv_time)).getText().toString());

        // the full screen ad of the server's list for adUsercenter: its first network (GDT) shows
        await(() -> server.adReports().size() > before && server.adReports().get(before).get("kind").getAsString().equals("path"));
        JsonObject shown = server.adReports().get(before).getAsJsonObject("ads").getAsJsonArray("ads").get(0).getAsJsonObject();
        assertEquals("1", shown.get("ad_company_id").getAsString());
        assertEquals("1", shown.get("ad_request_type").getAsString());

        // shown again the same day: no second ad
        activity.findViewById(R.id.tab_home).performClick();
        activity.findViewById(R.id.tab_me).performClick();
        // No event signals that no second ad appeared, so the test idles for about 3 s (30 × 100
        // ms) before counting.
        for (int i = 0; i < 30; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Counts the path reports since the baseline, across both openings of the tab.
        assertEquals(1, server.adReports().stream().skip(before).filter(r -> r.get("kind").getAsString().equals("path")).count());
    }

    @Test
    public void weChatLoginShowsTheUsersNickname() throws Exception {
        MainActivity activity = openMeTab();
        TextView header = activity.findViewById(R.id.tv_login_conetnt);
        // The header's text while logged out, before the WeChat click.
        assertEquals("登录/注册", header.getText().toString());

        activity.findViewById(R.id.iv_wx).performClick();
        // The header reads the nickname only after the login and the user info have come back.
        await(() -> "微信用户".contentEquals(header.getText()));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.usercenter_info).getVisibility());
        assertEquals("微信用户", ((TextView) activity.findViewById(R.id.user_name)).getText().toString());

        // the user info answering once the tab is destroyed is ignored
        UserCenterFragment fragment = (UserCenterFragment) activity.getSupportFragmentManager().findFragmentById(R.id.me_content);
        // commitNow removes the fragment at once, so the answer below arrives at a destroyed tab.
        // The test passes only if that answer throws nothing.
        activity.getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
        fragment.userDataCall.succeed();
    }

    @Test
    public void menuEntryNeedingLoginOpensLoginWhileLoggedOut() {
        MainActivity activity = openMeTab();
        RecyclerView menu = activity.findViewById(R.id.user_itims);
        // The first entry opens SettingActivity directly, even while logged out.
        menu.findViewHolderForAdapterPosition(0).itemView.performClick();
        ShadowActivity shadow = shadowOf(activity);
        assertEquals(SettingActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());

        UserCenterFragment fragment = (UserCenterFragment) activity.getSupportFragmentManager().findFragmentById(R.id.me_content);
        // The menu listener is called directly with the entry's title, not through a click on its
        // row.
        fragment.menuClickListener.onMenuClick("我的收藏");
        ShadowActivity.IntentForResult login = shadow.getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        // The login screen is started for a result, with this request code.
        assertEquals(10003, login.requestCode);
    }
}
