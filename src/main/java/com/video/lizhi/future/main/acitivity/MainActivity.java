package com.video.lizhi.future.main.acitivity;

import com.video.lizhi.R;
import com.video.lizhi.future.main.HomeFragment;
import com.video.lizhi.utils.BaseActivity;

/** The launcher screen. */
public class MainActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initView() {
        getSupportFragmentManager().beginTransaction().add(R.id.main_content, new HomeFragment()).commit();
    }
}
