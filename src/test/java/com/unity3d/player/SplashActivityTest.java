/*
 * Checks that the splash ImageView is the player's first child after launch. OnGameStartCall is
 * then made from a separate thread, as Unity's would be, and the main looper is idled; after that
 * the player must have no children.
 */
package com.unity3d.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest extends StartedGame {

    @Test
    public void splashCoversThePlayerUntilTheGameStarts() throws InterruptedException {
        UnityPlayer player = activity.mUnityPlayer;
        assertTrue(player.getChildAt(0) instanceof ImageView);

        // From another thread, runOnUiThread posts the removal instead of running it at once, and
        // the idle below runs it.
        Thread unity = new Thread(YFSdkManger::OnGameStartCall);
        unity.start();
        unity.join();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(0, player.getChildCount());
    }
}
