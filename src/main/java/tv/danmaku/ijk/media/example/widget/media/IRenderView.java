package tv.danmaku.ijk.media.example.widget.media;

import androidx.annotation.NonNull;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * A view that shows a player's video: its aspect modes, and the callbacks that tell when its
 * surface can take a player.
 */
public interface IRenderView {

    /** As large as the parent allows, in 16:9. */
    int AR_16_9_FIT_PARENT = 0;
    /** The video's own size and aspect, shrunk to fit the parent. */
    int AR_ASPECT_WRAP_CONTENT = 1;

    interface ISurfaceHolder {
        /** Hands this view's surface to the player, which then draws its video there. */
        void bindToMediaPlayer(IMediaPlayer mp);
    }

    interface IRenderCallback {
        void onSurfaceCreated(@NonNull ISurfaceHolder holder, int width, int height);

        void onSurfaceChanged(@NonNull ISurfaceHolder holder, int format, int width, int height);

        void onSurfaceDestroyed(@NonNull ISurfaceHolder holder);
    }
}
