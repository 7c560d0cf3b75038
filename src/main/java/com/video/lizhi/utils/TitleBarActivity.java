package com.video.lizhi.utils;

import android.view.View;
import android.widget.TextView;

import com.video.lizhi.R;

/** A plain screen: a title bar with back and the screen's title (its label in the manifest). */
public class TitleBarActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_title_page;
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText(getTitle());
        findViewById(R.id.iv_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }
}
