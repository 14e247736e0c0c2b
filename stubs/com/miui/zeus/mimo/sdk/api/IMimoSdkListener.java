package com.miui.zeus.mimo.sdk.api;

/**
 * Stand-in for the MiMo ad SDK's init callback, as MiSdkManager implements it.
 */
public interface IMimoSdkListener {
    void onSdkInitSuccess();

    void onSdkInitFailed();
}
