/*
 * Checks that showing an interstitial and tracking a token each leave an Adjust package queued.
 * StartedGame puts Adjust offline, so the test looks for the SDK's log line rather than any
 * network request.
 */
package com.unity3d.player;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AdjustTest extends StartedGame {

    @Test
    public void shownAdAndGameEventAreQueued() throws InterruptedException {
        YFSdkManger.showInterstitial("main");
        YFSdkManger.Adjust_TrackEventToken("tok123");

        // Showing the interstitial is expected to queue the fixed token 9xfro9.
        assertTrue(queued("9xfro9"));
        assertTrue(queued("tok123"));
    }

    /** Adjust queues on its own thread: waits a few seconds for the package of that event. */
    private static boolean queued(String token) throws InterruptedException {
        // 100 tries with 100 ms sleeps bound the wait at about 10 seconds before the method gives
        // false.
        for (int tries = 0; tries < 100; tries++) {
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Adjust")) {
                if (item.msg.startsWith("Added package") && item.msg.contains("event'" + token + "'")) {
                    return true;
                }
            }
            Thread.sleep(100);
        }
        return false;
    }
}
