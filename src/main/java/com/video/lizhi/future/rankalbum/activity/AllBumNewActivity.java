/*
 * Shows one special's items in a three-column grid. The start helper passes the special id, and
 * once the server answers, the special's name becomes the title and its item list fills the grid.
 */
package com.video.lizhi.future.rankalbum.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nextjoy.library.net.StringResponseCallback;
import com.video.lizhi.Carapace.adapter.VideoRootTVThreeItemMaJiaAdapter;
import com.video.lizhi.R;
import com.video.lizhi.server.api.API_TV;
import com.video.lizhi.server.entry.TVSectionList;
import com.video.lizhi.utils.GsonUtils;
import com.video.lizhi.utils.TitleBarActivity;
import com.video.lizhi.utils.ToastUtil;

import java.util.ArrayList;

/** An album (topic) of the catalogue: the special's items from the app server, titled by its name. */
public class AllBumNewActivity extends TitleBarActivity {

    public static void startActivity(Context context, String specialId, String from) {
        Intent intent = new Intent(context, AllBumNewActivity.class);
        // Only the special id travels in the intent; initData reads it back by this key.
        intent.putExtra("special_id", specialId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_item_list;
    }

    @Override
    public void initData() {
        final RecyclerView list = findViewById(R.id.rv_list);
        list.setLayoutManager(new GridLayoutManager(this, 3));
        API_TV.ins().getSpecialDetail("AllBumNewActivity", getIntent().getStringExtra("special_id"), new StringResponseCallback() {
            @Override
            public boolean onStringResponse(String response, int code, String msg, int id, boolean fromCache) {
                // A failed answer shows the server's message and leaves the grid empty.
                if (code != 200) {
                    ToastUtil.showBottomToast(msg);
                    return false;
                }
                // The whole response is one special object: its name gives the title, and tv_list
                // gives the items.
                TVSectionList special = GsonUtils.json2Bean(response, TVSectionList.class);
                ((TextView) findViewById(R.id.tv_title)).setText(special.getName());
                // An empty section list gives the adapter items only.
                list.setAdapter(new VideoRootTVThreeItemMaJiaAdapter(AllBumNewActivity.this, special.getTv_list(),
                        new ArrayList<>(), special.getName()));
                return false;
            }
        });
    }
}
