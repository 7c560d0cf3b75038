/*
 * Searches the catalogue by keyword. The keyword handed in pre-fills the field, initData runs the
 * first search, and each tap on the search button runs another. Each successful answer replaces
 * the grid's adapter with the items found and switches between the grid and the empty view.
 */
package com.video.lizhi.future.search;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nextjoy.library.net.StringResponseCallback;
import com.video.lizhi.Carapace.adapter.VideoRootTVThreeItemMaJiaAdapter;
import com.video.lizhi.R;
import com.video.lizhi.server.api.API_TV;
import com.video.lizhi.server.entry.VideoThmeStyleModel;
import com.video.lizhi.utils.GsonUtils;
import com.video.lizhi.utils.TitleBarActivity;
import com.video.lizhi.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/** The catalogue's search: the field starts with the keyword handed in (searched at once unless empty); the items found, or that none was. */
public class SearchActivity extends TitleBarActivity {

    private EditText et_search;
    private RecyclerView rv_list;
    private View tv_empty;

    public static void statrt(Context context, String keyword) {
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra("keyword", keyword);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    public void initView() {
        super.initView();
        et_search = findViewById(R.id.et_search);
        rv_list = findViewById(R.id.rv_list);
        tv_empty = findViewById(R.id.tv_empty);
        rv_list.setLayoutManager(new GridLayoutManager(this, 3));
        // A missing keyword extra gives null, which the field shows as empty text, so the first
        // search is skipped.
        et_search.setText(getIntent().getStringExtra("keyword"));
        findViewById(R.id.tv_search).setOnClickListener(this);
    }

    @Override
    public void initData() {
        search();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tv_search) {
            search();
        }
    }

    private void search() {
        // Trimmed, so a keyword of only spaces counts as empty and sends no request.
        String keyword = et_search.getText().toString().trim();
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        API_TV.ins().getSearchList("SearchActivity", keyword, new StringResponseCallback() {
            @Override
            public boolean onStringResponse(String response, int code, String msg, int id, boolean fromCache) {
                // A failed answer only shows the message; the previous results stay.
                if (code != 200) {
                    ToastUtil.showBottomToast(msg);
                    return false;
                }
                List<VideoThmeStyleModel> found = GsonUtils.jsonToList(response, VideoThmeStyleModel.class);
                // A fresh adapter each time replaces the previous results; with overlapping
                // searches, the last answer to arrive wins.
                rv_list.setAdapter(new VideoRootTVThreeItemMaJiaAdapter(SearchActivity.this, found, new ArrayList<>(), "搜索"));
                // Zero results hide the grid and show the empty view; any result does the reverse.
                rv_list.setVisibility(found.isEmpty() ? View.GONE : View.VISIBLE);
                tv_empty.setVisibility(found.isEmpty() ? View.VISIBLE : View.GONE);
                return false;
            }
        });
    }
}
