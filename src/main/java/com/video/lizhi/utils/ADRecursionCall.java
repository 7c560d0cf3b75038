package com.video.lizhi.utils;

import com.video.lizhi.server.entry.NewAdSubstituteAll;

import java.util.ArrayList;

/** What one step of an ad waterfall tells: an entry failed or showed, the list ran out, the ad ended. */
public interface ADRecursionCall {

    /** The entry failed; ads is the rest of the list. */
    void showError(String code, String msg, NewAdSubstituteAll ad, ArrayList<NewAdSubstituteAll> ads);

    /** No entry is left to try. */
    void showErrorEnd();

    /** The entry's ad shows; ads is the rest of the list. */
    void showSucceed(NewAdSubstituteAll ad, ArrayList<NewAdSubstituteAll> ads);

    void videoOver();

    /** The ad is over (finished or closed). */
    void timerOut();

    void showTimer(int time, int totalTime);
}
