/*
 * Shows one floating ad on the decor view after a delay. There is no cycle, limit or guard, so
 * each initAd call schedules a new showAd and replaces the stored worker. The listener only logs,
 * so a dismissal or failure does not lead to another ad.
 */
package com.sylelin.testmisdk.adView;

import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;

import com.ansca.corona.CoronaActivity;
import com.sylelin.testmisdk.MiSdkManager;
import com.sylelin.testmisdk.utils.GameUtil;
import com.miui.zeus.mimo.sdk.ad.AdWorkerFactory;
import com.miui.zeus.mimo.sdk.ad.FloatAd;
import com.miui.zeus.mimo.sdk.ad.IAdWorker;
import com.miui.zeus.mimo.sdk.listener.MimoAdListener;
import com.xiaomi.ad.common.pojo.AdType;

public class FloatAdView {

    private static CoronaActivity mActivity;
    private static String TAG= MiSdkManager.TAG+"floatAd---";
    private static IAdWorker mAdWorker;


    public static void initAd(CoronaActivity activity, int startTime){
        mActivity=activity;
        Log.d(TAG, "initAd: ");
        // The Handler binds to the caller's Looper, so initAd must run on a Looper thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                showAd();
            }
        }, startTime);
    }

    private static void showAd() {
        Log.d(TAG, "showAd: ");
        try {
            // If creation throws, mAdWorker keeps its previous value (null on the first call), and
            // the loadAndShow below throws into its own catch.
            mAdWorker=AdWorkerFactory.getAdWorker(mActivity,(ViewGroup) mActivity.getWindow().getDecorView(),new MimoAdListener(){
                @Override
                public void onAdPresent() {
                    Log.e(TAG, "onAdPresent");
                }
                @Override
                public void onAdClick() {
                    Log.e(TAG, "onAdClick");
                }
                @Override
                public void onStimulateSuccess() {
                    Log.d(TAG, "onStimulateSuccess: ");
                }
                @Override
                public void onAdDismissed() {
                    Log.e(TAG, "onAdDismissed");
                }
                @Override
                public void onAdFailed(String message) {
                    Log.d(TAG, "onAdFailed: "+message);
                }
                @Override
                public void onAdLoaded(int i) {
                    Log.d(TAG, "onAdLoaded: "+i);

                }
            }, AdType.AD_FLOAT_AD);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Gravity is set on the FloatAd class before the show call: left edge, vertically centred.
        FloatAd.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
        try {
            mAdWorker.loadAndShow(GameUtil.getFloatId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
