// Stand-in for the Pinduoduo ad SDK's ad data (com.xunmeng.amiibo.d.a), which no registry serves:
// f() the creative's image urls, j() the ad's bid price.
package com.xunmeng.amiibo.d.a;

import java.util.List;

public final class e_2 {
    private final List<String> imageUrls;
    private final int price;

    e_2(List<String> imageUrls, int price) {
        this.imageUrls = imageUrls;
        this.price = price;
    }

    public List<String> f() {
        return imageUrls;
    }

    public int j() {
        return price;
    }
}
