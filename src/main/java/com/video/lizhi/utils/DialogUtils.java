package com.video.lizhi.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/** The app's dialogs. */
public class DialogUtils {

    /** The two answers of a question. */
    public interface PrivacyBtCallBack {
        void cancel();

        void confirm();
    }

    /** Asks the message with "取消" and "确定"; cancelable: whether back or a tap outside closes it (as a cancel). */
    public static void privacySelectDialog(Activity activity, boolean cancelable, final PrivacyBtCallBack callBack, String message) {
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setCancelable(cancelable)
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        callBack.cancel();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callBack.cancel();
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callBack.confirm();
                    }
                })
                .show();
    }
}
