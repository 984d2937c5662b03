package com.yifants.sdk;

/** Stand-in for the ad SDK's exit dialog listener (the ad service is not rebuilt here). */
public interface ExitListener {
    void onNo();

    void onExit();
}
