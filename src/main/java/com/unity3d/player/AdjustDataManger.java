/*
 * Each tracking method builds one AdjustEvent and passes it to Adjust.trackEvent. start is the
 * call that runs Adjust.onCreate, and SplashActivity.onCreate makes it before the game can call
 * the tracking methods. TrackEvent, TrackEventToken and AdJustLTVEvent take the Adjust event token
 * from the caller. TrackRevenue always uses the fixed revenue token.
 */
package com.unity3d.player;

import android.content.Context;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.AdjustEvent;
import com.adjust.sdk.LogLevel;
import com.yifants.ads.model.AdBase;

/** The game's events, revenue and ad shows, tracked with the Adjust SDK. */
public class AdjustDataManger {
    /** Placeholder: the game's Adjust app token is not in this project. Adjust requires 12 characters. */
    public static final String APP_TOKEN_PLACEHOLDER = "abcdefghijkl";
    /** Placeholder: the token of the game's Adjust revenue event is not in this project. */
    public static final String REVENUE_EVENT_TOKEN_PLACEHOLDER = "abc123";

    /** Starts Adjust once, in the sandbox environment that goes with the placeholder token. */
    public static void start(Context context) {
        // The application context is passed, so Adjust keeps no reference to the launching
        // activity.
        AdjustConfig config = new AdjustConfig(context.getApplicationContext(), APP_TOKEN_PLACEHOLDER, AdjustConfig.ENVIRONMENT_SANDBOX);
        // Verbose logging includes the "Added package" lines that AdjustTest reads to see that an
        // event was queued.
        config.setLogLevel(LogLevel.VERBOSE);
        Adjust.onCreate(config);
    }

    /**
     * eventName goes to Adjust as the event token, not as a display name; eventValue travels only
     * as the callback parameter "value".
     */
    public static void TrackEvent(String eventName, String eventValue) {
        AdjustEvent event = new AdjustEvent(eventName);
        event.addCallbackParameter("value", eventValue);
        Adjust.trackEvent(event);
    }

    public static void TrackEventToken(String token) {
        Adjust.trackEvent(new AdjustEvent(token));
    }

    /**
     * price must be a plain decimal string: "0.99" tracks 0.99 in currency, while "0,99" or null
     * throws before any event is tracked.
     */
    public static void TrackRevenue(String price, String currency) {
        AdjustEvent event = new AdjustEvent(REVENUE_EVENT_TOKEN_PLACEHOLDER);
        event.setRevenue(Double.parseDouble(price), currency);
        Adjust.trackEvent(event);
    }

    /**
     * Only adInfo.type reaches Adjust, as "ad_type"; a null adInfo throws before tracking.
     */
    public static void AdJustLTVEvent(String token, AdBase adInfo) {
        AdjustEvent event = new AdjustEvent(token);
        event.addCallbackParameter("ad_type", adInfo.type);
        Adjust.trackEvent(event);
    }
}
