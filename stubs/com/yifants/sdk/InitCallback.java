package com.yifants.sdk;

/** Stand-in for the ad SDK's start callback (the ad service is not rebuilt here). */
public interface InitCallback {
    void onStart();

    void onEnd();
}
