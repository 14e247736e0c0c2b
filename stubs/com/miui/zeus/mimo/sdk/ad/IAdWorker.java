package com.miui.zeus.mimo.sdk.ad;

import android.view.View;

/**
 * Stand-in for the MiMo ad SDK's ad worker: the calls that the classes in adView make on it.
 */
public interface IAdWorker {
    void load(String adId);

    boolean isReady();

    void show();

    void loadAndShow(String adId);

    View updateAdView(View view, int index);

    void recycle();
}
