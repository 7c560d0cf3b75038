package com.video.lizhi.future.main.acitivity;

import com.video.lizhi.R;
import com.video.lizhi.utils.BaseActivity;

/** The launcher screen. */
public class MainActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }
}
