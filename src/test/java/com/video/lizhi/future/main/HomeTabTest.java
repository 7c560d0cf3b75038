/*
 * Robolectric tests of MainActivity's home tab against AppStubServer's catalogue. They check the
 * adapter chosen for each column, its row counts, native ad rows, paging with the change button,
 * subscriptions, and the intents that item and "more" clicks start. Each test gets a fresh,
 * resumed MainActivity in home and waits until the screen's first RecyclerView has an adapter. It
 * then lays the window out 30000 px high, so that rows far down are bound and reachable by find
 * and texts. Views are found by walking the visible tree: a section by a title among its texts, a
 * cell as the parent of the TextView holding the item's title. Started activities are read back
 * from the shadow and not run, except AllVideoActivity, which is built from the captured intent.
 */
package com.video.lizhi.future.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static com.video.lizhi.MainLooper.find;
import static com.video.lizhi.MainLooper.layout;
import static com.video.lizhi.MainLooper.texts;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.video.lizhi.AppConfig;
import com.video.lizhi.Carapace.adapter.VideoRootTVThreeItemMaJiaAdapter;
import com.video.lizhi.Carapace.adapter.VideoRootTVTwoItemMaJiaAdapter;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;
import com.video.lizhi.MainLooper;
import com.video.lizhi.R;
import com.video.lizhi.constants.AppConstants;
import com.video.lizhi.future.main.acitivity.MainActivity;
import com.video.lizhi.future.search.SearchActivity;
import com.video.lizhi.future.video.activity.AllVideoActivity;
import com.video.lizhi.future.video.activity.TVNotVideoActivity;
import com.video.lizhi.future.video.activity.TVParticularsActivity;
import com.video.lizhi.future.video.holder.VideoRootTwoItemHolder;
import com.video.lizhi.future.video.view.MyVideoThmeRecyclerView;
import com.video.lizhi.server.entry.SkipListBean;
import com.video.lizhi.server.entry.TVSectionList;
import com.video.lizhi.server.entry.VideoThmeStyleModel;
import com.video.lizhi.utils.GsonUtils;
import com.video.lizhi.utils.PreferenceHelper;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import stubserver.AppStubServer;

