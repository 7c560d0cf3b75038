// Stand-in for the JD Union ad SDK's ad request (com.jd.ad.sdk.dl.model), which no registry serves.
package com.jd.ad.sdk.dl.model;

public final class JADSlot {
    public final String slotId;
    public final float width;
    public final float height;
    public final int adType;
    public final float tolerateTime;
    public final int skipTime;

    private JADSlot(Builder b) {
        slotId = b.slotId;
        width = b.width;
        height = b.height;
        adType = b.adType;
        tolerateTime = b.tolerateTime;
        skipTime = b.skipTime;
    }

    public static final class Builder {
        private String slotId;
        private float width;
        private float height;
        private int adType;
        private float tolerateTime;
        private int skipTime;

        public Builder setSlotID(String slotId) { this.slotId = slotId; return this; }
        public Builder setSize(float width, float height) { this.width = width; this.height = height; return this; }
        public Builder setAdType(int adType) { this.adType = adType; return this; }
        public Builder setImageSize(float width, float height) { return setSize(width, height); }
        public Builder setTolerateTime(float seconds) { this.tolerateTime = seconds; return this; }
        public Builder setSkipTime(int seconds) { this.skipTime = seconds; return this; }
        public JADSlot build() { return new JADSlot(this); }
    }
}
