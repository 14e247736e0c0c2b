package com.miui.zeus.mimo.sdk.listener;

/**
 * Stand-in for the MiMo ad SDK's ad callback, as the classes in adView implement it.
 */
public interface MimoAdListener {
    void onAdPresent();

    void onAdClick();

    void onAdDismissed();

    void onAdFailed(String message);

    void onAdLoaded(int size);

    void onStimulateSuccess();
}
