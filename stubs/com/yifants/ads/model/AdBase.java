package com.yifants.ads.model;

/** Stand-in for the ad SDK's ad description (the ad service is not rebuilt here). */
public class AdBase {
    /** "video", "banner", "interstitial", "icon", "offer" or "native". */
    public String type;

    public AdBase(String type) {
        this.type = type;
    }
}
