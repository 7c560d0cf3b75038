/*
 * Fetches detail data for the news_id passed in the Intent and shows it as a header holding the
 * title, score, type, online time, duration, description, cover, a row of actor cards and a row of
 * stills, with a paged comment list below. initView reads the id and binds the header views.
 * initData then creates the list and adapter and sends the detail request, whose callback fills
 * the header and the first page of comments. onLoadMore pages through further comments using the
 * index cursor that both callbacks share. Three tab labels restyle themselves and scroll the list
 * to a section.
 */
package com.video.lizhi.future.video.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.nextjoy.library.net.StringResponseCallback;
import com.nextjoy.library.util.DisplayUtil;
import com.nextjoy.library.widget.loadmore.LoadMoreContainer;
import com.nextjoy.library.widget.loadmore.LoadMoreHandler;
import com.nextjoy.library.widget.loadmore.LoadMoreRecycleViewContainer;
import com.nextjoy.library.widget.recycle.WrapRecyclerView;
import com.video.lizhi.R;
import com.video.lizhi.AppConfig;
import com.video.lizhi.future.video.adapter.FakeCommentAdapter;
import com.video.lizhi.server.api.API_TV;
import com.video.lizhi.server.entry.FakeCommentNewBean;
import com.video.lizhi.server.entry.NotVideoDataBean;
import com.video.lizhi.utils.BaseActivity;
import com.video.lizhi.utils.BitmapLoader;
import com.video.lizhi.utils.GsonUtils;

import java.util.ArrayList;

/**
 * Serves as its own click listener for the back button and tab labels, and as the load-more
 * handler for the comment list.
 */
public class TVNotVideoActivity extends BaseActivity implements View.OnClickListener, LoadMoreHandler {


    private WrapRecyclerView wl_list;
    private FakeCommentAdapter fakeCommentAdapter;
    /**
     * Holds the comment data backing fakeCommentAdapter; every page is appended here, so
     * notifyDataSetChanged must follow each change.
     */
    private ArrayList<FakeCommentNewBean> FakeCommentNewBeans;
    private RelativeLayout title_img_root;
    private TextView tv_title;
    private TextView tv_style;
    private TextView tv_up_time;
    private TextView tv_timer;
    private TextView tv_language;
    private ViewGroup ll_brief;
    private ViewGroup ll_plot_bg;
    private TextView tv_grade;
    private ImageView iv_fm;
    private TextView tv_desc;
    private TextView rl_loading;
    private View iv_back;
    private LoadMoreRecycleViewContainer load_more;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Section heights are read at click time in onClick, after layout, so they reflect the actual
     * rendered sizes.
     */
    private int headhight;
    private int briefhight;
    private int peoplehight;
    private int pichight;
    private RelativeLayout rl_brief;
    /**
     * Looked up with the same ids as ll_brief and ll_plot_bg, so these refer to the same views.
     */
    private LinearLayout ll_brief1;
    private LinearLayout ll_plot_bg1;
    private View rl_actor;
    private View rl_bom;
    private String news_id;
    /**
     * Paging cursor is the getIndex value of the last comment in the most recent full page. A
     * value of 0 means there is nothing more to fetch, so onLoadMore stops.
     */
    private int index = 0;
    private TextView desc_title;//描述
    private TextView desc_picture;//剧照
    private TextView desc_comment;//评论


    /**
     * Launch helper; the "news_id" extra key must match the one read in initView.
     */
    public static void startActivity(Context context, String news_id) {
        Intent intent = new Intent(context, TVNotVideoActivity.class);
        intent.putExtra("news_id", news_id);
        context.startActivity(intent);
    }

    /**
     * Set from the detail response before addSrcoView(1) is called; addSrcoView reads it without a
     * null check.
     */
    private ArrayList<NotVideoDataBean.ACT> act;

