/*
 * Plays a video page in a full-screen WebView. startVideoWebView rejects an empty url and
 * otherwise starts the screen with url and title extras. initWebView picks a cleanup script into
 * js_load by matching substrings of the url, configures the WebView and loads the page.
 * MyWebViewClient then runs that script one second after every finished page and counts
 * intercepted navigations in mJumpPage to show or hide the close button. In landscape the back key
 * injects a script from BrowserJsInject instead of leaving, and pause, resume and destroy are
 * forwarded to the WebView and to MobclickAgent.
 */
package com.video.lizhi.future.video.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.nextjoy.library.log.LogUtils;
import com.umeng.analytics.MobclickAgent;
import com.video.lizhi.AppConfig;
import com.video.lizhi.R;
import com.video.lizhi.utils.ToastUtil;

public class MyVideoPlayActivity extends AppCompatActivity  {
    private WebView my_web;
    private TextView titleView;
    private View ib_back_close,title_bar;
    private String url = "";
    private String title = "";
    private BrowserJsInject mBrowserJsInject;
    public boolean isloginde=false;//是否登录
    /**
     * Counts link navigations intercepted by MyWebViewClient minus back steps taken through
     * ib_back. It is not clamped, so it can drop below zero, and links whose scheme is not loaded
     * also raise it.
     */
    private int mJumpPage=0;
    private void initWebView() {
        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        my_web = findViewById(R.id.my_web);
        titleView = findViewById(R.id.title);
        ib_back_close = findViewById(R.id.ib_back_close);

        title_bar = findViewById(R.id.title_bar);
        titleView.setText(title+"");

        // The window draws under the status bar (see onCreate), so this spacer is given the status
        // bar height to keep the title row below it.
        findViewById(R.id.v_title).getLayoutParams().height= AppConfig.getStatusBarHeight(this);
        ib_back_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!isFinishing()){
                    finish();
                }
            }
        });


        // ib_back_close (关闭, shown once a link is followed) finishes the screen; ib_back goes back
        // through the page's history first.
        findViewById(R.id.ib_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no history left, the tap finishes the screen instead, so a single tap on
                // the first page leaves.
                if (my_web != null && my_web.canGoBack()) {
                    my_web.goBack();
                    mJumpPage--;
                    // Once back steps reach the first page, the close button is hidden again. The
                    // next intercepted navigation shows it.
                    if (mJumpPage<= 0) {
                        ib_back_close.setVisibility(View.GONE);
                    }
                } else {
                    if(!isFinishing()){
                        finish();
                    }
                }
            }
        });
        // Only the first matching branch sets js_load, so branch order decides which script a url
        // gets; a url matching none leaves js_load empty and nothing is injected. Each script
        // defines removeElement, which detaches an element from its parent, and applies it to the
        // first or second element carrying a given class name.
        if (url.contains("iqiyi")) {//所有爱奇艺都不显示端观引导
            // The try block inside removeElement catches the error thrown when a class name
            // matches nothing, since reading parentNode on undefined throws. It logs that error to
            // the console, so the following removals still run.
            js_load = "javascript:function removeElement(_element){\n" +
                    "  try{\n" +
                    "        var _parentElement = _element.parentNode;\n" +
                    "         if(_parentElement){\n" +
                    "                _parentElement.removeChild(_element);\n" +
                    "         }\n" +
                    "    }catch(error){\n" +
                    "        console.log(error.name + \"：\" + error.message )\n" +
                    "    }\n" +
                    "}\n" +
                    "removeElement(document.getElementsByClassName('m-iqyGuide-layer')[0]);\n" +
                    "removeElement(document.getElementsByClassName('m-iqylink-guide')[0]);\n" +
                    "removeElement(document.getElementsByClassName('video-action-btn')[1]);\n" +
                    "removeElement(document.getElementsByClassName('video-action-btn')[0]);\n" +
                    "removeElement(document.getElementsByClassName('iqyGuide-item')[0]);\n" +
                    "removeElement(document.getElementsByClassName('toolBar-item')[1]);\n" +
                    "removeElement(document.getElementsByClassName('toolBar-item')[0]);\n";
        } else if (url.contains("mgtv") || url.contains("imgotv")) {
            js_load = "javascript:function removeElement(_element){\n" +
                    "         var _parentElement = _element.parentNode;\n" +
                    "         if(_parentElement){\n" +
                    "                _parentElement.removeChild(_element);\n" +
                    "         }\n" +
                    "}\n" +
                    "removeElement(document.getElementsByClassName('mg-app-swip mg-app-swip-on')[0]);\n" +
                    "removeElement(document.getElementsByClassName('n-cache')[0]);\n" +
                    "removeElement(document.getElementsByClassName('video-area-bar')[0]);" +
                    "\n";
        } else if (url.contains("youku") || url.contains("youku")) {
            js_load= "javascript:function removeElement(_element){\n" +
                    "  try{\n" +
                    "        var _parentElement = _element.parentNode;\n" +
                    "         if(_parentElement){\n" +
                    "                _parentElement.removeChild(_element);\n" +
                    "         }\n" +
                    "    }catch(error){\n" +
                    "        console.log(error.name + \"：\" + error.message )\n" +
                    "    }\n" +
                    "};\n" +
                    "removeElement(document.getElementsByClassName('h5-detail-guide')[0]);\n" +//全屏时展示的底部和顶部下载引导
                    "removeElement(document.getElementsByClassName('h5-detail-vip-guide')[0]);\n" +//vip标识
                    "removeElement(document.getElementsByClassName('brief-btm')[0]);\n" +
                    "removeElement(document.getElementsByClassName('x61-circle-animated')[0]);\n" +
                    "removeElement(document.getElementsByClassName('downloadApp')[0]);" +
                    "removeElement(document.getElementsByClassName('smartBannerBtn ')[0]);" +
                    "removeElement(document.getElementsByClassName('callEnd_box')[0]);";
        }else if (url.contains("qq")||url.contains("qq.com")) {
            // Same removal pattern as above, but caught errors are dropped without logging.
            js_load="javascript:function removeElement(_element){\n" +
                    "  try{\n" +
                    "        var _parentElement = _element.parentNode;\n" +
                    "         if(_parentElement){\n" +
                    "                _parentElement.removeChild(_element);\n" +
                    "         }\n" +
                    "    }catch(error){\n" +
                    "    }\n" +
                    "};\n" +
                    "removeElement(document.getElementsByClassName('at-app-banner__layer')[0]);\n" +
                    "removeElement(document.getElementsByClassName('at-app-banner__content')[0]);\n" +
                    "removeElement(document.getElementsByClassName('at-app-banner__main-btn')[0]);\n" +
                    "removeElement(document.getElementsByClassName('btn_user_hd js_open_app')[0]);\n" +
                    "removeElement(document.getElementsByClassName('mod_source')[0]);\n" +
                    "removeElement(document.getElementsByClassName('video_function_new')[0]);\n" +
                    "removeElement(document.getElementsByClassName('tvp_app_btn')[0]);" +
                    "removeElement(document.getElementsByClassName('player-mask__small-tips')[0]);" +
                    "removeElement(document.getElementsByClassName('player_mask')[0]);";
        }
        // JavaScript must stay enabled for the javascript: urls passed to loadUrl to run. Wide
        // viewport with overview mode and the single-column layout fit the page to the screen
        // width.
        WebSettings webSettings = my_web.getSettings();
        // The client is set before loadUrl, so the first page's onPageFinished already schedules
        // the script.
        my_web.setWebViewClient(new MyWebViewClient());
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true); //启用数据库
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);//设置 缓存模式
        webSettings.setUseWideViewPort(true);
        webSettings.setJavaScriptEnabled(true);   //支持js
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setSupportZoom(true);
        my_web.loadUrl(url);
    }


    protected class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Runs for every navigation offered to the client, before the scheme test, so links to
            // other schemes also raise the count and reveal the close button.
            mJumpPage++;
            ib_back_close.setVisibility(View.VISIBLE);
            LogUtils.d("打印跳转" + url);
            // Returning super's result lets the WebView load http, https and file pages itself;
            // the http prefix alone already matches https urls.
            if (url.startsWith("http")||url.startsWith("file")
                    ||url.startsWith("https")) {
                return super.shouldOverrideUrlLoading(view, url);
            } else {
                if (url.contains("imgotv")) {
                    if (!TextUtils.isEmpty(js_load)) {
                        // A Handler created here uses the main thread's looper, so the delayed
                        // loadUrl runs on the thread that owns the WebView.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                my_web.loadUrl(js_load);
                            }
                        }, 1000);
                        LogUtils.d("打印执行标准" + js_load);
                    }
                }
                return true;
            }
        }

        @Override
        public void onPageFinished(WebView view, final String url) {
            super.onPageFinished(view, url);
            // The javascript: prefix makes loadUrl execute js_load in the page already shown
            // instead of navigating. The call is delayed 1000 ms and scheduled again after each
            // finished page, so every page that finishes loading gets the same script.
            if (!TextUtils.isEmpty(js_load)) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        my_web.loadUrl(js_load);
                    }
                }, 1000);
                LogUtils.d("打印执行标准" + js_load);
            }
        }
    }

    /**
     * Empty until initWebView picks a script; the empty-string checks in MyWebViewClient skip
     * injection while it stays empty.
     */
    String js_load = "";

    public static void startVideoWebView(Context context, String title, String url) {
        // An empty or null url shows a toast and returns without starting the screen, so
        // initWebView's url.contains checks never see null when the screen is started through
        // here.
        if (TextUtils.isEmpty(url)) {
            ToastUtil.showCenterToast("获取播放数据失败");
            return;
        }
        Intent intent = new Intent(context, MyVideoPlayActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Together with LAYOUT_FULLSCREEN, these flags let the layout extend under the status bar
        // and beyond the window's usual limits.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        View decorView = getWindow().getDecorView();
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        setContentView(R.layout.activity_video_test);
        // Created before initWebView; only onKeyDown uses it, to build the script for leaving full
        // screen.
        mBrowserJsInject = new BrowserJsInject();
        initWebView();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                // In portrait the default handling finishes the screen directly; it does not step
                // back through the WebView history the way ib_back does.
                return super.onKeyDown(keyCode, event);
            } else {
                // in landscape, inject the page script for the current url instead of leaving
                my_web.loadUrl(mBrowserJsInject.exitFullScreenJs(url));
                // super is not called, so the activity does not begin its own back handling for
                // this press and the screen stays open. The key only sends the script built for
                // url, the first page's address.
                return false;
            }
        } else return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Paired with onResume: the WebView is paused and resumed with the activity, and each
        // visible period is reported to MobclickAgent as a page named after this class.
        my_web.onPause();
        MobclickAgent.onPageEnd(MyVideoPlayActivity.class.getName());
        //友盟 程序后台时统计
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        my_web.onResume();
        MobclickAgent.onPageStart(MyVideoPlayActivity.class.getName());
        //友盟 程序切换回来统计
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onDestroy() {
        // Frees the WebView when the screen is destroyed; my_web must not be used after this call.
        my_web.destroy();
        super.onDestroy();
    }
}
