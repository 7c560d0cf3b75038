/*
 * Plays media through MyVideoPlayerIJK, with Robolectric's ShadowMediaPlayer supplying durations
 * and failures per data source, and checks the listener's callbacks and the widget's seek, replace
 * and release handling. A playback needs setVideoPath to put a TextureView in the widget and that
 * view's surface to be reported available. The main looper is then idled forward in virtual time
 * so that prepare, start, the progress updates and completion run. The single test reuses one
 * widget and listener for three videos in turn, which is why events is cleared before the last.
 */
package tv.danmaku.ijk.media.example.widget.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.os.Looper;
import android.view.SurfaceView;
import android.view.TextureView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import tv.danmaku.ijk.media.player.IMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class MyVideoPlayerIJKTest {

    @Test
    public void playsAFileReportingPreparedStartProgressAndCompletionOnce() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        String path = "file:///sdcard/movie.mp4";
        HashMap<String, String> headers = new HashMap<>();
        // The info is keyed by the same Uri and headers the widget will use, giving a 10,000 ms
        // duration and a 100 ms prepare delay; another path or headers map would not match.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(activity, Uri.parse(path), headers),
                new ShadowMediaPlayer.MediaInfo(10_000, 100));
        MyVideoPlayerIJK widget = new MyVideoPlayerIJK(activity);
        activity.setContentView(widget);
        List<String> events = new ArrayList<>();
        List<Integer> progress = new ArrayList<>();
        widget.setListener(new MyVideoPlayerIJK.VideoPlayerListener() {
            @Override public void onPrepared(IMediaPlayer mp) { events.add("prepared"); }
            @Override public void start() { events.add("start"); }
            @Override public void upTime(int totalTime, int currTime) {
                // Every update must carry the full 10,000 ms duration; currTime is kept to check
                // the order of the updates.
                assertEquals(10_000, totalTime);
                progress.add(currTime);
            }
            @Override public void onCompletion(IMediaPlayer mp) { events.add("completion"); }
            @Override public void onBufferingUpdate(IMediaPlayer mp, int percent) { }
            // extra is recorded so the missing file's error can be matched below.
            @Override public boolean onError(IMediaPlayer mp, int what, int extra) { events.add("error " + extra); return false; }
            @Override public boolean onInfo(IMediaPlayer mp, int what, int extra) { return false; }
            @Override public void onSeekComplete(IMediaPlayer mp) { }
            @Override public void onVideoSizeChanged(IMediaPlayer mp, int w, int h, int sarNum, int sarDen) { }
            @Override public void runturnView(SurfaceView v) { }
        });

        // After this call the widget's first child is a TextureView waiting for its surface.
        widget.setVideoPath(path, headers, "1");
        // No GPU draws under Robolectric, so the system's "surface available" is given by hand.
        TextureView renderView = (TextureView) widget.getChildAt(0);
        renderView.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 1280, 720);
        // 15 s of virtual time covers the 10 s clip plus the prepare delay, so completion is
        // reached; idleFor runs every message due within that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));

        assertEquals(List.of("prepared", "start", "completion"), events);
        // At least 8 updates over 10 s, each strictly later than the one before.
        assertTrue(progress.toString(), progress.size() >= 8);
        for (int i = 1; i < progress.size(); i++) {
            assertTrue(progress.toString(), progress.get(i) > progress.get(i - 1));
        }
        // The last update may fall up to 2 s short of the end: 8,000 still passes since 8,000 +
        // 2,000 >= 10,000.
        assertTrue(progress.toString(), progress.get(progress.size() - 1) + 2000 >= 10_000);

        // The next video, resumed at 5 s before it plays: it takes the old render view's place,
        // and the seek waits for playback.
        widget.setVideoPath(path, headers, "1");
        // The seek is given in seconds and made before the new surface exists; it must take effect
        // once playback starts.
        widget.seekTo(5);
        // Still one child: the new render view replaced the old one instead of being added beside
        // it.
        assertEquals(1, widget.getChildCount());
        renderView = (TextureView) widget.getChildAt(0);
        renderView.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 1280, 720);
        // 3 s covers prepare, the pending seek and start, so the position then reads 5,000 ms or
        // more.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(String.valueOf(widget.getCurrentPosition()), widget.getCurrentPosition() >= 5000);

        // Released before its surface made the player, a video leaves no tick pending; a bad path
        // is reported as an I/O error, and no player is prepared for it.
        String missing = "file:///sdcard/missing.mp4";
        ShadowMediaPlayer.addException(DataSource.toDataSource(activity, Uri.parse(missing), headers),
                new IOException("no such file"));
        // The first release ends the current video; the second follows setVideoPath before any
        // surface exists, which is the case the next assert checks.
        widget.release();
        widget.setVideoPath(missing, headers, "1");
        widget.release();
        // handler is read directly, which works because this test sits in the widget's package.
        assertFalse("the 1 s tick (MSG_REFRESH) is still pending", widget.handler.hasMessages(102));
        // Cleared so only the missing file's callbacks are compared.
        events.clear();
        widget.setVideoPath(missing, headers, "1");
        renderView = (TextureView) widget.getChildAt(0);
        renderView.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 1280, 720);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Exactly one event, the error, with no prepared or start before it.
        assertEquals(List.of("error -1004"), events);
        // Released at the end so no player or pending tick outlives the test.
        widget.release();
    }
}
