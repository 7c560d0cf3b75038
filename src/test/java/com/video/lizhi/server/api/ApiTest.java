package com.video.lizhi.server.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonObject;
import com.nextjoy.library.net.JsonArrayCallback;
import com.nextjoy.library.net.JsonObjectCallback;
import com.nextjoy.library.net.StringResponseCallback;
import com.video.lizhi.AppConfig;
import com.video.lizhi.server.entry.User;
import com.video.lizhi.utils.logic.UserManager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stubserver.AppStubServer;

/** Each API class against the app stub server, whose data is in stubs/stubserver/app-data. */
@RunWith(RobolectricTestRunner.class)
public class ApiTest {

    private static AppStubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppStubServer.start();
    }

    /** One answer of any callback kind. */
    private static class Answer implements StringResponseCallback, JsonArrayCallback, JsonObjectCallback {
        Object data;
        Integer code;

        public boolean onStringResponse(String response, int code, String msg, int id, boolean fromCache) {
            return answered(response, code);
        }

        public boolean onJsonArrayResponse(JSONArray data, int code, String msg, int id, boolean fromCache) {
            return answered(data, code);
        }

        public boolean onJsonResponse(JSONObject data, int code, String msg, int id, boolean fromCache) {
            return answered(data, code);
        }

        private boolean answered(Object data, int code) {
            this.data = data;
            this.code = code;
            return false;
        }

        /** Runs the main looper until the answer arrives; its code. */
        int await() throws InterruptedException {
            for (int i = 0; i < 500 && code == null; i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            return code;
        }
    }

    @Test
    public void commentsArePagedByTheIndexCursor() throws Exception {
        Answer detail = new Answer();
        API_TV.ins().getNotVideoEpisodeList("test", "101", detail);
        assertEquals(200, detail.await());
        JSONObject item = new JSONObject((String) detail.data);
        assertEquals("山海之间", item.getString("title"));
        JSONArray first = item.getJSONArray("comments");
        assertEquals(20, first.length());

        Answer more = new Answer();
        API_TV.ins().getNotVideoCommentList("test", "101", first.getJSONObject(19).getInt("index"), more);
        assertEquals(200, more.await());
        JSONArray rest = new JSONArray((String) more.data);
        assertEquals(3, rest.length());
        assertEquals("观众21", rest.getJSONObject(0).getString("nickname"));
    }

    @Test
    public void unknownActorAnswersTheServersError() throws Exception {
        Answer answer = new Answer();
        API_TV.ins().getActorDetail("test", "999", answer);
        assertEquals(404, answer.await());
        assertNull(answer.data);
    }

    @Test
    public void loginFindsTheUserAndItsHistory() throws Exception {
        Answer login = new Answer();
        API_User.ins().thirdLogin("test", "test-qq-user", "access", "qq", login);
        assertEquals(200, login.await());
        UserManager.ins().saveUserInfo(User.formatUser(login.data.toString()));
        assertTrue(UserManager.ins().isLogin());

        Answer info = new Answer();
        AppConfig.requestUserInfo(() -> info.answered(UserManager.ins().getNickname(), 200));
        info.await();
        assertEquals("荔枝用户", info.data);

        Answer history = new Answer();
        API_User.ins().getReadList("test", 1, 1, history);
        assertEquals(200, history.await());
        assertEquals("长夜", ((JSONArray) history.data).getJSONObject(1).getString("title"));
    }

    @Test
    public void adReportsAreStored() throws Exception {
        Answer answer = new Answer();
        API_AD.ins().fxAdUpload("qumeng", 3, "9001", answer);
        assertEquals(200, answer.await());
        List<JsonObject> reports = server.adReports();
        JsonObject last = reports.get(reports.size() - 1);
        assertEquals("qumeng", last.get("network").getAsString());
        assertEquals("9001", last.get("code_id").getAsString());
    }
}
