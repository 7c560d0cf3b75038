/*
 * Shows one actor's detail screen. onCreate sets the layout, stores the activity in the static
 * instance and calls initview, which builds the list, header and footer views, shows a loading
 * state and then calls initdata. initdata reads the intent extras and requests the actor detail.
 * The callback parses the body into mActorDetailBean, and when that succeeds, updata fills the
 * header and sets the adapters. The header and footer are inflated up front but attached to the
 * list only in updata, so before a response the list shows only the loading or error layout.
 */
package com.video.lizhi.future.video.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.nextjoy.library.net.StringResponseCallback;
import com.nextjoy.library.widget.EmptyLayout;
import com.nextjoy.library.widget.recycle.WrapRecyclerView;
import com.video.lizhi.R;
import com.video.lizhi.future.search.adapter.ActorDetailListAdapter;
import com.video.lizhi.future.video.adapter.VideoActorAdapter;
import com.video.lizhi.server.api.API_TV;
import com.video.lizhi.server.entry.TVActorDetailBean;
import com.video.lizhi.utils.BaseActivity;
import com.video.lizhi.utils.BitmapLoader;
import com.video.lizhi.utils.GsonUtils;
import com.video.lizhi.utils.SpannableFoldTextView;
import com.video.lizhi.utils.ToastUtil;

public class ActorDetailActivity extends BaseActivity implements View.OnClickListener {
    private WrapRecyclerView wrl_actorlist;
    private WrapRecyclerView ry_actor;
    private EmptyLayout emptyLayout;
    private String actor_id;
    private LinearLayout img_back;
    private ViewGroup fl_ad;
    private TVActorDetailBean mActorDetailBean;
    private TextView tv_actor_name;
    private ImageView iv_head;
    private RelativeLayout rl_actor_top;
    private SpannableFoldTextView txt_introduction;
    private View headerView, footerView;
    /**
     * Static handle to the live screen, set in onCreate. onDestroy clears it only while it still
     * points at that activity, so destroying an older instance never wipes a newer one.
     */
    public static ActorDetailActivity instance;
    private String currentVideoName;
    private boolean istop;
    private int mPosition;
    private String searchactorname;


    private void initdata() {
        // Of these extras, only actorid goes into the request; title, istop and searchactorname
        // are only handed on to VideoActorAdapter in updata.
        actor_id = getIntent().getStringExtra("actorid");
        currentVideoName = getIntent().getStringExtra("title");
        istop = getIntent().getBooleanExtra("istop", false);
        searchactorname = getIntent().getStringExtra("searchactorname");
        // An absent or empty search name becomes "", so the adapter never receives null for it.
        if (TextUtils.isEmpty(searchactorname)) {
            searchactorname = "";
        }
        API_TV.ins().getActorDetail("TAG", actor_id + "", new StringResponseCallback() {
            @Override
            public boolean onStringResponse(String response, int code, String msg, int id, boolean fromCache) {
                // Only code 200 with a body that parses to a bean counts as success.
                // Anything else shows the error layout and a network toast, and the list stays
                // without header or adapter.
                if (code == 200) {
                    // On any other code nothing is parsed and the field stays null, so the error
                    // branch below runs.
                    mActorDetailBean = GsonUtils.json2Bean(response, TVActorDetailBean.class);
                }
                if (mActorDetailBean != null) {
                    updata();
                    emptyLayout.showContent();
                } else {//后台请求失败
                    emptyLayout.showError();
                    ToastUtil.showToast("请检查您的网络");
                }

                return false;
            }
        });
    }

    private void initview() {
        wrl_actorlist = findViewById(R.id.wrl_actorlist);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        wrl_actorlist.setLayoutManager(layoutManager);
        headerView = View.inflate(ActorDetailActivity.this, R.layout.actor_header_layout, null);
        footerView = View.inflate(ActorDetailActivity.this, R.layout.actor_detail_footer, null);
        tv_actor_name = headerView.findViewById(R.id.tv_actor_name);
        iv_head = headerView.findViewById(R.id.iv_head);
        txt_introduction = headerView.findViewById(R.id.txt_introduction);
        rl_actor_top = headerView.findViewById(R.id.rl_actor_top);
        img_back = headerView.findViewById(R.id.img_back);
        ry_actor = footerView.findViewById(R.id.ry_actor);
        fl_ad = findViewById(R.id.fl_ad);
        // The empty layout wraps the list and stays in the loading state until the response
        // callback calls showContent or showError.
        emptyLayout = new EmptyLayout(this, wrl_actorlist);
        emptyLayout.setBgColor(ContextCompat.getColor(this, R.color.white));
        emptyLayout.showLoading();
        rl_actor_top.setOnClickListener(this);
        img_back.setOnClickListener(this);
        // Runs after every view lookup and listener setup, so the response callback only ever
        // fills views that already exist.
        initdata();
    }

    /**
     * Called once per response. The header is only attached here, so rl_actor_top and img_back
     * (both inside it) can only be tapped after mActorDetailBean has been set.
     */
    private void updata() {
        if (mActorDetailBean != null) {
            if (!TextUtils.isEmpty(mActorDetailBean.getChina_name())) {
                tv_actor_name.setText(mActorDetailBean.getChina_name());
            }

            if (!TextUtils.isEmpty(mActorDetailBean.getIntroduce())) {
                txt_introduction.setText(mActorDetailBean.getIntroduce() + "");
            }
            BitmapLoader.ins().loadSpecilImage(this, mActorDetailBean.getAvatar(), iv_head);
            // Forwards a tap on the fold span of the introduction to getclick on the same view.
            txt_introduction.setOnspanListener(new SpannableFoldTextView.OnSpanClickListener() {
                @Override
                public void spanClick(View v, boolean isClick) {
                    txt_introduction.getclick();
                }
            });
        }
        wrl_actorlist.addHeaderView(headerView);

        // The null check above guards only the header fields; these calls use mActorDetailBean
        // directly and rely on initdata calling updata only with a non-null bean.
        VideoActorAdapter functionAdapter = new VideoActorAdapter(this, mActorDetailBean.getList(),
                mActorDetailBean.getChina_name(), mActorDetailBean.getId(), currentVideoName, istop, searchactorname);
        wrl_actorlist.setAdapter(functionAdapter);

        // The horizontal list of related actors and its footer are added only when that list is
        // non-null and non-empty; otherwise the screen ends after the main list.
        if (mActorDetailBean.getRelevant_actor() != null && mActorDetailBean.getRelevant_actor().size() != 0) {
            LinearLayoutManager layoutManagerzy = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
            ry_actor.setLayoutManager(layoutManagerzy);
            ActorDetailListAdapter functionAdapter_actor = new ActorDetailListAdapter(this, mActorDetailBean);
            ry_actor.setAdapter(functionAdapter_actor);

            wrl_actorlist.addFootView(footerView);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.rl_actor_top:
                // Copies the actor's name, introduction, nationality and birthday from the loaded
                // bean as string extras for ActorIntroActivity.
                Intent intent = new Intent(this, ActorIntroActivity.class);
                intent.putExtra("name", mActorDetailBean.getChina_name());
                intent.putExtra("intro", mActorDetailBean.getIntroduce());
                intent.putExtra("place", mActorDetailBean.getNationality());
                intent.putExtra("birthday", mActorDetailBean.getBirthday());
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.actor_detail_layout);
        // instance is assigned before initview, so it is already set when the detail request
        // starts.
        instance = ActorDetailActivity.this;
        initview();
        setSwipeBackEnable(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
    }

}
