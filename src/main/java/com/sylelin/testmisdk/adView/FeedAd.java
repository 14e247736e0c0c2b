/*
 * Runs the feed ad as a repeating cycle. initAd waits the given delay; loadFeedAd builds a centred
 * container and an ad worker once, starts a load and asks the banner to end its cycle. loadHandler
 * recycles and loads, then two seconds later puts the worker's ad view into the container.
 * onAdPresent is shared with BannerAd, which skips its own show while it is true. A click,
 * dismissal or failure ends the cycle once through showNext, which clears that flag and the views
 * and asks MiSdkManager for the next cycle after the feed interval.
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

public class FeedAd {
    private static CoronaActivity mActivity;
    private static String TAG=MiSdkManager.TAG+"feedAd---";

    private static FrameLayout mFeedContainer;

    private static IAdWorker mAdWorker;
    private static boolean hasInit=false;
    private static boolean hasClicked=false;
    /**
     * Public so BannerAd can check it; true from the SDK's present callback until showNext.
     */
    public static boolean onAdPresent=false;

    //外部入口
    public static void initAd(final CoronaActivity activity, final int startTime){
        if(hasInit){
            return;
        }
        if(GameUtil.getRunNum()<GameUtil.getFeedRunNum()){
            Log.d(TAG, "loadFeedAd: 要第N次才弹出"+GameUtil.getFeedRunNum()+"----"+GameUtil.getRunNum());
            return;
        }

        // Unlike BannerAd, the activity is stored only after both checks pass.
        mActivity=activity;
        hasInit=true;

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "run: MimoSdk.isSdkReady=true");
                //开始展示feed广告
                loadFeedAd();
            }
        }, startTime);

    }

    //加载feed
    private static void loadFeedAd() {
        // Reset for each cycle so the listener callbacks below can end it exactly once.
        hasShowNext=false;

        Log.d(TAG, "loadBannerAd: ");
        if(mFeedContainer==null){
            DisplayMetrics metrics = mActivity.getResources().getDisplayMetrics();
            int height = metrics.heightPixels; // 屏幕高度（像素）
            int width = metrics.widthPixels; // 屏幕宽度（像素）
            mFeedContainer=new FrameLayout(mActivity);
            FrameLayout.LayoutParams lp=new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT);
            lp.gravity=Gravity.CENTER;
            // A fixed 1080 by 830 px box centred in the content area, whatever the screen size.
            lp.width=1080;
            lp.height=830;
            mActivity.addContentView(mFeedContainer,lp);
            Log.d(TAG, "loadBannerAd: width----height-----"+width+"---"+height);
        }

        if(mAdWorker==null){
            try {
                Log.d(TAG, "loadBannerAd: new bannerad");
                mAdWorker=AdWorkerFactory.getAdWorker(mActivity,mFeedContainer,new MimoAdListener(){
                    @Override
                    public void onAdPresent() {
                        Log.d(TAG, "onAdPresent: ");
                        onAdPresent=true;
                    }
                    @Override
                    public void onAdClick() {
                        //feed点击，隐藏并继续下一次才展示
                        hasClicked=true;
                        Log.d(TAG, "onAdClick: ");
                        deleteFeedAd();
                    }
                    @Override
                    public void onStimulateSuccess() {
                        Log.d(TAG, "onStimulateSuccess: ");
                    }
                    @Override
                    public void onAdDismissed() {
                        Log.d(TAG, "onAdDismissed: ");
                        //关闭feed,开始下次
                        deleteFeedAd();
                    }
                    @Override
                    public void onAdFailed(String message) {
                        Log.d(TAG, "onAdFailed: "+message);
                        deleteFeedAd();
                    }
                    @Override
                    public void onAdLoaded(int i) {
                        Log.d(TAG, "onAdLoaded: "+i);
                    }
                }, AdType.AD_STANDARD_NEWSFEED);
            } catch (Exception e) {
                Log.d(TAG, "loadBannerAd: new banner ad error----------");
                e.printStackTrace();
            }
        }
        // The load runs through loadHandler on its Looper thread; the banner is then asked to end
        // its cycle so the two do not overlap.
        loadHandler.sendEmptyMessage(1);
        //显示feed时，banner要隐藏
        BannerAd.deleteBannerAd();
    }

    private static Handler loadHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            try {
                // recycle clears the worker's previous ad before the next id is loaded. Exceptions
                // are only printed, so the delayed step below runs even after a failed load.
                mAdWorker.recycle();

                mAdWorker.load(GameUtil.getFeedId());
            } catch (Exception e) {
                e.printStackTrace();
            }

            //等待加载后把广告视图放入容器
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        mFeedContainer.addView(mAdWorker.updateAdView(null,0));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            },2000);
        }
    };

    private static Handler nextHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            showNext();
        }
    };

    private static Boolean hasShowNext=false;
    //跳到下次
    private static void showNext() {
        if(hasShowNext){
            return;
        }
        // Clearing onAdPresent first lets the banner show again on its next cycle.
        onAdPresent=false;
        hasShowNext=true;
        hasInit=false;
        // The container is never null here, because this is reached only from listener callbacks,
        // which exist only after loadFeedAd has created it.
        mFeedContainer.removeAllViews();

        // The next cycle starts after the feed interval, unless MiSdkManager refuses it because
        // its limit has been passed.
        MiSdkManager.showFeedAd(GameUtil.getFeedInterval());
    }

    /**
     * Posted so that showNext runs on nextHandler's Looper thread, whichever thread the SDK
     * callback comes from.
     */
    private static void deleteFeedAd(){
        nextHandler.sendEmptyMessage(1);
    }

}
