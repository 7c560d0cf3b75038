/*
 * Wraps an IjkMediaPlayer in a FrameLayout that shows the video through a TextureRenderView.
 * setVideoPath stores the path, headers and site, restarts the progress tick and builds a new
 * render view. When that view's surface is created, its callback runs load(), which releases any
 * old player, configures a new one in createPlayer(), sets the data source and prepares it
 * asynchronously. A Handler runs two repeating messages: a 1000 ms progress tick that reports the
 * position to the listener, and a deferred seek that waits until a position has been recorded.
 * setListener should come before setVideoPath, because createPlayer attaches only the listener
 * held at that moment.
 */
package tv.danmaku.ijk.media.example.widget.media;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.nextjoy.library.log.LogUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Set;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class MyVideoPlayerIJK extends FrameLayout {

    /**
     * Null until load() creates it, and set back to null by release(); the public accessors check
     * it before use.
     */
    private IjkMediaPlayer mMediaPlayer = null;
    /**
     * Replaced on every setVideoPath by createSurfaceView; load() binds the new player to it, so
     * it must exist before load() runs.
     */
    private TextureRenderView surfaceView;
    private Context mContext;
    private VideoPlayerListener listener;
    public void setChang() {
    }
    /**
     * True means the next surface creation builds and loads a new player; false means a later
     * surface creation only rebinds the existing one. setVideoPath sets it back to true.
     */
    private boolean isloadPlayView = true;
    private String mPath = "";
    private final int MSG_REFRESH = 102;//更新播放时间
    private final int MSG_REFRESH_SEEK = 103;//seek到指定时间
    /**
     * Sent twice: joined into the "headers" option in createPlayer, and passed to setDataSource in
     * load(). setVideoPath may store null here, and load() then replaces it with an empty map.
     */
    private HashMap<String, String> playHeader = new HashMap<>();
    /**
     * A seekTo of -1 means no seek is pending. maxSeek stays 0 until refresh() records a playing
     * position, and setVideoPath sets it back to 0, so a pending seek always waits for the new
     * media to play.
     */
    private long seekTo = -1L, maxSeek = 0;
    /**
     * Compared with "19" and "27" in createPlayer to decide whether the HLS key option is set.
     */
    private String site;
    /** Set to -1 once a pending seek is applied; nothing here reads it. */
    public static long pendingSeek = -1L;

    /**
     * All three constructors only store the context and make the view focusable; no player exists
     * until setVideoPath leads to load().
     */
    public MyVideoPlayerIJK(@NonNull Context context) {
        super(context);
        initVideoView(context);
    }

    public MyVideoPlayerIJK(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initVideoView(context);
    }

    public MyVideoPlayerIJK(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initVideoView(context);
    }

    /**
     * Built with the no-argument Handler constructor, so it uses the Looper of the thread that
     * creates the view, and refresh() and the seek run on that thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_REFRESH_SEEK://指定seek到指定
                    // The seek runs only once refresh() has recorded a positive position in
                    // maxSeek. Until then a pending seek re-posts this message every 1000 ms. A
                    // value of -1 means no seek is pending.
                    if (maxSeek > 0 && seekTo != -1 && mMediaPlayer != null) {
                        pendingSeek = -1;
                        // Worked example: seekTo(90) is at most 7200, so the player seeks to 90
                        // 000 ms; seekTo(600000) is above 7200 and is passed on unchanged as
                        // milliseconds.
                        if (seekTo > 2 * 60 * 60) {//超过两小时的数值按毫秒处理，否则按秒处理
                            mMediaPlayer.seekTo(seekTo);
                        } else {
                            mMediaPlayer.seekTo(seekTo * 1000);
                        }
                        // Clearing the value stops the retry branch below, and it also means any
                        // later queued seek message does nothing.
                        seekTo = -1;
                    } else if (seekTo != -1) {
                        handler.sendEmptyMessageDelayed(MSG_REFRESH_SEEK, 1000);
                    }
                    break;
                case MSG_REFRESH://播放中实时更新播放时间
                    // This tick re-posts itself every 1000 ms, before refresh(), so that it stops
                    // through removeMessages in refresh(), release() and setVideoPath().
                    if (handler != null) {
                        handler.sendEmptyMessageDelayed(MSG_REFRESH, 1000);
                    }
                    if (mMediaPlayer != null) {
                        if (mMediaPlayer.isPlaying()) {
                            refresh();
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Position and duration come from the player in milliseconds and are cut to int. Within 2000
     * ms of the end, for example at 58 500 of 60 000, it reports the full duration, stops the tick
     * and calls onCompletion with a null player. Otherwise it only reports the time. Both branches
     * store the position in maxSeek, and that stored value is what lets a pending seek run. Calls
     * go through the wrapper from setListener, so upTime can also fire the caller's start().
     */
    private void refresh() {
        try {
            if (mMediaPlayer != null && mMediaPlayer.isPlaying() && listener != null) {
                int time = (int) mMediaPlayer.getCurrentPosition();
                int totalTime = (int) mMediaPlayer.getDuration();
                if (time + 2000 >= totalTime) {
                    listener.upTime(totalTime, time);
                    handler.removeMessages(MSG_REFRESH);//暂停播放定时器
                    listener.onCompletion(null);
                    maxSeek = time;
                } else {
                    maxSeek = time;
                    listener.upTime(totalTime, time);
                }
                LogUtils.d("uptime--" + time + "----" + totalTime);
            }

        } catch (Exception e) {

        }

    }

    /**
     * Every option is set on the new player before load() calls setDataSource and prepareAsync.
     */
    private void createPlayer() {
        mMediaPlayer = new IjkMediaPlayer();
        if (TextUtils.equals("19", site) || TextUtils.equals("27", site)) {
            mMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "hls-base64-key", "YOUR_HLS_BASE64_KEY");
        }
        mMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "loop", 1L);  //设置是否循环
        mMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "soundtouch", 1L);
        mMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "cache2-dir", mContext.getCacheDir().getPath() + "/ijkcache");  //设置缓存文件夹
        // 209715200 bytes is 200 × 1024 × 1024, which is 200 MiB.
        mMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "cache2-dir-max-size", "209715200");

        mMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec", 0L);
        mMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-auto-rotate", 0L);
        mMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-handle-resolution-change", 0L);

        mMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "opensles", 0L); // 关闭高清OpenSL ES
        mMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "overlay-format", IjkMediaPlayer.SDL_FCC_RV32);
        mMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "framedrop", 10); // 最大的丢帧门限
        mMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "soundtouch", 1); // 1 启用变速
        mMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "max-fps", 30); // 软件播放时，限制播放帧率

        // With start-on-prepared set to 1, playback begins as soon as preparation ends, without a
        // call to start().
        mMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "start-on-prepared", 1L);

        mMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "load-on-prepared", 1L);  //启用预加载

        mMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "http-detect-range-support", 0);  // 关闭判断是否支持分段加载
        mMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_CODEC, "skip_loop_filter", 0L);
        mMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_CODEC, "skip_frame", 0L);
        // 超时时间
        mMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "timeout", 30 * 1000 * 1000L);
        // 自动重连
        mMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "reconnect", 1L);
        mMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "analyzeduration", 1000 * 90 * 1000L);

        //开启精确seek
        mMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "enable-accurate-seek", 1L);
        mMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "disable-bitrate-sync", 0L);
        //关闭dns缓存
        mMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "dns_cache_timeout", 0L);
        mMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "cache_max_capacity", Integer.MAX_VALUE);
        //设置最大缓冲区上线
        mMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "max-buffer-size", 50 * 1024 * 1024);
        // Example: {"Referer": "a", "Cookie": "b"} becomes "Referer: a\r\nCookie: b", in the
        // HashMap's iteration order, which is unspecified. The option is left unset when the map
        // is null or empty.
        String header = null;
        if (playHeader != null && playHeader.size() > 0) {
            Set<String> keySet = playHeader.keySet();

            for (String key : keySet) {
                if (header == null) {
                    header = String.format("%s: %s", key, playHeader.get(key));
                } else {
                    header = header + "\r\n" + String.format("%s: %s", key, playHeader.get(key));
                }
            }
            mMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "headers", header);
        }
        // Only these five callbacks are attached, and none of them if no listener exists yet.
        // Completion and video-size events are not attached here, so onCompletion reaches the
        // listener only through refresh().
        if (listener != null) {
            mMediaPlayer.setOnPreparedListener(listener);
            mMediaPlayer.setOnInfoListener(listener);
            mMediaPlayer.setOnSeekCompleteListener(listener);
            mMediaPlayer.setOnBufferingUpdateListener(listener);
            mMediaPlayer.setOnErrorListener(listener);

        }
        LogUtils.d("MyIjkPlay--createPlayer");
    }

    /**
     * Each call builds a new TextureRenderView in place of the previous one. Its surface-created
     * callback is what starts load().
     */
    private void createSurfaceView() {
        // The old view is removed first, so the layout holds just one render view.
        if (surfaceView != null) {
            removeView(surfaceView.getView());
        }
        surfaceView = new TextureRenderView(mContext);
        // When an earlier player still exists, the new view is bound and sized from it at once;
        // load() later replaces that player.
        if (mMediaPlayer != null) {
            surfaceView.getSurfaceHolder().bindToMediaPlayer(mMediaPlayer);
            surfaceView.setVideoSize(mMediaPlayer.getVideoWidth(), mMediaPlayer.getVideoHeight());
            surfaceView.setVideoSampleAspectRatio(mMediaPlayer.getVideoSarNum(), mMediaPlayer.getVideoSarDen());
        }
        setRenderView(surfaceView);
        surfaceView.setAspectRatio(IRenderView.AR_16_9_FIT_PARENT);
        // The resize runs 1000 ms later on the handler. setVideoSize catches any exception,
        // including the one it gets while mMediaPlayer is still null.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                setVideoSize();
                LogUtils.d("---比例00---");
            }
        },1000);

    }

    private void initVideoView(Context context) {
        mContext = context;
        setFocusable(true);
    }

    /**
     * Set by each load(). The wrapper's upTime clears it on the first report above 1000 ms and
     * then calls the caller's start().
     */
    private boolean isLoadStart = false;

    /**
     * Runs only from the surface-created callback, so surfaceView is already set. The old player
     * is stopped, detached from its display and released before createPlayer() overwrites the
     * field.
     */
    private void load() {
        isLoadStart = true;
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();//重置播放器
            mMediaPlayer.setDisplay(null);
            mMediaPlayer.release();
        }
        createPlayer();
        // 设置播放的视频源
        try {
            if (playHeader == null) {
                playHeader = new HashMap<>();
            }
            mMediaPlayer.setDataSource(mContext,
                    Uri.parse(mPath),
                    playHeader);
        } catch (IOException e) {
            // An IOException is reported to the listener as an I/O error, and the player is not
            // prepared.
            e.printStackTrace();
            if (listener != null) {
                listener.onError(mMediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
            }
            return;
        }
        // The new player is bound to the current surface before prepareAsync(), so its frames
        // render into this view.
        surfaceView.getSurfaceHolder().bindToMediaPlayer(mMediaPlayer);
        mMediaPlayer.prepareAsync();
        LogUtils.d("MyIjkPlay--load");

    }

    /**
     * Returns milliseconds from the player, or 0 when there is no player; getDuration below
     * follows the same rule.
     */
    public long getCurrentPosition() {
        LogUtils.d("MyIjkPlay--getCurrentPosition");
        if (mMediaPlayer != null) {
            return mMediaPlayer.getCurrentPosition();
        }
        return 0;

    }

    public long getDuration() {
        LogUtils.d("MyIjkPlay--getDuration");
        if (mMediaPlayer != null) {
            return mMediaPlayer.getDuration();
        }
        return 0;

    }

    public boolean isPlaying() {
        LogUtils.d("MyIjkPlay--isPlaying");
        if (mMediaPlayer != null) {

            return mMediaPlayer.isPlaying();
        }
        return false;
    }

    public void pause() {
        if (mMediaPlayer != null) {

            mMediaPlayer.pause();
        }
        LogUtils.d("MyIjkPlay--pause");
    }

    /**
     * 释放播放器
     */
    public void release() {
        // After reset and release the field is nulled, and both handler messages are removed so
        // neither the tick nor a pending seek touches the freed player. A later setVideoPath
        // creates a fresh player through the surface callback.
        if (mMediaPlayer != null) {
            mMediaPlayer.reset();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        if (handler != null) {
            handler.removeMessages(MSG_REFRESH);
            handler.removeMessages(MSG_REFRESH_SEEK);
        }
        LogUtils.d("MyIjkPlay--release");

    }

    /**
     * 重置播放器
     */
    public void reset() {
        // Keeps the same player object and leaves the handler messages queued.
        if (mMediaPlayer != null) {

            mMediaPlayer.reset();
        }
        LogUtils.d("MyIjkPlay--reset");

    }

    public void resum() {
        LogUtils.d("MyIjkPlay--resum");

    }


    /**
     * The seek is applied 1000 ms later by the handler, or later once playback has recorded a
     * position. A second call before then replaces the value, and the first message to run
     * consumes it.
     */
    public void seekTo(long time) {
        LogUtils.d("MyIjkPlay--seekTo" + time);
        // The value is read as seconds when it is at most 7200 and as milliseconds above that, as
        // the handler decides.
        seekTo = time;
        handler.sendEmptyMessageDelayed(MSG_REFRESH_SEEK, 1000);
    }

    /**
     * True selects 16:9 fit-parent and false selects wrap-content; with no player the call has no
     * effect.
     */
    public void setOrgbi(boolean orgbi) {
        if (mMediaPlayer != null) {
            surfaceView.setVideoSampleAspectRatio(mMediaPlayer.getVideoSarNum(), mMediaPlayer.getVideoSarDen());
            if (orgbi) {
                surfaceView.setAspectRatio(IRenderView.AR_16_9_FIT_PARENT);
            } else {

                surfaceView.setAspectRatio(IRenderView.AR_ASPECT_WRAP_CONTENT);

            }
        }
    }

    /**
     * The argument is only null-checked; the view added is always surfaceView's, and only while it
     * has no parent.
     */
    public void setRenderView(IRenderView renderView) {
        if (renderView == null)
            return;
        View renderUIView = surfaceView.getView();
        FrameLayout.LayoutParams lp = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT,
                Gravity.CENTER);
        renderUIView.setLayoutParams(lp);
        if (renderUIView.getParent() == null) {
            addView(renderUIView);
        }
        surfaceView.addRenderCallback(mSHCallback);

    }

    /**
     * The first surface creation after setVideoPath loads a new player. Any later creation on the
     * same view, such as a recreated texture, only rebinds the existing player. Surface changes
     * and destruction are ignored.
     */
    private IRenderView.IRenderCallback mSHCallback = new IRenderView.IRenderCallback() {
        @Override
        public void onSurfaceCreated(@NonNull IRenderView.ISurfaceHolder holder, int width, int height) {
            if (isloadPlayView) {
                isloadPlayView = false;
                load();
            } else {
                surfaceView.getSurfaceHolder().bindToMediaPlayer(mMediaPlayer);
            }
        }

        @Override
        public void onSurfaceChanged(@NonNull IRenderView.ISurfaceHolder holder, int format, int width, int height) {
        }

        @Override
        public void onSurfaceDestroyed(@NonNull IRenderView.ISurfaceHolder holder) {
        }
    };

    public void setSpeed(float speed) {
        if (mMediaPlayer != null) {
            mMediaPlayer.setSpeed(speed);
        }
        LogUtils.d("MyIjkPlay--setSpeed" + speed);
    }

    /**
     * The tick is removed and then sent again at once, so only one chain runs; it calls refresh()
     * only while playing. seekTo is left untouched, so a seek requested before or after this call
     * applies to the new media once it plays.
     */
    public void setVideoPath(String path, HashMap<String, String> playHeader, String site) {
        this.site = site;
        maxSeek = 0;
        handler.removeMessages(MSG_REFRESH);
        handler.sendEmptyMessage(MSG_REFRESH);
        isloadPlayView = true;
        this.playHeader = playHeader;
        this.mPath = path;
        createSurfaceView();

    }

    /**
     * Sizes are taken so that screenWidth is always the shorter side. Worked example: on a
     * 1080×2340 screen, screenRatio is 2.167. A 1920×1080 video, ratio 1.778, takes the first
     * branch and gets (1920, 1080). A 3:1 video, ratio 3.0, takes the else branch and gets (2340,
     * 780).
     */
    public void setVideoSize() {
        try {
            LogUtils.d("---比例11---");
            float screenWidth = mContext.getResources().getDisplayMetrics().widthPixels;  //屏幕宽高
            float screenHeight = mContext.getResources().getDisplayMetrics().heightPixels;
            float screenRatio = screenHeight / screenWidth;
            //比例
            float ratio = (float) mMediaPlayer.getVideoWidth() / mMediaPlayer.getVideoHeight();
            if (screenRatio < 1.0F) {    //横屏时交换宽高
                screenHeight = mContext.getResources().getDisplayMetrics().widthPixels;
                screenWidth = mContext.getResources().getDisplayMetrics().heightPixels;
                screenRatio = screenHeight / screenWidth;
            }
            LogUtils.d(screenRatio + "---比例---" + ratio);
            if (screenRatio > ratio) {

                surfaceView.setVideoSize((int) (ratio * screenWidth), (int) screenWidth);
            } else {
                surfaceView.setVideoSize((int) screenHeight, (int) (screenHeight / ratio));
            }
            setRenderView(surfaceView);

        } catch (Exception e) {

        }


    }

    /**
     * 开始播放
     */
    public void start() {
        // listener.start() here is the wrapper's start, which posts a resize 1000 ms later.
        if (mMediaPlayer != null) {

            mMediaPlayer.start();
            if (listener != null) {
                listener.start();
            }
        }
        LogUtils.d("MyIjkPlay--start");

    }

    public void stop() {
        if (mMediaPlayer != null) {

            mMediaPlayer.stop();
        }
        LogUtils.d("MyIjkPlay--stop");

    }

    /**
     * Wraps the caller's listener, and every callback but start and upTime is forwarded as it is.
     * onError and onInfo always return false, whatever the caller returns. On an existing player
     * only the prepared listener is swapped; its other callbacks keep the previous wrapper until
     * the next createPlayer.
     */
    public void setListener(VideoPlayerListener listener) {
        this.listener = new VideoPlayerListener() {
            @Override
            public void onBufferingUpdate(IMediaPlayer iMediaPlayer, int percent) {
                listener.onBufferingUpdate(iMediaPlayer, percent);
            }

            @Override
            public void onCompletion(IMediaPlayer iMediaPlayer) {
                listener.onCompletion(iMediaPlayer);
            }

            @Override
            public boolean onError(IMediaPlayer iMediaPlayer, int what, int extra) {
                listener.onError(iMediaPlayer, what, extra);
                return false;
            }

            @Override
            public boolean onInfo(IMediaPlayer iMediaPlayer, int what, int extra) {
                listener.onInfo(iMediaPlayer, what, extra);
                return false;
            }

            @Override
            public void onPrepared(IMediaPlayer iMediaPlayer) {
                listener.onPrepared(iMediaPlayer);
            }

            @Override
            public void onSeekComplete(IMediaPlayer iMediaPlayer) {
                listener.onSeekComplete(iMediaPlayer);
            }

            @Override
            public void onVideoSizeChanged(IMediaPlayer iMediaPlayer, int width, int height, int sarNum, int sarDen) {
                listener.onVideoSizeChanged(iMediaPlayer, width, height, sarNum, sarDen);
            }

            @Override
            public void runturnView(SurfaceView v) {
                listener.runturnView(v);
            }

            // The caller's start() is not called here; it is called from upTime once a position
            // past 1000 ms is reported after a load.
            @Override
            public void start() {
                LogUtils.d("---比例..---");

                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setVideoSize();
                        LogUtils.d("---比例00---");
                    }
                },1000);
            }

            @Override
            public void upTime(int totalTime, int currTime) {

                // Example: after load(), the first tick that reports 1200 ms calls the caller's
                // start() once, and later ticks only forward the time.
                if (currTime > 1000 && isLoadStart) {
                    isLoadStart = false;
                    listener.start();
                }
                listener.upTime(totalTime, currTime);

            }
        };
        if (mMediaPlayer != null) {
            mMediaPlayer.setOnPreparedListener(this.listener);
        }
    }

    /**
     * Brings together seven IMediaPlayer callback interfaces, so one object can be registered for
     * all of them, and adds three callbacks of its own that this view invokes directly.
     */
    public static abstract class VideoPlayerListener implements IMediaPlayer.OnBufferingUpdateListener,
            IMediaPlayer.OnCompletionListener,
            IMediaPlayer.OnPreparedListener,
            IMediaPlayer.OnInfoListener,
            IMediaPlayer.OnVideoSizeChangedListener,
            IMediaPlayer.OnErrorListener,
            IMediaPlayer.OnSeekCompleteListener {
        public abstract void runturnView(SurfaceView v);

        public abstract void start();

        public abstract void upTime(int totalTime, int currTime);
    }
}
