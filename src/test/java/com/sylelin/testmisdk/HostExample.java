/*
 * Runs the ad flow once as a host would: init, splash, then an interstitial and a float ad once
 * the banner and feed start times have passed. It then prints the window's view tree to be read by
 * eye, and asserts nothing.
 */
package com.sylelin.testmisdk;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ansca.corona.CoronaActivity;
import com.sylelin.testmisdk.adView.FloatAdView;
import com.sylelin.testmisdk.utils.GameUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: does the host's part, as the Corona engine and the game would, under Robolectric,
 * and prints what the window then holds. Run with: mvn test -Dtest=HostExample
 */
@RunWith(RobolectricTestRunner.class)
public class HostExample {

    @Test
    public void run() throws InterruptedException {
        // Sends android.util.Log output to standard output, so the log lines appear next to the
        // printed tree.
        ShadowLog.stream = System.out;
        CoronaActivity activity = AdViews.start();
        MiSdkManager.initSdk(activity);
        MiSdkManager.showSplashImg();
        // Waits out the later of the two start times plus 100 ms, so both cycles have had their
        // first turn. InteractionAdTest shows an interstitial request is ignored until a banner
        // has shown.
        AdViews.idle(Math.max(GameUtil.getBannerStartTime(), GameUtil.getFeedStartTime()) + 100);
        MiSdkManager.showInteraction(200);
        FloatAdView.initAd(activity, 200);
        // Fifty rounds of 10 ms looper time plus 10 ms real sleep give both 200 ms delays time to
        // pass. They also give the interstitial's Timer, which runs on real time, a chance to post
        // to the looper.
        for (int i = 0; i < 50; i++) {
            AdViews.idle(10);
            Thread.sleep(10);
        }
        System.out.println("The window holds:");
        print(activity.getWindow().getDecorView(), "  ");
    }

    private static void print(View view, String indent) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // Size prints as width x height in layout terms, so MATCH_PARENT shows as -1 and
        // WRAP_CONTENT as -2, for example "LinearLayout -1x-1".
        System.out.println(indent + view.getClass().getSimpleName()
                + (lp == null ? "" : " " + lp.width + "x" + lp.height)
                + (view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : ""));
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
