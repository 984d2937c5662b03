/*
 * Prints instead of asserting. It shows whether the splash is shown before and after
 * OnGameStartCall, the language and version strings, video availability, and every message the
 * game received. The test thread is Robolectric's main thread, and the idle runs any work still
 * posted to it.
 */
package com.unity3d.player;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start, as the README runs it (left out of the plain test run): Robolectric, the host, has
 * launched SplashActivity as Android does; this plays the game's part with a few of the calls its
 * scripts make, and prints what comes back and what reaches the game.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample extends StartedGame {

    @Test
    public void playTheGamesPart() {
        // The stub player has no other children, so a count of 1 means only the splash is there.
        System.out.println("splash shown: " + (activity.mUnityPlayer.getChildCount() == 1));
        YFSdkManger.OnGameStartCall();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("after OnGameStartCall, splash shown: " + (activity.mUnityPlayer.getChildCount() == 1));
        System.out.println("GetLanguage() = " + YFSdkManger.GetLanguage());
        System.out.println("getVersionName() = " + YFSdkManger.getVersionName());
        System.out.println("hasVideo() = " + YFSdkManger.hasVideo());
        YFSdkManger.showVideo("main");
        // sent() returns every Unity log line since launch, including the rewarded-video callbacks
        // from the show just above.
        for (String message : sent()) {
            System.out.println("to the game: " + message);
        }
    }
}
