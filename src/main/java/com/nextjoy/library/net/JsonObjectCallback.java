package com.nextjoy.library.net;

import org.json.JSONObject;

/** The answer of an app server call as a JSON object: code 200 is success. Called on the main thread. */
public interface JsonObjectCallback {
    boolean onJsonResponse(JSONObject data, int code, String msg, int id, boolean fromCache);
}
