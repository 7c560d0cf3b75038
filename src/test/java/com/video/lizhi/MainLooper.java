package com.video.lizhi;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.video.lizhi.server.api.API_User;
import com.video.lizhi.server.entry.User;
import com.video.lizhi.utils.logic.UserManager;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The tests' helpers: the wait for answers that come from other threads onto the main looper, the screen's views, a login. */
public class MainLooper {

    /** Runs the main looper until the condition holds (one that throws doesn't yet); fails when it doesn't within 15 s. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1500 && !holds(condition); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    private static boolean holds(BooleanSupplier condition) {
        try {
            return condition.getAsBoolean();
        } catch (RuntimeException notYet) {
            return false;
        }
    }

    /** Runs the main looper and lays the activity's window out, 1080 px wide and height px high. */
    public static void layout(Activity activity, int height) {
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, height);
    }

    /** The visible views of a type under root, those with the given text when text is not null. */
    public static List<View> find(View root, Class<?> type, String text) {
        List<View> found = new ArrayList<>();
        if (root.getVisibility() != View.VISIBLE) {
            return found;
        }
        if (type.isInstance(root) && (text == null || text.equals(((TextView) root).getText().toString()))) {
            found.add(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(find(((ViewGroup) root).getChildAt(i), type, text));
            }
        }
        return found;
    }

    /** The texts of the visible TextViews under root, in order. */
    public static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        for (View view : find(root, TextView.class, null)) {
            texts.add(((TextView) view).getText().toString());
        }
        return texts;
    }

    /** Logs in the app server's user of that third-party identity (from: qq, wechat) and keeps it, as the login screen does. */
    public static void login(String unionId, String from) throws InterruptedException {
        User[] user = new User[1];
        API_User.ins().thirdLogin("test", unionId, "token", from, (data, code, msg, id, cache) -> {
            user[0] = User.formatUser(data.toString());
            return false;
        });
        await(() -> user[0] != null);
        UserManager.ins().saveUserInfo(user[0]);
    }
}
