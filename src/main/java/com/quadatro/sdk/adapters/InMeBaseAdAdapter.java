package com.quadatro.sdk.adapters;

/**
 * Base of every ad adapter (com.quadatro.ads.adapters.&lt;Platform&gt;&lt;Format&gt;Adapter): loads one
 * network line item and reports to a listener of type L. Java, so Kotlin callers may read
 * {@code adPrice} and {@code adapterListener} as properties as well as through their getters.
 */
public abstract class InMeBaseAdAdapter<L> {
    private L adapterListener;

    public L getAdapterListener() {
        return adapterListener;
    }

    public void setAdapterListener(L adapterListener) {
        this.adapterListener = adapterListener;
    }

    /** Loads the line item; the result goes to the listener. */
    public abstract void load(AdapterAdConfiguration config, L listener);

    /** The network's price for the loaded ad (0 when the network gives none). */
    public int getAdPrice() {
        return 0;
    }

    /** Tells a head-bidding winner the price it pays. */
    public void notifyWinPrice(int winPrice, int losePrice) {
    }

    /** Tells a loser of the auction why it lost and the winning price. */
    public void notifyWinLoss(int reason, Integer winPrice) {
    }

    /** Drops the ad; no callback reaches the listener afterwards. */
    public void destroy() {
        adapterListener = null;
    }
}
