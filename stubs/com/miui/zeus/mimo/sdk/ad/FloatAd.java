package com.miui.zeus.mimo.sdk.ad;

import android.view.Gravity;

/**
 * Stand-in for the MiMo ad SDK's float ad settings: where a float ad's view sits in its container.
 */
public class FloatAd {
    static int gravity = Gravity.TOP | Gravity.LEFT;

    public static void setGravity(int newGravity) {
        gravity = newGravity;
    }
}
