/*
 * Stand-in for the Kuaishou ad SDK, an ad service that can't be had: the play settings of
 * a video ad, kept as given.
 */
package com.kwad.sdk.api;

public class KsVideoPlayConfig {

    KsVideoPlayConfig() {
    }

    public static class Builder {
        public Builder showLandscape(boolean landscape) {
            return this;
        }

        public Builder videoSoundEnable(boolean enable) {
            return this;
        }

        public KsVideoPlayConfig build() {
            return new KsVideoPlayConfig();
        }
    }
}
