// Stand-in for ijkplayer's IMediaPlayer (tv.danmaku.ijk.media.player, a native player that no
// registry serves): the listener interfaces that MyVideoPlayerIJK implements, and the surface
// that its render view hands over. IjkMediaPlayer here plays through android.media.MediaPlayer.
package tv.danmaku.ijk.media.player;

import android.view.Surface;

public interface IMediaPlayer {

    void setSurface(Surface surface);

    interface OnBufferingUpdateListener {
        void onBufferingUpdate(IMediaPlayer mp, int percent);
    }

    interface OnCompletionListener {
        void onCompletion(IMediaPlayer mp);
    }

    interface OnPreparedListener {
        void onPrepared(IMediaPlayer mp);
    }

    interface OnInfoListener {
        boolean onInfo(IMediaPlayer mp, int what, int extra);
    }

    interface OnVideoSizeChangedListener {
        void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sarNum, int sarDen);
    }

    interface OnErrorListener {
        boolean onError(IMediaPlayer mp, int what, int extra);
    }

    interface OnSeekCompleteListener {
        void onSeekComplete(IMediaPlayer mp);
    }
}
