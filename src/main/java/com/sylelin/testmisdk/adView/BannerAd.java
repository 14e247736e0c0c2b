/*
 * Runs the banner ad as a repeating cycle. initAd waits the given delay; loadBannerAd builds a
 * top-centred container and an ad worker once, then either shows the banner or, if a feed ad is on
 * screen, ends the cycle at once. A click, dismissal or failure ends the cycle through
 * deleteBannerAd, and showNext clears the views and asks MiSdkManager for the next cycle after the
 * banner interval. hasInit stops a second cycle from being scheduled while one is pending, and
 * hasShowNext lets each loaded cycle end only once.
 */
package com.sylelin.testmisdk.adView;

import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.ansca.corona.CoronaActivity;
import com.sylelin.testmisdk.MiSdkManager;
import com.sylelin.testmisdk.utils.GameUtil;
import com.miui.zeus.mimo.sdk.ad.AdWorkerFactory;
import com.miui.zeus.mimo.sdk.ad.IAdWorker;
import com.miui.zeus.mimo.sdk.listener.MimoAdListener;
import com.xiaomi.ad.common.pojo.AdType;

public class BannerAd {
    private static CoronaActivity mActivity;
    private static String TAG=MiSdkManager.TAG+"bannerAd---";

    private static FrameLayout mBannerContainer;
    private static IAdWorker mBannerAd;
    /**
     * True from a scheduled start until showNext; set only after the run-count check passes, so a
     * refused call leaves it false.
     */
    private static boolean hasInit=false;
    private static boolean hasClicked=false;
    /**
     * Read by MiSdkManager.showInteraction; set after the first loadAndShow that does not throw,
     * and never cleared.
     */
    public static boolean hasShowBanner=false;

    public static void initAd(final CoronaActivity activity,final int startTime){
        if(hasInit){
            return;
        }

        mActivity=activity;
        // Example: with a banner run number of 3 and a run count of 2, the call returns without
        // scheduling, and a later call can try again.
        if(GameUtil.getRunNum()<GameUtil.getBannerRunNum()){
            Log.d(TAG, "loadBannerAd: 要第N次才弹出"+GameUtil.getBannerRunNum()+"----"+GameUtil.getRunNum());
            return;
        }
        hasInit=true;

        // new Handler() uses the calling thread's Looper, so the delayed load runs on that thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "run: MimoSdk.isSdkReady=true");
                //开始展示banner广告
                loadBannerAd();
            }
        }, startTime);

    }

    //加载banner
    private static void loadBannerAd() {
        // Cleared at the start of each cycle so its callbacks, or FeedAd, can end it once through
        // showNext.
        hasShowNext=false;
        Log.d(TAG, "loadBannerAd: ");
        // The container and worker are built on the first load and reused by every later cycle.
        if(mBannerContainer==null){
            DisplayMetrics metrics = mActivity.getResources().getDisplayMetrics();
            int height = metrics.heightPixels; // 屏幕高度（像素）
            int width = metrics.widthPixels; // 屏幕宽度（像素）
            mBannerContainer=new FrameLayout(mActivity);
            FrameLayout.LayoutParams lp=new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT);
            lp.gravity=Gravity.CENTER_HORIZONTAL|Gravity.TOP;
            // Width is capped at 1000 px: a 1080 px wide screen gets a 1000 px banner, a 720 px
            // screen a 720 px one. Height is a fixed 300 px.
            lp.width=width>1000?1000:width;
            lp.height=300;
            mActivity.addContentView(mBannerContainer,lp);
            Log.d(TAG, "loadBannerAd: width----height-----"+width+"---"+height);
        }

        if(mBannerAd==null){
            try {
                Log.d(TAG, "loadBannerAd: new bannerad");
                // If creation throws, mBannerAd stays null and the next cycle tries again; the
                // loadAndShow in showHandler then throws into its own catch.
                mBannerAd=AdWorkerFactory.getAdWorker(mActivity,mBannerContainer,new MimoAdListener(){
                    @Override
                    public void onAdPresent() {
                        Log.d(TAG, "onAdPresent: ");
                    }
                    @Override
                    public void onAdClick() {
                        hasClicked=true;
                        //banner点击，隐藏并继续下一次才展示测试
                        Log.d(TAG, "onAdClick: ");
                        deleteBannerAd();
                    }
                    @Override
                    public void onStimulateSuccess() {
                        Log.d(TAG, "onStimulateSuccess: ");
                    }
                    @Override
                    public void onAdDismissed() {
                        Log.d(TAG, "onAdDismissed: ");
                        //关闭banner,开始下次
                        deleteBannerAd();
                    }
                    @Override
                    public void onAdFailed(String message) {
                        Log.d(TAG, "onAdFailed: "+message);
                        deleteBannerAd();
                    }
                    @Override
                    public void onAdLoaded(int i) {
                        Log.d(TAG, "onAdLoaded: "+i);
                    }
                }, AdType.AD_BANNER);
            } catch (Exception e) {
                Log.d(TAG, "loadBannerAd: new banner ad error----------");
                e.printStackTrace();
            }
        }


        //如果feed在展示，则不展示
        if(FeedAd.onAdPresent){
            deleteBannerAd();
        }else{
            showHandler.sendEmptyMessage(1);
        }
    }


    /**
     * Posted so that showNext runs on nextHandler's Looper thread, whichever thread the SDK callback
     * or FeedAd calls from.
     */
    public static void deleteBannerAd(){
        nextHandler.sendEmptyMessage(1);
    }

    /**
     * These static Handlers take no Looper, so they bind to the thread that first loads this
     * class, which must have one.
     */
    private static Handler showHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            try {
                Log.d(TAG, "loadBannerAd: -------loadAndShow----codeId-----"+GameUtil.getBannerId());
                mBannerAd.loadAndShow(GameUtil.getBannerId());
                hasShowBanner=true;
            } catch (Exception e) {
                Log.d(TAG, "handleMessage: error---------");
                e.printStackTrace();
            }
        }
    };

    private static Handler nextHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            showNext();
        }
    };

    // Starts set: FeedAd can't end a cycle that has not loaded yet.
    private static Boolean hasShowNext=true;
    //跳到下次
    private static void showNext() {
        if(hasShowNext){
            return;
        }
        hasShowNext=true;
        // Clearing hasInit lets the showBannerAd call below schedule a new cycle; that call also
        // counts towards the banner limit.
        hasInit=false;
        if(mBannerContainer!=null){
            mBannerContainer.removeAllViews();
        }

        MiSdkManager.showBannerAd(GameUtil.getBannerInterval());
    }

}
