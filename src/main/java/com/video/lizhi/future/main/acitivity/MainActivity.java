/*
 * Hosts two tab contents, home and me, and switches between them by visibility rather than by
 * replacing fragments, so each keeps its state once added. The home fragment is added at start;
 * the me fragment is added only on the first visit to its tab.
 */
package com.video.lizhi.future.main.acitivity;

import android.view.View;

import com.nextjoy.library.event.bus.EventManager;
import com.video.lizhi.R;
import com.video.lizhi.future.main.HomeFragment;
import com.video.lizhi.future.user.fragment.UserCenterFragment;
import com.video.lizhi.utils.BaseActivity;

/** The launcher screen: a tab bar with 首页 (home_content) and 我的 (UserCenterFragment). */
public class MainActivity extends BaseActivity {

    /** The forum red dot on the 我的 tab: UserCenterFragment shows and hides it. */
    public View iv_redio;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initView() {
        iv_redio = findViewById(R.id.iv_redio);
        findViewById(R.id.tab_home).setOnClickListener(this);
        findViewById(R.id.tab_me).setOnClickListener(this);
        findViewById(R.id.tab_home).setSelected(true);
        getSupportFragmentManager().beginTransaction().add(R.id.home_content, new HomeFragment()).commit();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tab_home:
            case R.id.tab_me:
                boolean me = v.getId() == R.id.tab_me;
                findViewById(R.id.tab_home).setSelected(!me);
                findViewById(R.id.tab_me).setSelected(me);
                findViewById(R.id.home_content).setVisibility(me ? View.GONE : View.VISIBLE);
                findViewById(R.id.me_content).setVisibility(me ? View.VISIBLE : View.GONE);
                if (me && getSupportFragmentManager().findFragmentById(R.id.me_content) == null) {
                    // commitNow adds the fragment before returning, so it exists when the event
                    // below is sent on this same tap.
                    getSupportFragmentManager().beginTransaction().add(R.id.me_content, new UserCenterFragment()).commitNow();
                }
                if (me) {
                    // The fragment is there and resumed: its once-a-day full screen ad.
                    EventManager.getInstance().sendEvent(2352, 0, 0, null);
                }
                break;
        }
    }
}
