package com.nextjoy.library.util;

/** Checks before an ad failure is handled. */
public class CheckUtils {

    /** Whether to drop the failure: this build sets no condition for it, so none is dropped. */
    public static boolean shouldSkip() {
        return false;
    }
}
