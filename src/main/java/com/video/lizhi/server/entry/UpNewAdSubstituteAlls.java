package com.video.lizhi.server.entry;

import java.util.ArrayList;

/** The report of one ad waterfall: the entries tried, in order. */
public class UpNewAdSubstituteAlls {
    private ArrayList<NewAdSubstituteAll> ads;

    public void setAds(ArrayList<NewAdSubstituteAll> ads) {
        this.ads = ads;
    }
}
