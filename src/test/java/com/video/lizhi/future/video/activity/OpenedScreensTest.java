/*
 * Opens list and detail screens the way the app does. Some are reached by clicking through from
 * the home tab, the all-videos screen or the me tab, others through a static start helper, and
 * each is checked for the rows and ids it shows against the app server's data. The helpers run in
 * order: more or next captures the Intent the previous screen started and builds the new activity
 * from it. Then shown waits for rv_list's adapter and lays the window out so rows are bound, and
 * titles or tap read or click those rows. In the history test, login switches the signed-in
 * account between checks, which changes what the history screen lists.
 */
package com.video.lizhi.future.video.activity;

import static com.video.lizhi.MainLooper.await;
import static com.video.lizhi.MainLooper.find;
import static com.video.lizhi.MainLooper.layout;
import static com.video.lizhi.MainLooper.login;
import static com.video.lizhi.MainLooper.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.video.lizhi.R;
import com.video.lizhi.future.main.acitivity.MainActivity;
import com.video.lizhi.future.rankalbum.activity.AllBumNewActivity;
import com.video.lizhi.future.search.SearchActivity;
import com.video.lizhi.future.user.activity.HistoryActivity;
import com.video.lizhi.future.video.view.MyVideoThmeRecyclerView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stubserver.AppStubServer;

