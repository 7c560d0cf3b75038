/*
 * Stand-in for the Huawei ads kit, an ad service that can't be had: the reward of a
 * reward ad.
 */
package com.huawei.hms.ads.reward;

public class Reward {

    Reward() {
    }
}
