package com.video.lizhi.future.user.activity;

import android.content.Context;
import android.content.Intent;

import com.video.lizhi.utils.TitleBarActivity;

/** The user's lists: mode 1 观看历史, 2 我的收藏, 3 我的追更. */
public class HistoryActivity extends TitleBarActivity {

    public static void startActivity(Context context, int mode) {
        Intent intent = new Intent(context, HistoryActivity.class);
        intent.putExtra("mode", mode);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        int mode = getIntent().getIntExtra("mode", 1);
        if (mode == 2) {
            setTitle("我的收藏");
        } else if (mode == 3) {
            setTitle("我的追更");
        }
        super.initView();
    }
}
