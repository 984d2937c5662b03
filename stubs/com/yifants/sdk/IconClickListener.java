package com.yifants.sdk;

/** Stand-in for the ad SDK's icon ad listener (the ad service is not rebuilt here). */
public interface IconClickListener {
    void onIconClick();
}
