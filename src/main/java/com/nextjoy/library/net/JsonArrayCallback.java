package com.nextjoy.library.net;

import org.json.JSONArray;

/** The answer of an app server call as a JSON array: code 200 is success. Called on the main thread. */
public interface JsonArrayCallback {
    boolean onJsonArrayResponse(JSONArray data, int code, String msg, int id, boolean fromCache);
}
