/*
 * Runs the app's ad loaders against the ad network classes in stubs/ and checks what each
 * waterfall shows, which callbacks its caller gets, and what it reports. A waterfall is a list of
 * company:code entries tried in turn. list builds one from JSON, Changer counts the caller's
 * callbacks, and pathsSince reads the path reports the app posts to the server once a waterfall
 * ends. Tests note the report count before loading and then await new path reports, so reports
 * from earlier tests are skipped.
 */
package com.video.lizhi.utils.ad;

import static com.video.lizhi.MainLooper.await;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.video.lizhi.R;
import com.video.lizhi.server.entry.NewAdSubstituteAll;
import com.video.lizhi.utils.ADQtAndSteamAdutils;
import com.video.lizhi.utils.ADRecursionCallHelper;
import com.video.lizhi.utils.ADShowChanger;
import com.video.lizhi.utils.ADlistUtils;
import com.video.lizhi.utils.BaseActivity;
import com.video.lizhi.utils.GsonUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import stubserver.AppStubServer;

/**
 * The ad waterfalls through the ad network stand-ins (an empty code id is a load error), with the
 * path reports going to the app stub server.
 */
@RunWith(RobolectricTestRunner.class)
public class AdWaterfallTest {

    /**
     * Kept so tests can read the reports the server has received; the list grows across tests,
     * hence the counts taken before each load.
     */
    private static AppStubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppStubServer.start();
    }

    /** A waterfall's list from "company:code" pairs (close button shown). */
    private static ArrayList<NewAdSubstituteAll> list(String... entries) {
        StringBuilder json = new StringBuilder("[");
        for (String entry : entries) {
            // The -1 limit keeps a trailing empty string, so "1:" yields an empty code id instead
            // of a one-element array on which parts[1] would throw.
            String[] parts = entry.split(":", -1);
            // A comma goes before every entry but the first, since the builder then holds more
            // than "["; e.g. ("1:", "2:csj-feed") gives two objects, the first with code_id "".
            json.append(json.length() > 1 ? "," : "").append("{\"ad_company_id\":\"").append(parts[0])
                    .append("\",\"code_id\":\"").append(parts[1]).append("\",\"show_close_btn\":1}");
        }
        return GsonUtils.jsonToList(json.append("]").toString(), NewAdSubstituteAll.class);
    }

    /** Counts what the caller of a placement is told. */
    private static class Changer implements ADShowChanger {
        /**
         * over counts timerOut calls, which the tests expect once when an ad has ended; errors
         * counts showError calls.
         */
        int over;
        int errors;

        @Override
        public void timerOut() {
            over++;
        }

        @Override
        public void showError(String msg) {
            errors++;
        }
    }

    /** The entries of the path reports sent since the count given, as company:type (1 shown, 2 failed). */
    private static List<String> pathsSince(int count) {
        List<String> path = new ArrayList<>();
        List<JsonObject> reports = server.adReports();
        // Only reports past count are read; each path report lists under ads.ads one entry per
        // network tried, in the order they were tried.
        for (JsonObject report : reports.subList(count, reports.size())) {
            if (report.get("kind").getAsString().equals("path")) {
                JsonArray ads = report.getAsJsonObject("ads").getAsJsonArray("ads");
                for (int i = 0; i < ads.size(); i++) {
                    JsonObject ad = ads.get(i).getAsJsonObject();
                    path.add(ad.get("ad_company_id").getAsString() + ":" + ad.get("ad_request_type").getAsString());
                }
            }
        }
        return path;
    }

    @Test
    public void feedAdRendersIntoItsContainer() throws Exception {
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        container.setLayoutParams(new ViewGroup.LayoutParams(0, 0));
        HashMap<Integer, View> cache = new HashMap<>();
        int[] removed = {0};
        // Company 1 with no code id fails, so the waterfall moves on to company 2, which renders;
        // the lambda counts each removal request.
        ADlistUtils.ins().loadAllAdList(activity, container, 3, cache, () -> removed[0]++, list("1:", "2:csj-feed"));

        assertEquals(View.VISIBLE, container.getVisibility());
        assertEquals(2, container.getChildCount()); // the CSJ ad and its close button
        // The cache maps the position passed in, 3, to the rendered ad view, which is the
        // container's first child.
        assertEquals(container.getChildAt(0), cache.get(3));
        // iv_x is the close button; tapping it must call the removal callback exactly once.
        container.findViewById(R.id.iv_x).performClick();
        assertEquals(1, removed[0]);
    }

    @Test
    public void preRollShowsTheNetworksAdAndItsMark() {
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        int[] shown = {0};
        // Only showSucceed is overridden, to count that the ad showed; the constructor gets null.
        ADRecursionCallHelper helper = new ADRecursionCallHelper(null) {
            @Override
            public void showSucceed(NewAdSubstituteAll ad, ArrayList<NewAdSubstituteAll> ads) {
                shown[0]++;
            }
        };
        ArrayList<NewAdSubstituteAll> ads = list("25:meishu-banner");
        ADQtAndSteamAdutils qt = new ADQtAndSteamAdutils();
        // The sole entry is removed and passed as the ad to try, leaving an empty remainder with
        // nothing to fall back to.
        qt.loadQtAds(activity, "25", ads.remove(0), ads, new ADData("1"), helper, container, false, true);
        // After the mark is set, the container holds two children, and the ImageView ico among
        // them must be visible.
        qt.setAdIco();

        assertEquals(1, shown[0]);
        assertEquals(2, container.getChildCount());
        assertEquals(View.VISIBLE, ((ImageView) container.findViewById(R.id.ico)).getVisibility());
    }

    @Test
    public void fullScreenWaterfallOverAnEmptyListTellsTheCallerOnce() {
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        Changer changer = new Changer();
        // An empty list has no network to try, so the caller gets one showError and no timerOut.
        ADQPVideoUtils.ins().LoadQPVideo(activity, new ArrayList<>(), 0, null, null, changer);
        assertEquals(1, changer.errors);
        assertEquals(0, changer.over);
    }

    @Test
    public void fullScreenAdEndsOnTheSecondNetworkAndReportsThePath() throws Exception {
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        int before = server.adReports().size();
        Changer changer = new Changer();
        // 红鹭 (5) plays to its end and closes
        ADQPVideoUtils.ins().LoadQPVideo(activity, list("2:", "5:hl-full"), 0, null, null, changer);
        // The path report is posted when the waterfall ends, so waiting for it also waits for the
        // ad to finish.
        await(() -> !pathsSince(before).isEmpty());

        assertEquals(1, changer.over);
        assertEquals(0, changer.errors);
        assertEquals(List.of("2:2", "5:1"), pathsSince(before));
    }

    @Test
    public void rewardWaterfallWhoseFirstNetworkFailsEndsOnTheSecond() throws Exception {
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        int before = server.adReports().size();
        Changer changer = new Changer();
        // Same shape for the reward loader: company 2 fails, company 1 shows, and timerOut arrives
        // once.
        ADJLVideoUtils.ins().LoadJLVideo(activity, list("2:", "1:gdt-reward"), 0, null, changer);
        await(() -> !pathsSince(before).isEmpty());

        assertEquals(1, changer.over);
        assertEquals(0, changer.errors);
        assertEquals(List.of("2:2", "1:1"), pathsSince(before));
    }
}
