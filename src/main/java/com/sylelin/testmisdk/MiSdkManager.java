/*
 * Starts the Mimo ad SDK once for a Corona activity and meters how often banner, feed and
 * interstitial ads are asked for. initSdk stores the activity and its decor view in static fields,
 * requests runtime permissions, then initialises the SDK. The first banner and feed requests go
 * out only from the SDK's success callback, each with its configured start delay. BannerAd and
 * FeedAd call back into showBannerAd and showFeedAd when a cycle ends, so each cycle raises a
 * static counter, and new cycles stop once it passes the configured limit. showSplashImg lays an
 * asset image over the decor view for five seconds.
 */
package com.sylelin.testmisdk;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ansca.corona.CoronaActivity;
import com.sylelin.testmisdk.adView.BannerAd;
import com.sylelin.testmisdk.adView.FeedAd;
import com.sylelin.testmisdk.adView.InteractionAd;
import com.sylelin.testmisdk.utils.GameUtil;
import com.miui.zeus.mimo.sdk.MimoSdk;
import com.miui.zeus.mimo.sdk.api.IMimoSdkListener;

import java.io.IOException;
import java.io.InputStream;

public class MiSdkManager {

    public static Boolean isTest=false;
    private static final String APP_KEY = "fake_app_key";
    private static final String APP_TOKEN = "fake_app_token";
    public static String TAG="misdk----------";
    private static CoronaActivity mActivity;
    private static ViewGroup mViewGroup;
    private static Boolean hasShowExit=false;
    /**
     * Per-process request counters. Each show method increments before comparing, so with a limit
     * of 3 the fourth call is the first one refused; nothing here resets them.
     */
    private static int interactionTimes=0;
    private static int bannerTimes=0;
    private static int vidioTimes=0;
    private static int feedTimes=0;
    /**
     * Makes initSdk run once; later calls return at once and the first activity is kept.
     */
    private static boolean hasInitMgr=false;
    private static boolean hasShowSplashImg=false;


    //权限请求码
    private static final int REQUEST_CODE_PERMISSIONS = 0;
    /**
     * Must run before any other method here, because the ad and splash methods read mActivity and
     * mViewGroup, which are set only in this call.
     */
    public static void initSdk(CoronaActivity activity){
        if(hasInitMgr){
            return;
        }
        hasInitMgr=true;
        mActivity=activity;
        // The decor view is the window's root, so views added to it by showSplashImg cover the
        // whole Corona content.
        mViewGroup =(ViewGroup) mActivity.getWindow().getDecorView();
        Log.d(TAG, "initSdk: start");
        //初始化权限
        checkPermission();

        //初始化广告SDK
        initMiSdk();

    }

    private static void initMiSdk() {
        // Config is read first because the test flag, app id and start times used below all come
        // from GameUtil.
        GameUtil.initConfig(mActivity);
        MimoSdk.setEnableUpdate(true);

        // Debug and stage mode are switched on only when the config reports test mode.
        if(GameUtil.isTest()){
            Log.d(TAG, "initMiSdk: MimoSdk.setDebugOn");
            //开启调试
            MimoSdk.setDebugOn();
            //开启测试模式
            MimoSdk.setStageOn();
        }

        Log.d(TAG, "initMiSdk: isTest--------"+GameUtil.isTest());


        // Ads are started only from the success callback, so nothing is requested before the SDK
        // is ready; the failure callback only logs and does not retry.
        MimoSdk.init(mActivity, GameUtil.getAppId(), APP_KEY, APP_TOKEN, new IMimoSdkListener() {
            @Override
            public void onSdkInitSuccess() {
                Log.d(TAG, "onSdkInitSuccess: ");
                showBannerAd(GameUtil.getBannerStartTime());
                showFeedAd(GameUtil.getFeedStartTime());
            }

            @Override
            public void onSdkInitFailed() {
                Log.d(TAG, "onSdkInitFailed: ");
            }
        });
    }

    //开始展示feed
    public static void showFeedAd(int startTime){
        // The counter rises even when the call is refused, so once past the limit no further feed
        // cycle starts in this process.
        feedTimes++;
        if(feedTimes>GameUtil.getBannerLimitNum()){
            return;
        }
        Log.d(TAG, "showFeedAd: "+startTime+"后继续显示feedad，次数"+feedTimes);
        // FeedAd.initAd may still ignore the call if a cycle is already pending or the run count
        // is too low.
        FeedAd.initAd(mActivity,startTime);
    }
    //开始展示banner
    public static void showBannerAd(int startTime){
        bannerTimes++;
        if(bannerTimes>GameUtil.getBannerLimitNum()){
            return;
        }
        Log.d(TAG, "showBannerAd: "+startTime+"后继续显示banner，次数"+bannerTimes);
        // BannerAd.initAd may likewise ignore the call while a cycle is pending or before the
        // required run count.
        BannerAd.initAd(mActivity,startTime);
    }


    //开始展示插屏
    public static void showInteraction(int startTime){
        // Interstitials are requested only after a banner has been shown at least once; earlier
        // calls return before the counter, so they do not use up the limit.
        if(!BannerAd.hasShowBanner){
            return;
        }

        interactionTimes++;
        if(interactionTimes>GameUtil.getInterLimitNum()){
            return;
        }
        Log.d(TAG, "showInteraction: "+startTime+"后继续显示插屏，次数"+interactionTimes);
        InteractionAd.initAd(mActivity,startTime);
    }

    /**
     * 检查权限
     */
    private static void checkPermission() {
        // On API 23 and above, if any of the three permissions is missing, all three are requested
        // together; initSdk then goes on to init the SDK without waiting for the user's answer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && (ContextCompat.checkSelfPermission(mActivity,
                Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(mActivity,Manifest.permission.INTERNET)!= PackageManager.PERMISSION_GRANTED)) {
            ActivityCompat.requestPermissions(mActivity, new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.INTERNET
            }, REQUEST_CODE_PERMISSIONS);
        }
    }


    //获取assets下的图片
    private static ImageView getImageFromAssets(String fileName){
        // On an IOException the empty ImageView is still returned, so the caller always gets a
        // view to add.
        ImageView image= new ImageView(mActivity);
        try {
            Log.d(TAG, "getImageFromAssets: "+fileName);
            InputStream is = mActivity.getAssets().open(fileName);
            Drawable drawable = Drawable.createFromStream(is, null);
            image.setImageDrawable(drawable);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return image;
    }

    /**
     * Kept in a field so the delayed runnable removes the same view that was added.
     */
    private static ImageView splashImg;
    //展示全屏图片
    public static void showSplashImg(){

        // Shows at most once per process.
        if(hasShowSplashImg){
            return;
        }
        hasShowSplashImg=true;
        Log.d(TAG, "showSplashImg: start");
        splashImg=getImageFromAssets("images_splash.png");
        // FIT_XY stretches the image to the decor view's bounds, ignoring its aspect ratio.
        splashImg.setScaleType(ImageView.ScaleType.FIT_XY);
        mViewGroup.addView(splashImg);

        // new Handler() binds to the calling thread's Looper, so this must be called on a Looper
        // thread such as the UI thread; the view is removed 5000 ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "run: removeSplash");
                mViewGroup.removeView(splashImg);
            }
        }, 5000);

    }

}
