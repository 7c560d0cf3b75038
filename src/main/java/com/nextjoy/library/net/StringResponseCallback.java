package com.nextjoy.library.net;

/** The answer of an app server call as text: code 200 is success. Called on the main thread. */
public interface StringResponseCallback {
    boolean onStringResponse(String response, int code, String msg, int id, boolean fromCache);
}
