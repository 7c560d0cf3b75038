/*
 * Drives the actor, non-video item, web player and book-city screens under Robolectric against a
 * local app server, checking what each shows once its loads finish. Each test builds a screen from
 * an Intent. The Intent is either made by hand or captured through the caller's shadow after a
 * static start helper runs. The test then polls with await until the asynchronous answer has
 * filled the views, and only then asserts on their visible text, which texts flattens into one
 * string for contains checks.
 */
package com.video.lizhi.future.video.activity;

import static com.video.lizhi.MainLooper.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.video.lizhi.MainLooper;
import com.video.lizhi.R;
import com.video.lizhi.book.BookCityActivity;
import com.video.lizhi.utils.SpannableFoldTextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubserver.AppStubServer;

/** The detail screens against the app stub server (stubs/stubserver/app-data). */
@RunWith(RobolectricTestRunner.class)
public class DetailScreensTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // Runs once before any test, so every screen's requests have something to answer them; the
        // titles, ids and counts asserted below are tied to the data it serves.
        AppStubServer.start();
    }

    /** The texts of the visible views under the view, one a line. */
    private static String texts(View view) {
        // Joining with newlines keeps each view's text separate, so a contains check on a title
        // without a newline cannot match across two neighbouring views.
        return String.join("\n", MainLooper.texts(view));
    }

    private static Activity actor(String id) {
        // The screen reads the id from the "actorid" extra; setup() takes the activity through
        // create, start and resume, but the network answer is not waited for here, so callers
        // poll.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActorDetailActivity.class);
        intent.putExtra("actorid", id);
        return Robolectric.buildActivity(ActorDetailActivity.class, intent).setup().get();
    }

    @Test
    public void actorScreenShowsTheActorHisWorksAndOpensHisIntro() throws Exception {
        Activity activity = actor("1");
        RecyclerView list = activity.findViewById(R.id.wrl_actorlist);
        // Both conditions are needed because the adapter can be attached before the response fills
        // it; "长夜" is one of actor 1's works in the served data.
        await(() -> list.getAdapter() != null && texts(list).contains("长夜"));
        String shown = texts(list);
        assertTrue(shown, shown.contains("林晓") && shown.contains("山海之间") && shown.contains("相关演员"));

        SpannableFoldTextView intro = activity.findViewById(R.id.txt_introduction);
        // The intro starts folded. The first ClickableSpan on its text is the expand link, and
        // calling its onClick directly replaces a touch on the span; afterwards the full text ends
        // with "收起".
        assertTrue(intro.getText().toString().endsWith("...展开"));
        Spanned text = (Spanned) intro.getText();
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(intro);
        assertTrue(intro.getText().toString().endsWith("喜爱。 收起"));

        // Tapping the header must start ActorIntroActivity; getNextStartedActivity pops the
        // recorded Intent, and its birthday extra shows the loaded detail is handed along in the
        // Intent.
        activity.findViewById(R.id.rl_actor_top).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActorIntroActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1988-05-12", next.getStringExtra("birthday"));
    }

    @Test
    public void unknownActorShowsTheErrorLayout() throws Exception {
        // 999 is not on the server; 3 is, with no detail (data null)
        for (String id : new String[]{"999", "3"}) {
            // A missing record and a record whose data is null take the same failure path: the
            // list is hidden, "加载失败" appears, and the same toast is raised.
            Activity activity = actor(id);
            View list = activity.findViewById(R.id.wrl_actorlist);
            // The error text is looked for in the list's parent because the list itself is GONE,
            // and texts collects only visible views.
            await(() -> list.getVisibility() == View.GONE && texts((View) list.getParent()).contains("加载失败"));
            assertEquals("请检查您的网络", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void notVideoScreenShowsTheItemCastCommentsAndTheNextPage() throws Exception {
        // A bare Activity serves only as the caller, so the static startActivity helper runs and
        // the Intent it builds can be captured and replayed.
        Activity app = Robolectric.buildActivity(Activity.class).setup().get();
        TVNotVideoActivity.startActivity(app, "101");
        Intent intent = shadowOf(app).getNextStartedActivity();
        TVNotVideoActivity activity = Robolectric.buildActivity(TVNotVideoActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.wl_list);
        // 21 is the row count the served data gives item 101 before any further page is requested.
        await(() -> list.getAdapter().getItemCount() == 21);
        String header = texts(activity.findViewById(R.id.title_img_root)) + texts(activity.findViewById(R.id.ll_brief));
        assertTrue(header, header.contains("山海之间") && header.contains("周远"));

        // Scrolling to the last row makes the screen ask for the next page, which takes the count
        // from 21 to 24; scrolling to the new last row then binds it so "观众23" becomes visible.
        list.scrollToPosition(20);
        await(() -> list.getAdapter().getItemCount() == 24);
        list.scrollToPosition(23);
        await(() -> texts(list).contains("观众23"));
    }

    @Test
    public void webPlayerShowsThePageAndRefusesAnEmptyUrl() {
        Activity app = Robolectric.buildActivity(Activity.class).setup().get();
        // An empty URL is refused before anything starts: no Intent is recorded, and a toast gives
        // the failure.
        MyVideoPlayActivity.startVideoWebView(app, "片名", "");
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals("获取播放数据失败", ShadowToast.getTextOfLatestToast());

        MyVideoPlayActivity.startVideoWebView(app, "片名", "http://127.0.0.1/page");
        // The controller is kept, not only the activity, so the test can later step the lifecycle
        // through pause, resume, stop and destroy.
        ActivityController<MyVideoPlayActivity> screen = Robolectric.buildActivity(MyVideoPlayActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        Activity activity = screen.get();
        assertEquals("片名", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        WebView web = activity.findViewById(R.id.my_web);
        // The WebView's shadow records the last loadUrl, showing that the URL extra reached the
        // page.
        assertEquals("http://127.0.0.1/page", shadowOf(web).getLastLoadedUrl());
        // the page pauses and resumes with the screen
        screen.pause();
        assertTrue(shadowOf(web).wasOnPauseCalled());
        screen.resume();
        assertTrue(shadowOf(web).wasOnResumeCalled());

        // a link followed, then 返回 to the first page: the back button stays and finishes the screen
        assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://127.0.0.1/link"));
        shadowOf(web).pushEntryToHistory("http://127.0.0.1/page");
        shadowOf(web).pushEntryToHistory("http://127.0.0.1/link");
        // With history behind the current page, the close button is shown next to back.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ib_back_close).getVisibility());
        // The first back press goes back one page; with only the first page left, the close button
        // hides and back stays.
        activity.findViewById(R.id.ib_back).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.ib_back_close).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ib_back).getVisibility());
        // A back press with no history left finishes the screen instead of navigating.
        activity.findViewById(R.id.ib_back).performClick();
        assertTrue(activity.isFinishing());
        // Destroying the screen must also destroy its WebView.
        screen.pause().stop().destroy();
        assertTrue(shadowOf(web).wasDestroyCalled());
    }

    @Test
    public void bookCityStartsWithoutALayout() {
        Activity app = Robolectric.buildActivity(Activity.class).setup().get();
        BookCityActivity.start(app);
        Activity activity = Robolectric.buildActivity(BookCityActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // android.R.id.content is the frame that setContentView fills; zero children means the
        // activity set no layout of its own.
        assertEquals(0, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildCount());
    }
}
