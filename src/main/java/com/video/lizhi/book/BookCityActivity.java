/*
 * A screen with layout id 0 and empty initView and initData; start launches it from any Context. A
 * back click finishes it unless it is already finishing. Each onResume encodes the device id bytes
 * and discards the result.
 */
package com.video.lizhi.book;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.nextjoy.library.util.EncodeUtil;
import com.video.lizhi.AppConfig;
import com.video.lizhi.R;
import com.video.lizhi.utils.BaseActivity;
import com.video.lizhi.utils.PhoneInfoUtil;

public class BookCityActivity extends BaseActivity {

    private static final String TAG = "AboutActivity";

    @Override
    protected int getLayoutId() {

        return 0;
    }

    @Override
    public void initView() {

    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, BookCityActivity.class));
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        // The back case has no break and falls into default, which only breaks, so nothing else
        // runs.
        switch (v.getId()) {
            case R.id.iv_back:
                if (!isFinishing()) {
                    finish();
                }
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        EncodeUtil.encode(PhoneInfoUtil.getOneDeviceId(AppConfig.getAppContext()).getBytes());

    }

}
