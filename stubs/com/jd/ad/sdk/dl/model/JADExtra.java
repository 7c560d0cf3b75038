// Stand-in for the JD Union ad SDK's ad extras (com.jd.ad.sdk.dl.model), which no registry serves.
package com.jd.ad.sdk.dl.model;

/** What JD tells of a loaded ad: its price (cents per thousand). */
public final class JADExtra {
    /** The price every stand-in JD ad bids; there is no JD service to bid, so it is set here. */
    public static int standInPrice = 0;

    private final int price;

    public JADExtra(int price) {
        this.price = price;
    }

    public int getPrice() {
        return price;
    }
}
