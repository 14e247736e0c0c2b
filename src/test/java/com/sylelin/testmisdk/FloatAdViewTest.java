/*
 * Checks that FloatAdView.initAd waits its given delay before the float ad appears, and that the
 * ad goes straight into the window's decor view, on the left edge and centred vertically.
 */
package com.sylelin.testmisdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.ansca.corona.CoronaActivity;
import com.sylelin.testmisdk.adView.FloatAdView;
import com.xiaomi.ad.common.pojo.AdType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FloatAdViewTest {

    @Test
    public void floatAdShowsOnTheLeftEdgeAfterItsDelay() {
        CoronaActivity activity = AdViews.start();
        View decor = activity.getWindow().getDecorView();
        MiSdkManager.initSdk(activity);
        FloatAdView.initAd(activity, 1000);
        // Halfway through the 1000 ms delay nothing shows yet. The next 500 ms reach the delay
        // exactly.
        AdViews.idle(500);
        assertNull(AdViews.find(decor, AdType.AD_FLOAT_AD));
        AdViews.idle(500);
        View ad = AdViews.find(decor, AdType.AD_FLOAT_AD);
        assertSame(decor, ad.getParent());
        // AdWorker places the ad with FloatAd's current gravity, whose default is top-left, so
        // this checks the gravity in force at show time.
        assertEquals(Gravity.LEFT | Gravity.CENTER_VERTICAL, ((FrameLayout.LayoutParams) ad.getLayoutParams()).gravity);
    }
}
