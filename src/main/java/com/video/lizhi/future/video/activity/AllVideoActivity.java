/*
 * Hosts AllVideoFragment in the contentFrame container, building it from an optional SkipListBean
 * passed as the listBean extra, under a title bar with a search button and a back button. The
 * search button records a search_page_start event with source allvideo before opening search with
 * an empty query, and the back button finishes the screen.
 */
package com.video.lizhi.future.video.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.nextjoy.library.log.LogUtils;
import com.nextjoy.library.util.StatusBarUtil;
import com.video.lizhi.AppConfig;
import com.video.lizhi.R;
import com.video.lizhi.future.search.SearchActivity;
import com.video.lizhi.future.video.fragment.AllVideoFragment;
import com.video.lizhi.server.entry.SkipListBean;
import com.video.lizhi.utils.BaseActivity;
import com.video.lizhi.utils.UMUpLog;

import java.util.HashMap;

public class AllVideoActivity extends BaseActivity {
    String TAG = "AllVideoActivity";
    private ImageView his_search;

    private RelativeLayout ic_back;
    private SkipListBean listBean;
    private AllVideoFragment newFragemnt;
    private Fragment mCurrentFragment;

    /**
     * This overload puts no listBean extra, so initView reads null and hands that null to
     * AllVideoFragment.newInstance.
     */
    public static void startActivity(Context mContext) {
        Intent intent = new Intent(mContext, AllVideoActivity.class);
        mContext.startActivity(intent);
    }
    public static void startActivity(Context mContext, SkipListBean listBean) {
        Intent intent = new Intent(mContext, AllVideoActivity.class);
        intent.putExtra("listBean", listBean);
        mContext.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_all_video;
    }

    @Override
    public void initView() {
        StatusBarUtil.setStatusBarLightMode(this, true);
        ImageView tabar = findViewById(R.id.tabar);
        // Sizes the tabar view to the status bar height, so the title row sits below the
        // light-mode status bar.
        tabar.getLayoutParams().height=AppConfig.getStatusBarHeight(this);
        listBean= (SkipListBean) getIntent().getSerializableExtra("listBean");
        his_search = findViewById(R.id.his_search);
        ic_back = findViewById(R.id.ic_back);
        his_search.setOnClickListener(this);
        ic_back.setOnClickListener(this);

        newFragemnt = AllVideoFragment.newInstance(listBean);
        // The add is committed rather than executed at once, so the fragment appears after the
        // current main-thread work finishes.
        if (!newFragemnt.isAdded()) {
            getSupportFragmentManager().beginTransaction().add(R.id.contentFrame, newFragemnt).commit();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.his_search:
                //统计
                HashMap<String, String> param = new HashMap<>();
                param.put("source", "allvideo");
                UMUpLog.upLog(this, "search_page_start", param);
                LogUtils.d("MobclickAgent.onEvent--------search_page_start");
                SearchActivity.statrt(this, "");
                break;
            case R.id.ic_back:
                finish();

                break;

        }
    }

}
