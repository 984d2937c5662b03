/*
 * Base for every test here. Its @Before method grants INTERNET, puts Adjust offline and launches
 * SplashActivity through its create, start and resume steps. sent() reads back the game's messages
 * from the log.
 */
package com.unity3d.player;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.adjust.sdk.Adjust;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts the game as Android does: INTERNET granted at install, SplashActivity launched. Adjust is
 * put offline first, so nothing leaves the machine.
 */
public abstract class StartedGame {
    protected SplashActivity activity;

    @Before
    public void startGame() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET);
        // Offline mode is set before launch because SplashActivity.onCreate starts Adjust.
        Adjust.setOfflineMode(true);
        // setupActivity runs onCreate through onResume, so Adjust.onResume and
        // YFSdkManger.onResume have also run before any test.
        activity = Robolectric.setupActivity(SplashActivity.class);
    }

    /** What reached the game through UnitySendMessage, each as "method(arg)". */
    protected static List<String> sent() {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            // Strips the object prefix, so "sdkMangerObj.PurchaseFail(error)" becomes
            // "PurchaseFail(error)".
            messages.add(item.msg.substring("sdkMangerObj.".length()));
        }
        return messages;
    }
}
