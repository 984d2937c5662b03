/*
 * Checks YFSdkManger's device helpers against Robolectric shadows of the activity StartedGame
 * launched. The helpers covered are the storage permission request, sharing a file and opening
 * mail through a chooser, vibration, the language and localized version text, and the notch
 * values. The activity's shadow records permission requests and started intents, and the tests
 * read them back.
 */
package com.unity3d.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Vibrator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class PlatformTest extends StartedGame {
    /**
     * WRITE is used both to answer requests and to grant the permission.
     */
    private static final String[] WRITE = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Test
    public void savingPicturesAsksUntilGranted() {
        ShadowActivity shadow = shadowOf(activity);
        // The first check finds the permission missing, asks with request code 123 and returns
        // false.
        assertFalse(YFSdkManger.checkCanSaveImg());
        ShadowActivity.PermissionsRequest asked = shadow.getLastRequestedPermission();
        assertEquals(123, asked.requestCode);
        // While that request is unanswered, a second check returns false without asking again, so
        // the last request is still the same object.
        assertFalse(YFSdkManger.checkCanSaveImg());
        assertSame(asked, shadow.getLastRequestedPermission());

        // A denied answer clears SplashActivity's flag, so the next check asks anew and makes a
        // new request object.
        activity.onRequestPermissionsResult(123, WRITE, new int[] {PackageManager.PERMISSION_DENIED});
        assertFalse(YFSdkManger.checkCanSaveImg());
        assertNotSame(asked, shadow.getLastRequestedPermission());

        // The answer alone changes nothing; checkCanSaveImg turns true only once the shadow
        // actually holds the permission.
        shadow.grantPermissions(WRITE);
        activity.onRequestPermissionsResult(123, WRITE, new int[] {PackageManager.PERMISSION_GRANTED});
        assertTrue(YFSdkManger.checkCanSaveImg());
    }

    @Test
    public void sharedPictureGoesThroughTheFileProvider() throws Exception {
        File picture = new File(activity.getFilesDir(), "garden.jpg");
        assertTrue(picture.createNewFile());
        YFSdkManger.share(picture.getPath());

        // The started intent is a chooser that wraps the send intent in EXTRA_INTENT.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream must be a content URI, because Android 7 and later refuse file URIs passed to
        // other apps.
        assertEquals("content", uri.getScheme());
        assertEquals("com.flowerdressup.garden.plant.fileprovider", uri.getAuthority());
    }

    @Test
    public void mailGoesToAMailApp() {
        YFSdkManger.gotoEmail();
        // Mail also goes through a chooser, with the wrapped intent's data carrying the mailto
        // scheme.
        Intent mail = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("mailto", mail.getData().getScheme());
    }

    @Test
    public void vibratesUnlessTurnedOff() {
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        // The game passes "1" or "0" as strings; after "0" the shadow must report no ongoing
        // vibration.
        YFSdkManger.SetVibrator("1");
        assertTrue(shadowOf(vibrator).isVibrating());
        YFSdkManger.SetVibrator("0");
        assertFalse(shadowOf(vibrator).isVibrating());
    }

    @Test
    public void englishLanguageAndVersion() {
        // Robolectric's default locale is English, so the English version string is expected.
        assertEquals("en", YFSdkManger.GetLanguage());
        assertEquals("Game Version V1.0.0.5091", YFSdkManger.getVersionName());
    }

    @Test
    @Config(qualifiers = "zh")
    public void chineseLanguageAndVersion() {
        assertEquals("zh", YFSdkManger.GetLanguage());
        assertEquals("游戏版本 V1.0.0.5091", YFSdkManger.getVersionName());
    }

    @Test
    public void noNotchWithoutACutout() {
        // Robolectric's window reports no cutout, so hasNotch is false and the height is 0.
        assertFalse(YFSdkManger.hasNotch());
        assertEquals(0, YFSdkManger.getNotchHeight());
    }
}
