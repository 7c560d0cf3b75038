/*
 * Stand-in for the Sigmob ad SDK, an ad service that can't be had: the reward of a
 * reward ad.
 */
package com.sigmob.windad.rewardVideo;

public class WindRewardInfo {

    WindRewardInfo() {
    }
}
