package com.video.lizhi;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.video.lizhi.future.main.acitivity.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.PrintWriter;

import stubserver.AppStubServer;
import stubserver.SdkStubServer;

/**
 * The app's start in its host, Robolectric: run by name (see README.md). It starts the app
 * server's and the ad SDK's stand-ins (stubserver.AppStubServer, SdkStubServer), creates the
 * Application, takes MainActivity through create, start and resume, and leaves
 * target/screen.png and target/screen.txt (the text of the visible views), on a phone's
 * 1080 x 1920 screen (360 x 640 dp at xxhdpi), the size the picture is drawn at.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class AppMain {

    /** The stand-ins of the app server and of the ad SDK's config and report servers, started before the Application. */
    @BeforeClass
    public static void startServers() throws Exception {
        AppStubServer.start();
        SdkStubServer.start();
    }

    @Test
    public void start() throws Exception {
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainLooper.layout(activity, 1920);
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        try (PrintWriter text = new PrintWriter("target/screen.txt", "UTF-8")) {
            for (String line : MainLooper.texts(root)) {
                if (!line.isEmpty()) {
                    text.println(line);
                }
            }
        }
    }
}
