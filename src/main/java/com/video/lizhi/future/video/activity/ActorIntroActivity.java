/*
 * Fills four text views from the intent's string extras, with "国籍：" before the place and "生日："
 * before the birthday, and closes when the back icon is tapped.
 */
package com.video.lizhi.future.video.activity;

import android.view.View;
import android.widget.TextView;

import com.video.lizhi.R;
import com.video.lizhi.utils.BaseActivity;

/** An actor's facts: the extras "name", "intro", "place" and "birthday" that ActorDetailActivity hands on. */
public class ActorIntroActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.actor_intro_layout;
    }

    /**
     * A missing extra comes back null: setText shows that as empty, but the prefixed lines read
     * "国籍：null" or "生日：null".
     */
    @Override
    public void initView() {
        ((TextView) findViewById(R.id.tv_actor_name)).setText(getIntent().getStringExtra("name"));
        ((TextView) findViewById(R.id.tv_place)).setText("国籍：" + getIntent().getStringExtra("place"));
        ((TextView) findViewById(R.id.tv_birthday)).setText("生日：" + getIntent().getStringExtra("birthday"));
        ((TextView) findViewById(R.id.tv_intro)).setText(getIntent().getStringExtra("intro"));
        // The activity is its own listener; onClick tells the views apart by id.
        findViewById(R.id.img_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_back) {
            finish();
        }
    }
}
