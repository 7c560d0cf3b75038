// Stand-in for the JD Union ad SDK's ad request (com.jd.ad.sdk.dl.model), which no registry serves:
// it keeps the slot id and the splash's skip time, what the stand-in's ads use.
package com.jd.ad.sdk.dl.model;

public final class JADSlot {
    public final String slotId;
    public final int skipTime;

    private JADSlot(Builder b) {
        slotId = b.slotId;
        skipTime = b.skipTime;
    }

    public static final class Builder {
        private String slotId;
        private int skipTime;

        public Builder setSlotID(String slotId) { this.slotId = slotId; return this; }
        public Builder setSize(float width, float height) { return this; }
        public Builder setAdType(int adType) { return this; }
        public Builder setImageSize(float width, float height) { return this; }
        public Builder setTolerateTime(float seconds) { return this; }
        public Builder setSkipTime(int seconds) { this.skipTime = seconds; return this; }
        public JADSlot build() { return new JADSlot(this); }
    }
}
