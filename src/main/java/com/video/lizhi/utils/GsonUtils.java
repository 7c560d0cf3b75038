package com.video.lizhi.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/** JSON to the app's beans, through Gson. */
public class GsonUtils {

    private static final Gson gson = new Gson();

    /** The items of a JSON array; an empty list for empty text. */
    public static <T> ArrayList<T> jsonToList(String json, Class<T> clazz) {
        if (TextUtils.isEmpty(json)) {
            return new ArrayList<>();
        }
        return gson.fromJson(json, TypeToken.getParameterized(ArrayList.class, clazz).getType());
    }

    public static <T> T json2Bean(String json, Class<T> clazz) {
        return gson.fromJson(json, clazz);
    }
}
