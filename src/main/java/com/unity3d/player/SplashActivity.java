/*
 * Wraps the Unity activity. onCreate lays a full-screen ImageView over the player, then starts
 * Adjust and YFSdkManger, and each lifecycle override passes its event to both. HideSplash removes
 * the image when the game reports it has started. An answer to request 123 clears YFSdkManger's
 * request flag.
 */
package com.unity3d.player;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.adjust.sdk.Adjust;
import com.flowerdressup.garden.plant.R;

/**
 * The launcher: the Unity player with the splash image over it until the game calls
 * OnGameStartCall. It starts YFSdkManger and hands it the activity's lifecycle.
 */
public class SplashActivity extends UnityPlayerActivity {
    private ImageView splash;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate creates mUnityPlayer, which the addView below needs, so it must come
        // first.
        super.onCreate(savedInstanceState);
        splash = new ImageView(this);
        splash.setImageResource(R.drawable.splash);
        splash.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Added last, the image is drawn above the player's other content, and MATCH_PARENT makes
        // it cover the whole player.
        mUnityPlayer.addView(splash, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        AdjustDataManger.start(this);
        YFSdkManger.onCreate(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Adjust's session tracking relies on these onResume and onPause calls from the activity.
        Adjust.onResume();
        YFSdkManger.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Adjust.onPause();
        YFSdkManger.onPause(this);
    }

    @Override
    protected void onDestroy() {
        YFSdkManger.onDestroy(this);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called, so back never finishes the activity by itself;
        // AdsTest shows that YFSdkManger asks first.
        YFSdkManger.onBackPressed();
    }

    /** Called from Unity's thread through OnGameStartCall. */
    public void HideSplash() {
        // Views may only be changed on the thread that created them; removing the splash directly
        // from Unity's thread would throw CalledFromWrongThreadException.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mUnityPlayer.removeView(splash);
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 123 is checkCanSaveImg's request: with it answered, the next check answers again.
        if (requestCode == 123) {
            YFSdkManger.isRequestWritePro = false;
        }
    }
}
