package com.sylelin.testmisdk.adView;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.ViewGroup;

import com.ansca.corona.CoronaActivity;
import com.sylelin.testmisdk.MiSdkManager;
import com.sylelin.testmisdk.utils.GameUtil;
import com.miui.zeus.mimo.sdk.ad.AdWorkerFactory;
import com.miui.zeus.mimo.sdk.ad.IAdWorker;
import com.miui.zeus.mimo.sdk.listener.MimoAdListener;
import com.xiaomi.ad.common.pojo.AdType;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Interstitial cycle. Readiness is polled every 100 ms, the ad is shown once ready, and the flags
 * are reset on click, dismiss or failure.
 */
public class InteractionAd {

    private static CoronaActivity mActivity;
    private static Context mContext;
    private static IAdWorker mAdWorker;
    private static Timer timer;
    private static String TAG = MiSdkManager.TAG + "--loadInteractionAd----";
    private static Boolean hasShowNext = false;
    private static Boolean hasReady = false;
    private static boolean hasInit = false;
    private static Boolean hasToLoad = false;
    private static boolean hasClicked = false;


    //入口
    public static void initAd(final CoronaActivity activity, final int startTime) {
        if (hasInit) {
            return;
        }
        // Set before the run-count gate. If the gate fails, later calls also return here until
        // showNext clears the flag, which only an ad callback can do.
        hasInit = true;
        mActivity = activity;
        if (GameUtil.getRunNum() < GameUtil.getInterRunNum()) {
            Log.d(TAG, "loadInterAd: 要第N次才弹出" + GameUtil.getInterRunNum() + "----" + GameUtil.getRunNum());
            return;
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                //开始展示插屏广告
                loadInteractionAd(GameUtil.getInteractionId());
            }
        }, startTime);
    }


    private static void loadInteractionAd(String codeId) {
        // Cleared so that one ending callback per cycle can reset the state.
        hasShowNext = false;

        try {
            if (mAdWorker == null) {
                mAdWorker = AdWorkerFactory.getAdWorker(mActivity,
                        (ViewGroup) mActivity.getWindow().getDecorView(),
                        new MimoAdListener() {
                            @Override
                            public void onAdPresent() {
                                Log.d(TAG, "onAdPresent: ");
                            }
                            @Override
                            public void onAdClick() {
                                //点击则标志true
                                hasClicked = true;
                                Log.d(TAG, "onAdClick: ");
                                deleteInter();
                            }
                            @Override
                            public void onAdDismissed() {
                                Log.d(TAG, "onAdDismissed: ");
                                // 开始下一次播放
                                deleteInter();

                            }
                            @Override
                            public void onAdFailed(String message) {
                                Log.d(TAG, "onAdFailed: ");
                                deleteInter();
                            }
                            @Override
                            public void onAdLoaded(int i) {
                                Log.d(TAG, "onAdLoaded: ");
                                hasReady = true;
                            }
                            @Override
                            public void onStimulateSuccess() {
                                Log.d(TAG, "onStimulateSuccess: ");
                            }
                        }, AdType.AD_INTERSTITIAL);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        //轮询广告是否就绪
        timer = new Timer();
        // Runs on the Timer's own thread: first after 1 ms, then every 100 ms until toShowAds or
        // showNext cancels it. For example, an ad that becomes ready after 1.5 s gets about 15 polls.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                Log.d(TAG, "check interstitialAd.isReady: ");
                if (hasReady) {
                    toShowAds();
                } else {
                    // SDK checks and loads are passed to readyHandler's Looper thread instead of
                    // running on the timer thread.
                    readyHandler.sendEmptyMessage(1);
                }
            }
        }, 1, 100);
    }

    private static Handler readyHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                if (mAdWorker.isReady()) {
                    hasReady = true;
                    toShowAds();
                } else {
                    // hasToLoad limits this to one load request per cycle, even though the check
                    // runs every 100 ms.
                    if (!hasToLoad) {
                        hasToLoad = true;
                        mAdWorker.load(GameUtil.getInteractionId());
                    }

                }
            } catch (Exception e) {
            }

        }
    };

    private static synchronized void toShowAds() {
        Log.d(TAG, "interstitialAd: hasReady ");
        // Stops further polls. The show call itself is posted to showHandler. The timer thread and
        // readyHandler can both get here: only the first, while the timer is running, asks for it.
        if (timer == null) {
            return;
        }
        timer.cancel();
        timer = null;
        showHandler.sendEmptyMessage(1);
    }

    private static Handler showHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                // Any exception from show is ignored, and no callback ends the cycle in that case.
                mAdWorker.show();
            } catch (Exception e) {
            }
        }
    };

    private static void deleteInter() {
        nextHandler.sendEmptyMessage(1);
    }

    private static Handler nextHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            showNext();
        }
    };


    private static synchronized void showNext() {
        if (hasShowNext) {
            return;
        }
        // Stops the polling (still running after a failed load) and resets all flags so the next
        // initAd starts a fresh cycle. No next interstitial is scheduled here; it comes only from
        // another MiSdkManager.showInteraction call.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        hasShowNext = true;
        hasInit = false;
        hasToLoad = false;
        hasReady = false;
    }


}
