package com.yifants.sdk;

import com.yifants.ads.model.AdBase;

/** Stand-in for the ad SDK's ad listener (the ad service is not rebuilt here): it does nothing. */
public class AdListener {
    public void onAdLoadSucceeded(AdBase adInfo) {
    }

    public void onAdError(AdBase adInfo, String errorCode, Exception errorMsg) {
    }

    public void onRewarded(AdBase adInfo) {
    }

    public void onAdShow(AdBase adInfo) {
    }

    public void onAdNoFound(AdBase adInfo) {
    }

    public void onAdClosed(AdBase adInfo) {
    }

    public void onAdClicked(AdBase adInfo) {
    }
}
