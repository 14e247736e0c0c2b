package com.sylelin.testmisdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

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
    public void feedShowsCentredOnceAtATimeHoldsTheBannerBackAndComesBackAfterAClick() {
        CoronaActivity activity = AdViews.start();
        View decor = activity.getWindow().getDecorView();
        GameUtil.initConfig(activity); // an earlier launch: this is the second
        MiSdkManager.initSdk(activity);
        // the game asks for the feed before the banner's first turn and before the SDK's start
        MiSdkManager.showFeedAd(500);
        AdViews.idle(0);
        AdViews.idle(2000);
        assertNull(AdViews.find(decor, AdType.AD_STANDARD_NEWSFEED));
        AdViews.idle(1000);
        View feed = AdViews.find(decor, AdType.AD_STANDARD_NEWSFEED);
        assertNotNull(feed);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) ((View) feed.getParent()).getLayoutParams();
        assertEquals(1080, lp.width);
        assertEquals(830, lp.height);
        assertEquals(Gravity.CENTER, lp.gravity);

        // the banner's turns come while the feed shows; the SDK's start brought no second feed
        AdViews.idle(GameUtil.getBannerInterval() + 500);
        assertNull(AdViews.find(decor, AdType.AD_BANNER));
        assertSame(feed, AdViews.find(decor, AdType.AD_STANDARD_NEWSFEED));

        AdViews.click(feed);
        assertNull(AdViews.find(decor, AdType.AD_STANDARD_NEWSFEED));
        // the banner comes at its own next turn, and only then
        AdViews.idle(GameUtil.getBannerInterval() - 1000);
        assertNull(AdViews.find(decor, AdType.AD_BANNER));
        AdViews.idle(1000);
        assertNotNull(AdViews.find(decor, AdType.AD_BANNER));
        // the feed's next load, an interval after the click, ends the banner's cycle
        AdViews.idle(GameUtil.getFeedInterval() - GameUtil.getBannerInterval());
        assertNull(AdViews.find(decor, AdType.AD_BANNER));
        AdViews.idle(2000);
        assertNotNull(AdViews.find(decor, AdType.AD_STANDARD_NEWSFEED));
    }
}
