/*
 * Stand-in for the Kuaishou ad SDK, an ad service that can't be had: the request of an ad
 * placement (its numeric id).
 */
package com.kwad.sdk.api;

public class KsScene {

    final long posId;

    KsScene(long posId) {
        this.posId = posId;
    }

    public static class Builder {
        private final long posId;

        public Builder(long posId) {
            this.posId = posId;
        }

        public KsScene build() {
            return new KsScene(posId);
        }
    }
}
