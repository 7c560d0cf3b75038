/*
 * Shows one of the user's lists, chosen by the mode extra. The title is set from the mode, an
 * adapter is bound to the activity's own list, and initData fetches the entries and appends them
 * to that list. Tapping a row hands its item to ClickUtils to open.
 */
package com.video.lizhi.future.user.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nextjoy.library.net.JsonArrayCallback;
import com.video.lizhi.R;
import com.video.lizhi.future.user.adpater.MyHisVideoAdapter;
import com.video.lizhi.server.api.API_User;
import com.video.lizhi.server.entry.VideoModel;
import com.video.lizhi.utils.ClickUtils;
import com.video.lizhi.utils.GsonUtils;
import com.video.lizhi.utils.TitleBarActivity;

import org.json.JSONArray;

import java.util.ArrayList;

/** The user's lists: mode 1 观看历史, 2 我的收藏, 3 我的追更 (the read list of that type); a row opens its item. */
public class HistoryActivity extends TitleBarActivity {

    private final ArrayList<VideoModel> list = new ArrayList<>();
    private RecyclerView rv_list;

    public static void startActivity(Context context, int mode) {
        Intent intent = new Intent(context, HistoryActivity.class);
        intent.putExtra("mode", mode);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_history;
    }

    @Override
    public void initView() {
        // The mode defaults to 1; mode 1 keeps the title the screen already has, and only modes 2
        // and 3 set one.
        int mode = getIntent().getIntExtra("mode", 1);
        if (mode == 2) {
            setTitle("我的收藏");
        } else if (mode == 3) {
            setTitle("我的追更");
        }
        super.initView();
        rv_list = findViewById(R.id.rv_list);
        rv_list.setLayoutManager(new LinearLayoutManager(this));
        // The adapter holds the field's list, so filling that list and notifying is enough to show
        // new entries.
        rv_list.setAdapter(new MyHisVideoAdapter(this, list) {
            @Override
            protected void bind(View row, final VideoModel model) {
                super.bind(row, model);
                row.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ClickUtils.cliCkModelItem(null, model, HistoryActivity.this, 0, null);
                    }
                });
            }
        });
    }

    @Override
    public void initData() {
        // Page 1 only, with the mode as the list type, so one request fills the screen.
        API_User.ins().getReadList("HistoryActivity", 1, getIntent().getIntExtra("mode", 1), new JsonArrayCallback() {
            @Override
            public boolean onJsonArrayResponse(JSONArray data, int code, String msg, int id, boolean fromCache) {
                if (data != null && code == 200) {
                    // Entries are appended, not replaced, before the adapter is told.
                    list.addAll(GsonUtils.jsonToList(data.toString(), VideoModel.class));
                    rv_list.getAdapter().notifyDataSetChanged();
                    // The empty view changes only after a 200 answer with data; a failure leaves
                    // it as the layout sets it.
                    findViewById(R.id.tv_empty).setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                }
                return false;
            }
        });
    }
}