    /**
     * Rebuilds a horizontal row. Type 1 builds actor cards from act and type 2 builds stills from
     * images, and any other type does nothing. The old children are removed first, so repeated
     * calls replace the row instead of adding to it.
     */
    public void addSrcoView(int type) {//ACTOR----简介--缩略图
        if (type == 1) {
            ll_brief.removeAllViews();
            for (int i = 0; i < act.size(); i++) {
                View view = View.inflate(TVNotVideoActivity.this, R.layout.actor_item, null);
                // This local shadows the iv_fm field, so each card's image loads into its own view
                // and the header cover is left alone.
                ImageView iv_fm = view.findViewById(R.id.iv_fm);
                RelativeLayout rl_all = view.findViewById(R.id.rl_all);
                TextView tv_name = view.findViewById(R.id.tv_name);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rl_all.getLayoutParams();
                layoutParams.leftMargin = DisplayUtil.dip2px(this, 5f);
                rl_all.setLayoutParams(layoutParams);
                BitmapLoader.ins().loadImage(TVNotVideoActivity.this, act.get(i).getImg(), iv_fm);
                tv_name.setText("" + act.get(i).getName());
                ll_brief.addView(view);
            }

        } else if (type == 2) {
            ll_plot_bg.removeAllViews();
            for (int i = 0; i < images.size(); i++) {
                View view = View.inflate(this, R.layout.stage_photo_item, null);
                ImageView iv_img = view.findViewById(R.id.iv_img);
                // The first still gets a 12dp left margin to line up with the page edge, and each
                // later one gets 5dp of spacing. For three stills that gives margins of 12, 5 and
                // 5.
                if (i == 0) {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) iv_img.getLayoutParams();
                    layoutParams.leftMargin = DisplayUtil.dip2px(this, 12f);
                    iv_img.setLayoutParams(layoutParams);
                } else {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) iv_img.getLayoutParams();
                    layoutParams.leftMargin = DisplayUtil.dip2px(this, 5f);
                    iv_img.setLayoutParams(layoutParams);
                }
                BitmapLoader.ins().loadImage(TVNotVideoActivity.this, images.get(i), iv_img);
                ll_plot_bg.addView(view);
            }
        }

    }


    @Override
    public void initData() {
        super.initData();
        // Relies on initView having already bound wl_list and read news_id, so BaseActivity must
        // call initView before initData.
        linearLayoutManager = new LinearLayoutManager(this);
        wl_list.setLayoutManager(linearLayoutManager);
        // The adapter keeps this same list instance, which is why later pages use addAll rather
        // than a new list.
        FakeCommentNewBeans = new ArrayList<>();
        fakeCommentAdapter = new FakeCommentAdapter(this, FakeCommentNewBeans);
        wl_list.setAdapter(fakeCommentAdapter);
        API_TV.ins().getNotVideoEpisodeList("TVNotVideoActivity", news_id, new StringResponseCallback() {
            @Override
            public boolean onStringResponse(String responseInfo, int code, String message, int id, boolean fromCache) {
                com.nextjoy.library.log.LogUtils.d("打印详情页获取"+responseInfo);
                // Only a non-empty body with code 200 counts as success. Otherwise the loading
                // text shows an error and the list stays empty.
                if (!TextUtils.isEmpty(responseInfo) && code == 200) {

                    // Hiding the loading text only on success lets the error branch below reuse it
                    // to show the message.
                    rl_loading.setVisibility(View.GONE);
                    NotVideoDataBean notVideoDataBean = new Gson().fromJson(responseInfo, NotVideoDataBean.class);

                    FakeCommentNewBeans.addAll(notVideoDataBean.getComments());

                    tv_title.setText("" + notVideoDataBean.getTitle());
                    tv_grade.setText("" + notVideoDataBean.getScore());
                    tv_style.setText("类型：" + notVideoDataBean.getCat());
                    tv_up_time.setText("上架时间：" + AppConfig.formatTime(notVideoDataBean.getOnline_time()));
                    tv_timer.setText("时长：" + notVideoDataBean.getDuration() + "分钟");
                    tv_desc.setText(notVideoDataBean.getDesc());
                    BitmapLoader.ins().loadImage(TVNotVideoActivity.this, notVideoDataBean.getVer_pic(), iv_fm);
                    // An empty or missing actor list hides the whole actor section rather than
                    // leaving an empty row.
                    if (notVideoDataBean.getAct() != null && notVideoDataBean.getAct().size() > 0) {
                        act = notVideoDataBean.getAct();
                        addSrcoView(1);
                    } else {
                        rl_actor.setVisibility(View.GONE);
                    }
                    if (notVideoDataBean.getImages() != null && notVideoDataBean.getImages().size() > 0) {
                        images = notVideoDataBean.getImages();
                        addSrcoView(2);
                    } else {
                        rl_bom.setVisibility(View.GONE);
                    }
                    // A page of 20 or more comments is treated as full, so the cursor moves to the
                    // last comment's index. For example, 20 comments whose last has index 57 set
                    // index to 57, and the next request passes 57. A shorter first page leaves
                    // index at 0, so later load-more calls end immediately.
                    if (FakeCommentNewBeans.size() >= 20) {
                        index = FakeCommentNewBeans.get(FakeCommentNewBeans.size() - 1).getIndex();
                        load_more.loadMoreFinish(true, true);
                    } else {
                        load_more.loadMoreFinish(false, false);
                    }
                    fakeCommentAdapter.notifyDataSetChanged();
                } else {
                    rl_loading.setText("加载出错...");
                }


                // Returns false from the callback on both the success and error paths.
                return false;
            }
        });
    }

    /**
     * Set from the detail response before addSrcoView(2) runs.
     */
    private ArrayList<String> images;

    @Override
    protected int getLayoutId() {
        return R.layout.not_video_tv_layout;
    }

    @Override
    public void initView() {
        super.initView();
        news_id = getIntent().getStringExtra("news_id");
        wl_list = findViewById(R.id.wl_list);
        // Inflated on its own and added as a list header, so the detail views scroll together with
        // the comments. That is why the fields below are found in the inflated view and not in the
        // activity layout.
        View inflate = View.inflate(this, R.layout.not_video_tv_layout_head, null);
        wl_list.addHeaderView(inflate);

        rl_loading = findViewById(R.id.rl_loading);
        iv_back = findViewById(R.id.iv_back);

        iv_fm = inflate.findViewById(R.id.iv_fm);
        tv_grade = inflate.findViewById(R.id.tv_grade);
        tv_title = inflate.findViewById(R.id.tv_title);
        tv_style = inflate.findViewById(R.id.tv_style);
        tv_up_time = inflate.findViewById(R.id.tv_up_time);
        tv_timer = inflate.findViewById(R.id.tv_timer);
        tv_language = inflate.findViewById(R.id.tv_language);
        desc_title = inflate.findViewById(R.id.desc_title);
        desc_picture = inflate.findViewById(R.id.desc_picture);
        desc_comment = inflate.findViewById(R.id.desc_comment);
        tv_desc = inflate.findViewById(R.id.tv_desc);
        ll_brief = inflate.findViewById(R.id.ll_brief);
        ll_plot_bg = inflate.findViewById(R.id.ll_plot_bg);
        rl_actor = inflate.findViewById(R.id.rl_actor);
        rl_bom = inflate.findViewById(R.id.rl_bom);
        title_img_root = inflate.findViewById(R.id.title_img_root);
        rl_brief = inflate.findViewById(R.id.rl_brief);
        ll_brief1 = inflate.findViewById(R.id.ll_brief);
        ll_plot_bg1 = inflate.findViewById(R.id.ll_plot_bg);
        load_more = findViewById(R.id.load_more);
        // Starts auto load-more with its footer hidden. Until the detail response sets index,
        // onLoadMore sees index 0 and just finishes.
        load_more.setLoadMoreViewVisibility(View.GONE);
        load_more.setAutoLoadMore(true);
        load_more.setLoadMoreHandler(this);
        load_more.setBackgroundColor(getResources().getColor(R.color.f6));
        load_more.loadMoreFinish(true, true);

        iv_back.setOnClickListener(this);
        desc_title.setOnClickListener(this);
        desc_picture.setOnClickListener(this);
        desc_comment.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.iv_back:
                // Guards against calling finish again while the activity is already finishing.
                if (!isFinishing()) {
                    finish();
                }
                break;
            case R.id.desc_title:
                // The selected tab is drawn in #212121 bold and the other two in #666666 normal;
                // each case repeats this pattern.
                desc_title.setTextColor(Color.parseColor("#212121"));
                desc_picture.setTextColor(Color.parseColor("#666666"));
                desc_comment.setTextColor(Color.parseColor("#666666"));
                desc_title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                desc_picture.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                desc_comment.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                wl_list.scrollToPosition(0);
                // Aligns position 0 exactly with the top edge; scrollToPosition alone only brings
                // it into view.
                linearLayoutManager.scrollToPositionWithOffset(0, 0);
                break;
            case R.id.desc_picture:
                headhight = title_img_root.getHeight();
                briefhight = rl_brief.getHeight();
                peoplehight = ll_brief1.getHeight();
                pichight = ll_plot_bg1.getHeight();
                desc_title.setTextColor(Color.parseColor("#666666"));
                desc_picture.setTextColor(Color.parseColor("#212121"));
                desc_comment.setTextColor(Color.parseColor("#666666"));
                desc_title.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                desc_picture.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                desc_comment.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                // Scrolls relative to the current position by the height of the cover, brief and
                // actor blocks. For example, heights of 300, 120 and 150 px scroll the list 570
                // px.
                wl_list.scrollBy(0, headhight + briefhight + peoplehight);
                break;
            case R.id.desc_comment:
                desc_title.setTextColor(Color.parseColor("#666666"));
                desc_picture.setTextColor(Color.parseColor("#666666"));
                desc_comment.setTextColor(Color.parseColor("#212121"));
                desc_title.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                desc_picture.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                desc_comment.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                // Puts position 1, the first position after the top one, at the top edge with no
                // offset.
                wl_list.scrollToPosition(1);
                linearLayoutManager.scrollToPositionWithOffset(1, 0);
                break;
        }
    }

    @Override
    public void onLoadMore(LoadMoreContainer loadMoreContainer) {
        //加载更多
        if (index > 0) {
            API_TV.ins().getNotVideoCommentList("TVNotVideoActivity", news_id, index, new StringResponseCallback() {
                @Override
                public boolean onStringResponse(String responseInfo, int code, String message, int id, boolean fromCache) {
                    if (!TextUtils.isEmpty(responseInfo) && code == 200) {
                        ArrayList<FakeCommentNewBean> fakeCommentNewBeans = GsonUtils.jsonToList(responseInfo, FakeCommentNewBean.class);
                        // Another full page of 20 or more comments advances the cursor and keeps
                        // paging.
                        if (fakeCommentNewBeans != null && fakeCommentNewBeans.size() >= 20) {
                            index = fakeCommentNewBeans.get(fakeCommentNewBeans.size() - 1).getIndex();
                            load_more.loadMoreFinish(true, true);
                            FakeCommentNewBeans.addAll(fakeCommentNewBeans);
                        } else if (fakeCommentNewBeans != null && fakeCommentNewBeans.size() > 0) {
                            index = 0;
                            FakeCommentNewBeans.addAll(fakeCommentNewBeans);
                            load_more.loadMoreFinish(false, false);
                        } else {
                            load_more.loadMoreFinish(false, false);
                        }
                    } else {
                        load_more.loadMoreFinish(false, false);
                    }
                    // Runs on every path, including failures, so the list is always refreshed
                    // after a load attempt.
                    fakeCommentAdapter.notifyDataSetChanged();
                    return false;
                }
            });
        } else {
            load_more.loadMoreFinish(false, false);
        }
    }
}
