// Stand-in for ijkplayer's IjkMediaPlayer (tv.danmaku.ijk.media.player, a native player that no
// registry serves): the members MyVideoPlayerIJK calls, handing playing on to
// android.media.MediaPlayer. Of the options it keeps "start-on-prepared" (on unless set to 0) and
// "loop" (0 plays for ever); the decoder, cache and network options are MediaPlayer's own concern.
package tv.danmaku.ijk.media.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.net.Uri;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.Map;

public class IjkMediaPlayer implements IMediaPlayer {

    public static final int OPT_CATEGORY_FORMAT = 1;
    public static final int OPT_CATEGORY_CODEC = 2;
    public static final int OPT_CATEGORY_PLAYER = 3;
    /** Overlay pixel format: the four characters "RV32". */
    public static final int SDL_FCC_RV32 = 'R' | 'V' << 8 | '3' << 16 | '2' << 24;

    private final MediaPlayer player = new MediaPlayer();
    private boolean startOnPrepared = true;
    private OnPreparedListener preparedListener;

    public IjkMediaPlayer() {
        player.setOnPreparedListener(mp -> {
            if (startOnPrepared) {
                mp.start();
            }
            if (preparedListener != null) {
                preparedListener.onPrepared(this);
            }
        });
    }

    public void setOption(int category, String name, long value) {
        if (category != OPT_CATEGORY_PLAYER) {
            return;
        }
        if ("start-on-prepared".equals(name)) {
            startOnPrepared = value != 0;
        } else if ("loop".equals(name)) {
            player.setLooping(value == 0);
        }
    }

    /** Text options (stream key, cache folder and size, headers): none that MediaPlayer takes. */
    public void setOption(int category, String name, String value) {
    }

    public void setDataSource(Context context, Uri uri, Map<String, String> headers) throws IOException {
        player.setDataSource(context, uri, headers);
    }

    public void prepareAsync() {
        player.prepareAsync();
    }

    @Override
    public void setSurface(Surface surface) {
        player.setSurface(surface);
    }

    public void setDisplay(SurfaceHolder holder) {
        player.setDisplay(holder);
    }

    public void start() {
        player.start();
    }

    public void pause() {
        player.pause();
    }

    public void stop() {
        player.stop();
    }

    public void reset() {
        player.reset();
    }

    public void release() {
        player.release();
    }

    public void seekTo(long msec) {
        player.seekTo((int) msec);
    }

    public void setSpeed(float speed) {
        player.setPlaybackParams(new PlaybackParams().setSpeed(speed));
    }

    public boolean isPlaying() {
        return player.isPlaying();
    }

    public long getCurrentPosition() {
        return player.getCurrentPosition();
    }

    public long getDuration() {
        return player.getDuration();
    }

    public int getVideoWidth() {
        return player.getVideoWidth();
    }

    public int getVideoHeight() {
        return player.getVideoHeight();
    }

    /** MediaPlayer reports its video in square pixels: a sample aspect ratio of 1:1. */
    public int getVideoSarNum() {
        return 1;
    }

    public int getVideoSarDen() {
        return 1;
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        preparedListener = listener;
    }

    public void setOnInfoListener(OnInfoListener listener) {
        player.setOnInfoListener((mp, what, extra) -> listener.onInfo(this, what, extra));
    }

    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        player.setOnSeekCompleteListener(mp -> listener.onSeekComplete(this));
    }

    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        player.setOnBufferingUpdateListener((mp, percent) -> listener.onBufferingUpdate(this, percent));
    }

    public void setOnErrorListener(OnErrorListener listener) {
        player.setOnErrorListener((mp, what, extra) -> listener.onError(this, what, extra));
    }
}
