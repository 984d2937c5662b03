/*
 * Drives ads and the back button through YFSdkManger over the synchronous SDKAgent stub. It checks
 * both what reaches the game and what YFSdkManger's state getters report.
 */
package com.unity3d.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AdsTest extends StartedGame {

    @Test
    public void rewardedVideoRewardsOnceThenErrorsSilently() {
        assertTrue(YFSdkManger.hasVideo());
        YFSdkManger.showVideo("main");
        // The stub runs show, rewarded and closed inside showVideo, so both messages are already
        // logged when it returns.
        assertEquals(Arrays.asList("onRewardedCb(0)", "onRewardedCb(1)"), sent());
        assertEquals(1, YFSdkManger.getAdRewardedState());
        assertEquals(1, YFSdkManger.getAdClosedState());

        // That show used up the only loaded video, and nothing reloads it, so the next show goes
        // to onAdError.
        assertFalse(YFSdkManger.hasVideo());
        YFSdkManger.showVideo("main");
        // The error sends nothing to the game, so the count stays 2, and both state getters drop
        // to -1.
        assertEquals(2, sent().size());
        assertEquals(-1, YFSdkManger.getAdRewardedState());
        assertEquals(-1, YFSdkManger.getAdClosedState());
    }

    @Test
    public void backPressAsksBeforeExit() {
        activity.onBackPressed();
        // The negative button is the stub dialog's "No", which calls onNo; idling runs any posted
        // work before the check.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        // The positive "Exit" button calls onExit, which is expected to end with the activity
        // finishing.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
