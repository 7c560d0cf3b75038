/*
 * Stand-in for the Huawei ads kit, an ad service that can't be had: the settings of an ad
 * request.
 */
package com.huawei.hms.ads;

public class AdParam {

    AdParam() {
    }

    public static class Builder {
        public AdParam build() {
            return new AdParam();
        }
    }
}