/** The screens opened with what their callers hand them, against the app stub server (stubs/stubserver/app-data). */
@RunWith(RobolectricTestRunner.class)
public class OpenedScreensTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // Started once for the class; every screen's requests are answered from the data it holds,
        // which the asserted titles, ids and counts depend on.
        AppStubServer.start();
    }

    /** The screen that the "查看更多" of the home tab's section opens, once its list has rows. */
    private static Activity more(String section) throws Exception {
        // The home sections exist only after the home feed arrives, so the first RecyclerView's
        // adapter is awaited before anything is searched.
        Activity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        View root = home.getWindow().getDecorView();
        await(() -> ((RecyclerView) find(root, RecyclerView.class, null).get(0)).getAdapter() != null);
        // A large layout size lets sections far down the home list be bound and found without
        // scrolling.
        layout(home, 30000);
        // Each MyVideoThmeRecyclerView is one section; only the one whose texts hold the section
        // title gets its rl_adds tapped.
        for (View view : find(root, MyVideoThmeRecyclerView.class, null)) {
            if (texts(view).contains(section)) {
                view.findViewById(R.id.rl_adds).performClick();
            }
        }
        // The section decides which screen opens, so the class is read from the started Intent
        // instead of being fixed; these tests see TVHotActivity and AllBumNewActivity.
        Intent intent = shadowOf(home).getNextStartedActivity();
        // asSubclass turns the loaded class into a Class of Activity for buildActivity, throwing
        // ClassCastException if the Intent named anything else.
        return shown(Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get());
    }

    /** Waits until the activity's list has an adapter, and lays it out. */
    private static <T extends Activity> T shown(T activity) throws Exception {
        RecyclerView list = activity.findViewById(R.id.rv_list);
        await(() -> list.getAdapter() != null);
        // The layout pass binds the rows, since find and texts only see views that exist.
        layout(activity, 3000);
        return activity;
    }

    /** Taps the cover of the item titled title; the detail screen it starts, and the news_id handed to it. */
    private static String tap(Activity activity, String title) {
        ((View) find(activity.findViewById(R.id.rv_list), TextView.class, title).get(0).getParent()).findViewById(R.id.iv_cover).performClick();
        // The title's parent is the row, whose iv_cover was clicked; the detail's Intent is then
        // taken from the list screen's shadow.
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Short class name relative to the app package plus the news_id extra, e.g.
        // ".future.video.activity.TVNotVideoActivity 102".
        return next.getComponent().getShortClassName() + " " + next.getStringExtra("news_id");
    }

    private static List<String> titles(Activity activity) {
        // Visible texts of every bound row in view order; callers use containsAll, so other texts
        // in the rows do not matter.
        return texts(activity.findViewById(R.id.rv_list));
    }

    @Test
    public void sectionMoreListsTheItemsTheSectionCarries() throws Exception {
        Activity hot = more("电影精选");
        assertTrue(hot instanceof TVHotActivity);
        assertEquals("电影精选", ((TextView) hot.findViewById(R.id.tv_title)).getText().toString());
        assertTrue(titles(hot).containsAll(List.of("夏日回声", "雾港", "白鹭湾", "深海计划", "长夜")));
        // An item of this section opens the non-video screen, here with id 102, unlike the special
        // list below whose item opens TVParticularsActivity.
        assertEquals(".future.video.activity.TVNotVideoActivity 102", tap(hot, "长夜"));
    }

    @Test
    public void specialMoreListsTheSpecialTheServerHolds() throws Exception {
        Activity special = more("精彩综艺");
        assertTrue(special instanceof AllBumNewActivity);
        // The title comes from the special the server holds, "综艺与好剧", not from the section name
        // "精彩综艺" that was tapped.
        assertEquals("综艺与好剧", ((TextView) special.findViewById(R.id.tv_title)).getText().toString());
        assertTrue(titles(special).containsAll(List.of("星河夜谈", "云端来信", "远方的灯", "山海之间")));
        // Exactly 4 checks that no rows are added beyond the special's four items.
        assertEquals(4, ((RecyclerView) special.findViewById(R.id.rv_list)).getAdapter().getItemCount());
        assertEquals(".future.video.activity.TVParticularsActivity 206", tap(special, "远方的灯"));
    }

    @Test
    public void searchShowsTheItemsWhoseTitleHoldsTheKeyword() throws Exception {
        Activity all = Robolectric.buildActivity(AllVideoActivity.class).setup().get();
        // The search field on the all-videos screen starts SearchActivity; the keyword is typed
        // and submitted through tv_search before the list is awaited.
        all.findViewById(R.id.his_search).performClick();
        Activity search = Robolectric.buildActivity(SearchActivity.class, shadowOf(all).getNextStartedActivity()).setup().get();
        ((EditText) search.findViewById(R.id.et_search)).setText("长");
        search.findViewById(R.id.tv_search).performClick();
        shown(search);
        // Exactly two served titles contain "长", the two listed next.
        assertEquals(2, ((RecyclerView) search.findViewById(R.id.rv_list)).getAdapter().getItemCount());
        assertTrue(titles(search).containsAll(List.of("风起长安路", "长夜")));
        assertEquals(".future.video.activity.TVParticularsActivity 207", tap(search, "风起长安路"));
    }

    @Test
    public void aSearchThatMatchesNothingSaysSo() throws Exception {
        Activity all = Robolectric.buildActivity(AllVideoActivity.class).setup().get();
        // statrt hands the keyword over in the Intent, so the screen searches at once and shows
        // the keyword in its field.
        SearchActivity.statrt(all, "不存在的片名");
        Activity search = shown(Robolectric.buildActivity(SearchActivity.class, shadowOf(all).getNextStartedActivity()).setup().get());
        assertEquals("不存在的片名", ((EditText) search.findViewById(R.id.et_search)).getText().toString());
        // With no match the list is hidden and the message sits elsewhere in the window, so the
        // whole decor view is searched.
        assertTrue(texts(search.getWindow().getDecorView()).contains("没有找到相关内容"));
        assertEquals(View.GONE, search.findViewById(R.id.rv_list).getVisibility());
    }

    /** The screen that the activity started last, which must be of the type, created. */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        // Checking the type here makes a wrong screen fail at once instead of later as a missing
        // view.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static List<String> screenTexts(Activity activity) {
        // Laid out again on each call because await re-runs the check, and rows that arrived since
        // the last pass must be laid out to be read.
        layout(activity, 1920);
        return texts(activity.getWindow().getDecorView());
    }

    @Test
    public void particularsShowTheCatalogueItemAndAnUnknownIdTheLoadError() throws Exception {
        Activity app = Robolectric.buildActivity(Activity.class).setup().get();
        TVParticularsActivity.instens(app, "203");
        Activity item = next(app, TVParticularsActivity.class);
        // Heading, title, subtitle and synopsis must all show together, and the loading text must
        // then be gone.
        await(() -> screenTexts(item).containsAll(List.of("影视详情", "夏日回声", "乐队少年的公路之旅", "一支高中乐队驾车穿越西北去参加音乐节。")));
        assertFalse(screenTexts(item).contains("加载中..."));

        // An id the server does not hold leaves the same screen showing "加载出错..." instead.
        TVParticularsActivity.instens(app, "999");
        Activity unknown = next(app, TVParticularsActivity.class);
        await(() -> screenTexts(unknown).contains("加载出错..."));
    }

    @Test
    public void historyShowsTheModesListAndOpensAnItemsDetail() throws Exception {
        // The account decides what is listed: the QQ user has watched items and favourites, while
        // the WeChat user logged in below has nothing in mode 1.
        login("test-qq-user", "qq");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Going through the me tab's rl_histore opens the screen in the mode titled "观看历史".
        main.findViewById(R.id.tab_me).performClick();
        main.findViewById(R.id.rl_histore).performClick();
        Activity history = next(main, HistoryActivity.class);
        // Each item shows how far it was watched, e.g. "观看至21:00" for 山海之间.
        await(() -> screenTexts(history).containsAll(List.of("观看历史", "山海之间", "观看至21:00", "长夜", "观看至05:00")));
        assertFalse(screenTexts(history).contains("暂无内容"));
        ((RecyclerView) history.findViewById(R.id.rv_list)).findViewHolderForAdapterPosition(0).itemView.performClick();
        // Row 0 opens the non-video screen with id 101; which detail screen a row opens depends on
        // the item, as row 1 of the favourites opens TVParticularsActivity.
        Intent coming = shadowOf(history).getNextStartedActivity();
        assertEquals(TVNotVideoActivity.class.getName(), coming.getComponent().getClassName());
        assertEquals("101", coming.getStringExtra("news_id"));

        // Mode 2 opens the list titled "我的收藏".
        HistoryActivity.startActivity(main, 2);
        Activity saved = next(main, HistoryActivity.class);
        await(() -> screenTexts(saved).containsAll(List.of("我的收藏", "夏日回声", "深海计划", "观看至01:30")));
        ((RecyclerView) saved.findViewById(R.id.rv_list)).findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent released = shadowOf(saved).getNextStartedActivity();
        assertEquals(TVParticularsActivity.class.getName(), released.getComponent().getClassName());
        assertEquals("209", released.getStringExtra("news_id"));

        login("test-weixin-user", "wechat");
        // With the second account, mode 1 lists nothing, so the empty text shows and the adapter
        // holds zero rows.
        HistoryActivity.startActivity(main, 1);
        Activity empty = next(main, HistoryActivity.class);
        await(() -> screenTexts(empty).contains("暂无内容"));
        assertEquals(0, ((RecyclerView) empty.findViewById(R.id.rv_list)).getAdapter().getItemCount());
    }
}
