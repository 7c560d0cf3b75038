package com.video.lizhi.utils;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.ImageView;

import com.androidquery.AQuery;
import com.androidquery.callback.ImageOptions;

/** Loads pictures from their URL into image views, through android-query (memory and file cache). */
public class BitmapLoader {

    private static final BitmapLoader instance = new BitmapLoader();

    public static BitmapLoader ins() {
        return instance;
    }

    public void loadImage(Context context, String url, ImageView view) {
        load(context, url, 0, view, 0);
    }

    /** With a picture shown while it loads and when it fails. */
    public void loadImage(Context context, String url, int placeholderRes, ImageView view) {
        load(context, url, placeholderRes, view, 0);
    }

    /** Round, as an avatar. */
    public void loadSpecilImage(Context context, String url, ImageView view) {
        load(context, url, 0, view, Integer.MAX_VALUE / 2);
    }

    /** Round, as an avatar, with a picture shown while it loads and when it fails. */
    public void loadSpecilImage(Context context, String url, int placeholderRes, ImageView view) {
        load(context, url, placeholderRes, view, Integer.MAX_VALUE / 2);
    }

    private void load(Context context, String url, int placeholderRes, ImageView view, int round) {
        if (view == null) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            if (placeholderRes != 0) {
                view.setImageResource(placeholderRes);
            }
            return;
        }
        ImageOptions options = new ImageOptions();
        options.memCache = true;
        options.fileCache = true;
        options.fallback = placeholderRes;
        options.round = round;
        if (placeholderRes != 0) {
            options.preset = BitmapFactory.decodeResource(context.getResources(), placeholderRes);
        }
        new AQuery(context).id(view).image(url, options);
    }
}
