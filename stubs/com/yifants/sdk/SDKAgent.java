/*
 * Tracks loaded ad types in a static set: onLoadAds adds all six and reports each to the current
 * listener, the has methods read it, and showVideo removes the video entry, so a repeat show
 * reports an error until the next load; other ad shows call the listener at once.
 */
package com.yifants.sdk;

import android.app.Activity;
import android.app.AlertDialog;

import com.yifants.ads.model.AdBase;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the ad SDK (an ad service is not rebuilt here). Plain and synchronous: onLoadAds
 * marks every ad type loaded, a shown ad calls its listener at once, and a shown video is used up
 * until the next load.
 */
public class SDKAgent {
    private static final String[] TYPES = {"video", "banner", "interstitial", "icon", "offer", "native"};
    private static final Set<String> loaded = new HashSet<>();
    private static AdListener listener = new AdListener();

    public static void setDebug(boolean debug) {
    }

    public static void setSendAdRevenceSwitch(boolean on) {
    }

    public static void onCreate(Activity activity, InitCallback callback) {
        callback.onStart();
        callback.onEnd();
    }

    public static void setAdListener(AdListener adListener) {
        listener = adListener;
    }

    public static void onLoadAds(Activity activity) {
        for (String type : TYPES) {
            loaded.add(type);
            listener.onAdLoadSucceeded(new AdBase(type));
        }
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    public static void onDestroy(Activity activity) {
    }

    public static void showExit(Activity activity, final ExitListener exitListener) {
        new AlertDialog.Builder(activity)
                .setMessage("Exit?")
                .setPositiveButton("Exit", (dialog, which) -> exitListener.onExit())
                .setNegativeButton("No", (dialog, which) -> exitListener.onNo())
                .show();
    }

    public static void exit(Activity activity) {
        activity.finish();
    }

    public static boolean hasVideo(String placement) {
        return loaded.contains("video");
    }

    public static void showVideo(String placement) {
        AdBase ad = new AdBase("video");
        if (!loaded.remove("video")) {
            listener.onAdError(ad, "no_fill", new Exception("no video loaded"));
            return;
        }
        listener.onAdShow(ad);
        listener.onRewarded(ad);
        listener.onAdClosed(ad);
    }

    public static boolean hasInterstitial(String placement) {
        return loaded.contains("interstitial");
    }

    public static void showInterstitial(String placement, int level) {
        AdBase ad = new AdBase("interstitial");
        listener.onAdShow(ad);
        listener.onAdClosed(ad);
    }

    public static void showBanner(Activity activity, int gravity) {
        listener.onAdShow(new AdBase("banner"));
    }

    public static void hideBanner(Activity activity) {
    }

    public static boolean hasIcon() {
        return loaded.contains("icon");
    }

    public static void showIcon(Activity activity, int x, int y, int width, int height, IconClickListener iconListener) {
        listener.onAdShow(new AdBase("icon"));
    }

    public static boolean hasOffer(int level) {
        return loaded.contains("offer");
    }

    public static void showOffer(int level) {
        listener.onAdShow(new AdBase("offer"));
    }

    public static boolean hasNative(int level, String placement) {
        return loaded.contains("native");
    }

    public static void showNative(Activity activity, int x, int y, int width, int height, String placement) {
        listener.onAdShow(new AdBase("native"));
    }
}
