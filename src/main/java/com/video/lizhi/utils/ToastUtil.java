/*
 * Every message is a short toast on the application context. The bottom and centre forms share one
 * helper that sets the gravity and a vertical offset.
 */
package com.video.lizhi.utils;

import android.view.Gravity;
import android.widget.Toast;

import com.video.lizhi.AppConfig;

/** Short messages over the screen. */
public class ToastUtil {

    public static void showToast(String msg) {
        Toast.makeText(AppConfig.getAppContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void showBottomToast(String msg) {
        show(msg, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
    }

    public static void showCenterToast(String msg) {
        show(msg, Gravity.CENTER);
    }

    private static void show(String msg, int gravity) {
        Toast toast = Toast.makeText(AppConfig.getAppContext(), msg, Toast.LENGTH_SHORT);
        // Bottom toasts sit 150 pixels up from the edge; a centred toast gets no offset.
        toast.setGravity(gravity, 0, gravity == Gravity.CENTER ? 0 : 150);
        toast.show();
    }
}
