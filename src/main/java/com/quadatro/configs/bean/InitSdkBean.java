/*
 * A mutable holder of one network's init data, with no checks on its fields. AdapterManager passes
 * each bean to AdapterFactory.createSdkAdapter and then to the adapter's initOnSDKInit, and uses
 * channelName as the key in sdkAdapters.
 */
package com.quadatro.configs.bean;

import android.content.Context;

/** One ad network's init info (poly_init_list): its channel, app id and secret. */
public class InitSdkBean {
    private Context context;
    private String channelName;
    private String initId;
    private String secretKey;

    public Context getContext() { return context; }
    public void setContext(Context context) { this.context = context; }
    public String getChannelName() { return channelName; }
    public void setChannelName(String channelName) { this.channelName = channelName; }
    public String getInitId() { return initId; }
    public void setInitId(String initId) { this.initId = initId; }
    public String getSecretKey() { return secretKey; }
    public void setSecretKey(String secretKey) { this.secretKey = secretKey; }
}