/** The home tab with the stub server's first column (stubs/stubserver/app-data/catalogue.json). */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {

    private Activity home;

    @BeforeClass
    public static void startServer() throws Exception {
        // One server for the whole class, started before any activity asks it for data.
        AppStubServer.start();
    }

    @Before
    public void openHome() throws Exception {
        home = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(home);
    }

    /** Runs the main looper until the screen's list has rows, and lays the whole screen out. */
    private static RecyclerView await(Activity activity) throws InterruptedException {
        View root = activity.getWindow().getDecorView();
        // Until a RecyclerView is visible, list throws IndexOutOfBoundsException, which
        // MainLooper.await counts as not yet.
        MainLooper.await(() -> list(root).getAdapter() != null);
        // A RecyclerView binds only the rows that fit its height, so 30000 px makes every row
        // exist as a view before tests look for text.
        layout(activity, 30000);
        return list(root);
    }

    private static RecyclerView list(View root) {
        // The first match in depth-first order is the outer list, because the section grids nested
        // inside it come later in the walk.
        return (RecyclerView) find(root, RecyclerView.class, null).get(0);
    }

    /** The section titled name. */
    private MyVideoThmeRecyclerView section(String name) {
        for (View view : find(home.getWindow().getDecorView(), MyVideoThmeRecyclerView.class, null)) {
            // The match is on whole text equality against any visible text in the section, and the
            // first matching section wins.
            if (texts(view).contains(name)) {
                return (MyVideoThmeRecyclerView) view;
            }
        }
        // A missing section fails the test with its name, not with a null dereference.
        throw new AssertionError("no section " + name);
    }


    @Test
    public void homeTabShowsTheColumnsSectionsAdsAndItems() throws Exception {
        RecyclerView list = await(home);
        // The home column's default layout uses the three-per-row adapter.
        assertTrue(list.getAdapter() instanceof VideoRootTVThreeItemMaJiaAdapter);
        // 10 sections (the two ads loaded) and 10 items
        assertEquals(20, list.getAdapter().getItemCount());
        assertEquals(1003, list.getAdapter().getItemViewType(2));
        assertEquals(1004, list.getAdapter().getItemViewType(5));
        List<String> texts = texts(home.getWindow().getDecorView());
        assertTrue(texts.containsAll(List.of("今日推荐", "热播剧集", "电影精选", "追番", "广告", "分类推荐", "精彩综艺", "查看全部", "归途")));
        // subList(1, 6) skips the section's first text and takes the next five, in tree order.
        assertEquals(List.of("剧集", "电影", "远方的灯", "风起长安路", "归途"), texts(section("分类推荐")).subList(1, 6));
    }

    /** Both grids' ad sections: closing one keeps each ad below in its row, and an ad bound again in other rows moves there. */
    @Test
    public void closingAnAdKeepsTheAdsBelowInTheirRows() throws Exception {
        // The same scenario runs once with the two-column adapter and once with the three-column
        // one.
        for (boolean grid2 : new boolean[]{true, false}) {
            // a GDT ad above two CSJ ads
            ArrayList<TVSectionList> sections = GsonUtils.jsonToList("[{\"style\":\"ad\",\"adtype\":\"1\"},"
                    + "{\"style\":\"ad\",\"adtype\":\"2\"},{\"style\":\"ad\",\"adtype\":\"2\"}]", TVSectionList.class);
            // No wait follows these loads, so the test relies on their callbacks having set the
            // ads before the adapter first binds.
            new NativeUnifiedAD(home, "gdt", new NativeADUnifiedListener() {
                public void onADLoaded(List<NativeUnifiedADData> ads) { sections.get(0).setUnifiedADData(ads.get(0)); }
                public void onNoAD(AdError error) { }
            }).loadData(1);
            // Sections at index 1 and 2 each get a separate express ad.
            for (TVSectionList section : sections.subList(1, 3)) {
                new TTAdNative(home).loadNativeExpressAd(new AdSlot.Builder().setCodeId("csj").build(), new TTAdNative.NativeExpressAdListener() {
                    public void onError(int code, String message) { }
                    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) { section.setNativeExpressAd(ads.get(0)); }
                });
            }
            RecyclerView list = new RecyclerView(home);
            list.setLayoutManager(new LinearLayoutManager(home));
            // An empty item list leaves only the three ad sections as rows.
            RecyclerView.Adapter adapter = grid2 ? new VideoRootTVTwoItemMaJiaAdapter(home, new ArrayList<>(), sections, "x")
                    : new VideoRootTVThreeItemMaJiaAdapter(home, new ArrayList<>(), sections, "x");
            list.setAdapter(adapter);
            // Replaces home's content, so the layout calls below measure only this list.
            home.setContentView(list);
            layout(home, 30000);
            layout(home, 30000); // the GDT ad, exposed, shows its close button
            // The two express ads' views are taken before the close, for an identity check
            // afterwards.
            View first = ad(list, 1).getChildAt(0), second = ad(list, 2).getChildAt(0);
            // The close button in row 0 removes the first ad section, shifting the others up by
            // one.
            list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_x).performClick();
            layout(home, 30000);
            assertSame(first, ad(list, 0).getChildAt(0));
            // assertSame shows that the rows are re-bound to the same ad views and not to rebuilt
            // ones.
            assertSame(second, ad(list, 1).getChildAt(0));
            // the first ad bound again in a new row, then in another
            for (int i = 0; i < 2; i++) {
                // A fresh holder bound at position 0, which after the close is the first express
                // ad, receives that same view. A View has only one parent, so it must leave its
                // previous row each time.
                RecyclerView.ViewHolder row = adapter.createViewHolder(list, 1003);
                adapter.onBindViewHolder(row, 0);
                assertSame(first, ((ViewGroup) row.itemView.findViewById(R.id.banner_container)).getChildAt(0));
            }
        }
    }

    private static ViewGroup ad(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.banner_container);
    }

    @Test
    public void aColumnTabShowsThatColumnInItsGrid() throws Exception {
        RecyclerView list = await(home);
        // Clicks the first visible TextView reading 剧集, the column tab, which swaps the list's
        // adapter.
        find(home.getWindow().getDecorView(), TextView.class, "剧集").get(0).performClick();
        // The adapter type change shows that the new column's data has arrived.
        MainLooper.await(() -> list.getAdapter() instanceof VideoRootTVTwoItemMaJiaAdapter);
        layout(home, 30000);
        // the section 新剧 and 5 items
        assertEquals(6, list.getAdapter().getItemCount());
        assertTrue(texts(list).containsAll(List.of("新剧", "归途")));
    }

    @Test
    public void moreOpensAllVideoActivityWithTheSectionsList() throws Exception {
        section("热播剧集").findViewById(R.id.rl_adds).performClick();
        // getNextStartedActivity also removes the intent from the shadow's queue, so each check
        // reads a fresh one.
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(AllVideoActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("12", ((SkipListBean) intent.getSerializableExtra("listBean")).getNews_type());

        // Building the activity from the captured intent lets it request its own list from the
        // server.
        Activity all = Robolectric.buildActivity(AllVideoActivity.class, intent).setup().get();
        // Reuses the home helper: it waits for the list's adapter, then lays out tall.
        assertEquals(6, await(all).getAdapter().getItemCount());
        List<String> texts = texts(all.getWindow().getDecorView());
        assertTrue(texts.contains("归途"));
        assertFalse(texts.contains("夏日回声"));
        all.findViewById(R.id.his_search).performClick();
        // Its search button only starts SearchActivity, which the test reads from the shadow.
        assertEquals(SearchActivity.class.getName(), shadowOf(all).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void changeShowsTheNextBatchThenTheFirst() throws Exception {
        // The section's first batch, in cell order.
        assertEquals(List.of("云端来信", "北城旧事", "远方的灯", "风起长安路"), titles(section("热播剧集")));
        // The change button loads the next batch, which needs the layout below before its titles
        // are visible.
        section("热播剧集").findViewById(R.id.rl_fash).performClick();
        layout(home, 30000);
        // the batch's last item is null: its cell is hidden
        assertEquals(List.of("归途", "山海之间"), titles(section("热播剧集")));
        section("热播剧集").findViewById(R.id.rl_fash).performClick();
        layout(home, 30000);
        // After the last batch another click wraps back to the first batch.
        assertEquals("云端来信", titles(section("热播剧集")).get(0));
    }

    @Test
    public void aTwoColumnCellBoundAtMinusOneShowsTheFirstItemAtFullWidth() throws Exception {
        // The first RecyclerView inside the section is its item grid, and position 0 is its first
        // cell.
        RecyclerView grid = (RecyclerView) find(section("热播剧集"), RecyclerView.class, null).get(0);
        VideoRootTwoItemHolder cell = (VideoRootTwoItemHolder) grid.findViewHolderForAdapterPosition(0);
        cell.bind(home, -1, GsonUtils.jsonToList("[{\"title\":\"全景\",\"news_type\":\"11\"}]", VideoThmeStyleModel.class));
        // Position -1 makes the cover take the full screen width.
        assertEquals(AppConfig.getScreenWidth(), cell.cv_cover_root.getLayoutParams().width);
        assertEquals(List.of("全景"), titles(cell.itemView));
    }

    private static List<String> titles(View section) {
        List<String> titles = new ArrayList<>();
        for (View view : find(section, TextView.class, null)) {
            // Only tv_title views count, so other texts in a cell, such as subscribe labels, are
            // left out.
            if (view.getId() == R.id.tv_title) {
                titles.add(((TextView) view).getText().toString());
            }
        }
        return titles;
    }

    @Test
    public void anItemOpensItsDetailScreen() throws Exception {
        cell(section("电影精选"), "雾港").findViewById(R.id.iv_cover).performClick();
        Intent released = shadowOf(home).getNextStartedActivity();
        assertEquals(TVParticularsActivity.class.getName(), released.getComponent().getClassName());
        // Each detail screen receives the item's id as a string extra under news_id.
        assertEquals("204", released.getStringExtra("news_id"));

        cell(section("电影精选"), "长夜").findViewById(R.id.iv_cover).performClick();
        Intent coming = shadowOf(home).getNextStartedActivity();
        // Another item of the same section starts a different activity, so the target depends on
        // the item and not on the section.
        assertEquals(TVNotVideoActivity.class.getName(), coming.getComponent().getClassName());
        assertEquals("102", coming.getStringExtra("news_id"));
    }

    @Test
    public void subscribeKeepsTheItemAndShowsItSubscribed() throws Exception {
        cell(section("追番"), "山海之间").findViewById(R.id.ll_dingyue).performClick();
        layout(home, 30000);
        // The subscription is kept in preferences as a JSON array of item ids under MAKE_LIVE_KEY.
        assertEquals("[\"c101\"]", PreferenceHelper.ins().getStringShareData(AppConstants.MAKE_LIVE_KEY, ""));
        assertEquals("已订阅", ((TextView) cell(section("追番"), "山海之间").findViewById(R.id.tv_dingyue)).getText().toString());
        // Only the clicked item's label changes, and the other items keep 订阅.
        assertEquals("订阅", ((TextView) cell(section("追番"), "长夜").findViewById(R.id.tv_dingyue)).getText().toString());
    }

    private static View cell(View section, String title) {
        // Relies on the title TextView being a direct child of the cell's root view.
        return (View) find(section, TextView.class, title).get(0).getParent();
    }
}
