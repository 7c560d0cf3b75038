/*
 * Stand-in for the CSJ (Pangle) ad SDK, an ad service that can't be had: its constants.
 */
package com.bytedance.sdk.openadsdk;

public class TTAdConstant {

    public static final int VERTICAL = 1;

    public enum RitScenes {
        GAME_GIFT_BONUS
    }
}
