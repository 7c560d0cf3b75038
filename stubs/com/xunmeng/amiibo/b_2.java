// Stand-in for the Pinduoduo ad SDK's ad request (com.xunmeng.amiibo, obfuscated names), which no
// registry serves: the placement, the size in px and how many ads are wanted (the stand-in keeps the
// placement alone).
package com.xunmeng.amiibo;

public final class b_2 {
    public final String placementId;

    public b_2(String placementId, int width, int height, int count) {
        this.placementId = placementId;
    }
}
