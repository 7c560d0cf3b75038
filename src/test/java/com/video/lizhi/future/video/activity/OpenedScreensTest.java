package com.video.lizhi.future.video.activity;

import static com.video.lizhi.MainLooper.await;
import static com.video.lizhi.MainLooper.layout;
import static com.video.lizhi.MainLooper.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.video.lizhi.R;
import com.video.lizhi.future.main.acitivity.MainActivity;
import com.video.lizhi.future.user.activity.HistoryActivity;
import com.video.lizhi.server.api.API_User;
import com.video.lizhi.server.entry.User;
import com.video.lizhi.utils.logic.UserManager;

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
        AppStubServer.start();
    }

    /** The screen that the activity started last, which must be of the type, created. */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static List<String> shown(Activity activity) {
        layout(activity, 1920);
        return texts(activity.getWindow().getDecorView());
    }

    private static void login(String unionId, String from) throws Exception {
        User[] user = new User[1];
        API_User.ins().thirdLogin("test", unionId, "token", from, (data, code, msg, id, cache) -> {
            user[0] = User.formatUser(data.toString());
            return false;
        });
        await(() -> user[0] != null);
        UserManager.ins().saveUserInfo(user[0]);
    }

    @Test
    public void particularsShowTheCatalogueItemAndAnUnknownIdTheLoadError() throws Exception {
        Activity app = Robolectric.buildActivity(Activity.class).setup().get();
        TVParticularsActivity.instens(app, "203");
        Activity item = next(app, TVParticularsActivity.class);
        await(() -> shown(item).containsAll(List.of("影视详情", "夏日回声", "乐队少年的公路之旅", "一支高中乐队驾车穿越西北去参加音乐节。")));
        assertFalse(shown(item).contains("加载中..."));

        TVParticularsActivity.instens(app, "999");
        Activity unknown = next(app, TVParticularsActivity.class);
        await(() -> shown(unknown).contains("加载出错..."));
    }

    @Test
    public void historyShowsTheModesListAndOpensAnItemsDetail() throws Exception {
        login("test-qq-user", "qq");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_me).performClick();
        main.findViewById(R.id.rl_histore).performClick();
        Activity history = next(main, HistoryActivity.class);
        await(() -> shown(history).containsAll(List.of("观看历史", "山海之间", "观看至21:00", "长夜", "观看至05:00")));
        assertFalse(shown(history).contains("暂无内容"));
        ((RecyclerView) history.findViewById(R.id.rv_list)).findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent coming = shadowOf(history).getNextStartedActivity();
        assertEquals(TVNotVideoActivity.class.getName(), coming.getComponent().getClassName());
        assertEquals("101", coming.getStringExtra("news_id"));

        HistoryActivity.startActivity(main, 2);
        Activity saved = next(main, HistoryActivity.class);
        await(() -> shown(saved).containsAll(List.of("我的收藏", "夏日回声", "深海计划", "观看至01:30")));
        ((RecyclerView) saved.findViewById(R.id.rv_list)).findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent released = shadowOf(saved).getNextStartedActivity();
        assertEquals(TVParticularsActivity.class.getName(), released.getComponent().getClassName());
        assertEquals("209", released.getStringExtra("news_id"));

        login("test-weixin-user", "wechat");
        HistoryActivity.startActivity(main, 1);
        Activity empty = next(main, HistoryActivity.class);
        await(() -> shown(empty).contains("暂无内容"));
        assertEquals(0, ((RecyclerView) empty.findViewById(R.id.rv_list)).getAdapter().getItemCount());
    }
}
