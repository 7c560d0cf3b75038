// Stand-in for the JD Union ad SDK's ad extras (com.jd.ad.sdk.dl.model), which no registry serves.
package com.jd.ad.sdk.dl.model;

/** What JD tells of a loaded ad: its price (cents per thousand; 0 here, with no JD service to bid). */
public final class JADExtra {
    private final int price;

    public JADExtra(int price) {
        this.price = price;
    }

    public int getPrice() {
        return price;
    }
}
