package com.video.lizhi.utils;

/** The caller of one ad placement: told when the ad is over, or that none could be shown. */
public interface ADShowChanger {

    /** The ad was shown and is over (finished or closed). */
    void timerOut();

    /** No ad could be shown. */
    void showError(String msg);
}
