/*
 * Shows a player's video on a TextureView and sizes itself from that video. The
 * SurfaceTextureListener set in the constructor wraps each new SurfaceTexture in a Surface and
 * passes availability, size changes and destruction to the registered render callbacks. It
 * releases the Surface only after they have been told it is gone. The callbacks get the shared
 * holder, which binds a player only while a Surface exists. setVideoSize,
 * setVideoSampleAspectRatio and setAspectRatio store their inputs and request a layout, and
 * onMeasure turns them into the measured size.
 */
package tv.danmaku.ijk.media.example.widget.media;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * An IRenderView on a TextureView: once its SurfaceTexture is available the render callbacks
 * are told, and the holder hands the player a Surface on it. Sized by the video's size, its
 * sample aspect ratio and the aspect mode.
 */
public class TextureRenderView extends TextureView implements IRenderView {

    /**
     * A callback added after the texture became available is not told about it; it hears only
     * later size changes and the destruction.
     */
    private final List<IRenderCallback> callbacks = new ArrayList<>();
    private Surface surface;
    private int videoWidth, videoHeight, sarNum, sarDen;
    private int aspectRatio = AR_ASPECT_WRAP_CONTENT;

    private final ISurfaceHolder surfaceHolder = new ISurfaceHolder() {
        @Override
        public void bindToMediaPlayer(IMediaPlayer mp) {
            // Does nothing before the texture is available or after it is destroyed, because
            // surface is null then.
            if (mp != null && surface != null) {
                mp.setSurface(surface);
            }
        }
    };

    public TextureRenderView(Context context) {
        super(context);
        setSurfaceTextureListener(new SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(@NonNull SurfaceTexture texture, int width, int height) {
                surface = new Surface(texture);
                for (IRenderCallback callback : callbacks) {
                    callback.onSurfaceCreated(surfaceHolder, width, height);
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(@NonNull SurfaceTexture texture, int width, int height) {
                for (IRenderCallback callback : callbacks) {
                    // The texture listener supplies no pixel format, so 0 is passed as the format.
                    callback.onSurfaceChanged(surfaceHolder, 0, width, height);
                }
            }

            @Override
            public boolean onSurfaceTextureDestroyed(@NonNull SurfaceTexture texture) {
                // Callbacks are told before the Surface is released, so a player can detach while
                // the Surface is still valid. Returning true lets the TextureView release the
                // SurfaceTexture itself.
                for (IRenderCallback callback : callbacks) {
                    callback.onSurfaceDestroyed(surfaceHolder);
                }
                surface.release();
                surface = null;
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(@NonNull SurfaceTexture texture) {
            }
        });
    }

    public ISurfaceHolder getSurfaceHolder() {
        return surfaceHolder;
    }

    public View getView() {
        return this;
    }

    public void addRenderCallback(IRenderCallback callback) {
        // Adding the same callback twice keeps one entry, so it is told once per event.
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void setVideoSize(int width, int height) {
        videoWidth = width;
        videoHeight = height;
        requestLayout();
    }

    public void setVideoSampleAspectRatio(int num, int den) {
        sarNum = num;
        sarDen = den;
        requestLayout();
    }

    public void setAspectRatio(int aspectRatio) {
        this.aspectRatio = aspectRatio;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        boolean wrap = aspectRatio == AR_ASPECT_WRAP_CONTENT;
        // The sample aspect ratio scales only the width. An unset or non-positive part falls back
        // to 1; for example, 0/0 gives 1.
        float sar = sarNum > 0 && sarDen > 0 ? (float) sarNum / sarDen : 1f;
        // Wrap mode asks for the video's own SAR-scaled size, capped by the spec. Fit mode takes
        // the spec's size whenever the spec is not UNSPECIFIED.
        int width = wrap ? resolveSize((int) (videoWidth * sar), widthMeasureSpec)
                : getDefaultSize(videoWidth, widthMeasureSpec);
        int height = wrap ? resolveSize(videoHeight, heightMeasureSpec)
                : getDefaultSize(videoHeight, heightMeasureSpec);
        // Skipped until both video dimensions are known, so until then the view keeps the size
        // taken from the spec.
        if (videoWidth > 0 && videoHeight > 0) {
            // The side that is too long is trimmed to the ratio. For example, fit mode in a
            // 1080x1080 box tests 1080 > 1080*1.78, which is false, so height becomes 1080/1.78 =
            // 607.
            float ratio = wrap ? videoWidth * sar / videoHeight : 16f / 9f;
            if (width > height * ratio) {
                width = (int) (height * ratio);
            } else {
                height = (int) (width / ratio);
            }
        }
        setMeasuredDimension(width, height);
    }
}
