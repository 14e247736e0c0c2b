package com.miui.zeus.mimo.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.miui.zeus.mimo.sdk.api.IMimoSdkListener;

/**
 * Stand-in for the MiMo ad SDK's entry point. No ad service is reached: init succeeds for any
 * app id that is not empty, and reports the debug and stage modes in its log line.
 */
public class MimoSdk {
    private static final String TAG = "MimoSdk";
    private static boolean sDebugOn = false;
    private static boolean sStageOn = false;

    public static void setEnableUpdate(boolean enableUpdate) {
        // the stand-in has nothing to update
    }

    public static void setDebugOn() {
        sDebugOn = true;
    }

    public static void setStageOn() {
        sStageOn = true;
    }

    public static void init(Context context, final String appId, String appKey, String appToken,
                            final IMimoSdkListener listener) {
        Log.d(TAG, "init: appId=" + appId + " debug=" + sDebugOn + " stage=" + sStageOn);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(appId)) {
                    listener.onSdkInitFailed();
                } else {
                    listener.onSdkInitSuccess();
                }
            }
        });
    }
}
