package com.video.lizhi.utils.ad;

/** The home column's in-list ads. */
public class ADHomeRecommendUtils {

    /** The caller removes the ad's row (its close button was tapped). */
    public interface removeCall {
        void remove();
    }
}
