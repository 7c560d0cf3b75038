package com.nextjoy.library.util;

import android.util.Base64;

/** Encodes bytes as text. */
public class EncodeUtil {

    /** The bytes in Base64, on one line. */
    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
