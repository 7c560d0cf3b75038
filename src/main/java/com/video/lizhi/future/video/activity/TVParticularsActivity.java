/*
 * Takes a news_id from its intent, asks the server for that item's detail in initData, and on a
 * good answer fills the name, sub title, description and a cover from the portrait picture. On any
 * other answer the loading text turns into an error message.
 */
package com.video.lizhi.future.video.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nextjoy.library.net.StringResponseCallback;
import com.video.lizhi.R;
import com.video.lizhi.server.api.API_TV;
import com.video.lizhi.server.entry.VideoThmeStyleModel;
import com.video.lizhi.utils.BitmapLoader;
import com.video.lizhi.utils.GsonUtils;
import com.video.lizhi.utils.TitleBarActivity;

/** The detail screen of a released item: its cover, title, sub title and description, by news_id. */
public class TVParticularsActivity extends TitleBarActivity {

    /**
     * The id is the only extra this screen reads.
     */
    public static void instens(Context context, String newsId) {
        Intent intent = new Intent(context, TVParticularsActivity.class);
        intent.putExtra("news_id", newsId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tv_particulars;
    }

    @Override
    public void initData() {
        // The reply comes back later through the callback, and the views are looked up inside it
        // once the layout exists.
        API_TV.ins().getVideoDetail("TVParticularsActivity", getIntent().getStringExtra("news_id"), new StringResponseCallback() {
            @Override
            public boolean onStringResponse(String responseInfo, int code, String message, int id, boolean fromCache) {
                // As in TVNotVideoActivity: a non-empty body with code 200 fills the screen, any
                // other answer shows the load error.
                TextView loading = findViewById(R.id.rl_loading);
                if (!TextUtils.isEmpty(responseInfo) && code == 200) {
                    // rl_loading is hidden only here; on failure it stays visible and its text
                    // becomes "加载出错...".
                    loading.setVisibility(View.GONE);
                    VideoThmeStyleModel model = GsonUtils.json2Bean(responseInfo, VideoThmeStyleModel.class);
                    ((TextView) findViewById(R.id.tv_name)).setText(model.getTitle());
                    ((TextView) findViewById(R.id.tv_sub_title)).setText(model.getSub_title());
                    ((TextView) findViewById(R.id.tv_desc)).setText(model.getDesc());
                    // The cover takes the portrait picture (ver_pic) and goes into iv_fm.
                    BitmapLoader.ins().loadImage(TVParticularsActivity.this, model.getVer_pic(), (ImageView) findViewById(R.id.iv_fm));
                } else {
                    loading.setText("加载出错...");
                }
                return false;
            }
        });
    }
}
