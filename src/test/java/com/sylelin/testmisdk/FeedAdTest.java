package com.sylelin.testmisdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.ansca.corona.CoronaActivity;
import com.sylelin.testmisdk.utils.GameUtil;
import com.xiaomi.ad.common.pojo.AdType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FeedAdTest {

    @Test
    public void feedShowsCentredFromItsLaunchHoldsTheBannerBackAndComesBackAfterAClick() {
        CoronaActivity activity = AdViews.start();
        View decor = activity.getWindow().getDecorView();
        GameUtil.initConfig(activity); // an earlier launch: this is the second
        MiSdkManager.initSdk(activity);
        AdViews.idle(0);
        AdViews.idle(GameUtil.getBannerStartTime());
        assertNotNull(AdViews.find(decor, AdType.AD_BANNER));

        AdViews.idle(GameUtil.getFeedStartTime() - GameUtil.getBannerStartTime());
        assertNull(AdViews.find(decor, AdType.AD_BANNER));
        AdViews.idle(1000);
        assertNull(AdViews.find(decor, AdType.AD_STANDARD_NEWSFEED));
        AdViews.idle(1000);
        View feed = AdViews.find(decor, AdType.AD_STANDARD_NEWSFEED);
        assertNotNull(feed);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) ((View) feed.getParent()).getLayoutParams();
        assertEquals(1080, lp.width);
        assertEquals(830, lp.height);
        assertEquals(Gravity.CENTER, lp.gravity);

        // the banner's next turn comes while the feed shows
        AdViews.idle(GameUtil.getBannerInterval());
        assertNull(AdViews.find(decor, AdType.AD_BANNER));

        AdViews.click(feed);
        assertNull(AdViews.find(decor, AdType.AD_STANDARD_NEWSFEED));
        AdViews.idle(GameUtil.getFeedInterval() + 2000);
        assertNotNull(AdViews.find(decor, AdType.AD_STANDARD_NEWSFEED));
    }
}
