/*
 * A mutable holder for one network line item, carried to an ad adapter as the adInfo of
 * AdapterAdConfiguration.
 */
package com.quadatro.configs.bean;

/** One network line item of a placement (poly_ad_config's bidding or waterfall list). */
public class TripartitePlatform {
    private String tripartitePlatformName = "";
    /**
     * Read by adapters through adInfo; the JD adapters fail the load when it is null or empty.
     */
    private String tripartitePlatformPlacementId;
    private String tripartitePlatformAppId;
    /**
     * The numeric fields are 0 until set, and the setters take any value without a range check.
     */
    private int price;
    private double rs;
    private int bidPass;
    private int shakeFlag;
    private int timeOut;
    private int totalTimeOut;

    public String getTripartitePlatformName() { return tripartitePlatformName; }
    public void setTripartitePlatformName(String name) { this.tripartitePlatformName = name; }
    public String getTripartitePlatformPlacementId() { return tripartitePlatformPlacementId; }
    public void setTripartitePlatformPlacementId(String id) { this.tripartitePlatformPlacementId = id; }
    public String getTripartitePlatformAppId() { return tripartitePlatformAppId; }
    public void setTripartitePlatformAppId(String id) { this.tripartitePlatformAppId = id; }
    public int getPrice() { return price; }
    public void setPrice(int price) { this.price = price; }
    public double getRs() { return rs; }
    public void setRs(double rs) { this.rs = rs; }
    public int getBidPass() { return bidPass; }
    public void setBidPass(int bidPass) { this.bidPass = bidPass; }
    public int getShakeFlag() { return shakeFlag; }
    public void setShakeFlag(int shakeFlag) { this.shakeFlag = shakeFlag; }
    public int getTimeOut() { return timeOut; }
    public void setTimeOut(int timeOut) { this.timeOut = timeOut; }
    public int getTotalTimeOut() { return totalTimeOut; }
    public void setTotalTimeOut(int totalTimeOut) { this.totalTimeOut = totalTimeOut; }
}
