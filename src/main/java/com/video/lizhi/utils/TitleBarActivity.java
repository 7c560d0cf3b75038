package com.video.lizhi.utils;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.video.lizhi.R;

/** A plain screen: a title bar with back and the title given in the "title" extra. */
public class TitleBarActivity extends BaseActivity {

    /** The intent that opens the screen with its title. */
    protected static Intent titled(Context context, Class<? extends TitleBarActivity> screen, String title) {
        return new Intent(context, screen).putExtra("title", title);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_title_screen;
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra("title"));
        findViewById(R.id.iv_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }
}
