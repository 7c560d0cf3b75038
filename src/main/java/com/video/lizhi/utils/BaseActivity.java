package com.video.lizhi.utils;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The base of the app's screens: sets {@link #getLayoutId()} as the content view when it is not 0,
 * then calls {@link #initView()} and {@link #initData()}.
 */
public class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getLayoutId() != 0) {
            setContentView(getLayoutId());
        }
        initView();
        initData();
    }

    protected int getLayoutId() {
        return 0;
    }

    public void initView() {
    }

    public void initData() {
    }

    @Override
    public void onClick(View v) {
    }

    /** The app has no swipe-back screens: the flag is taken and nothing more. */
    public void setSwipeBackEnable(boolean enable) {
    }
}
