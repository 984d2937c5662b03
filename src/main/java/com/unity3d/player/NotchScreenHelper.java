/*
 * Both public methods read one DisplayCutout from cutout(), which gives null before Android 9, for
 * a null activity, or while the decor view has no root insets, as before it is attached to a
 * window. hasNotch reads UnityPlayer.currentActivity, while getNotchHeight uses the activity it is
 * given, so the two can describe different windows.
 */
package com.unity3d.player;

import android.app.Activity;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.WindowInsets;

/** Display-cutout (notch) presence and height, from the window's insets on Android 9 and later. */
public class NotchScreenHelper {

    /** Whether the current activity's window has a display cutout. */
    public static boolean hasNotch() {
        return cutout(UnityPlayer.currentActivity) != null;
    }

    /** The cutout's top inset in pixels, 0 without one. */
    public static int getNotchHeight(Activity activity) {
        DisplayCutout cutout = cutout(activity);
        return cutout == null ? 0 : cutout.getSafeInsetTop();
    }

    private static DisplayCutout cutout(Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P || activity == null) {
            return null;
        }
        WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
        return insets == null ? null : insets.getDisplayCutout();
    }
}
