/*
 * Drives the banner cycle through MiSdkManager under Robolectric and checks its timing, its place
 * and size in the window, that only one banner shows at a time, and that shows stop at the limit.
 * Each banner is clicked or closed in turn.
 */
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
public class BannerAdTest {

    @Test
    public void bannerShowsAtTheTopOnceAtATimeAndComesBackAfterEachClickOrCloseUpToItsLimit() {
        CoronaActivity activity = AdViews.start();
        View decor = activity.getWindow().getDecorView();
        MiSdkManager.initSdk(activity);
        // Runs what is already posted on the main looper, such as the SDK's init result, before
        // any time passes.
        AdViews.idle(0);
        // the game asks for a banner while the first is pending: counted, but no second cycle
        MiSdkManager.showBannerAd(1000);
        // Stops 500 ms short of the banner start time, so no banner may show yet. The loop's first
        // pass covers the last 500 ms.
        AdViews.idle(GameUtil.getBannerStartTime() - 500);
        assertNull(AdViews.find(decor, AdType.AD_BANNER));

        // Starts at 2 because the extra request above counts toward the limit. Example: a limit of
        // 4 gives passes 2, 3 and 4, so three banners, alternately clicked on even passes and
        // closed on odd ones.
        for (int i = 2; i <= GameUtil.getBannerLimitNum(); i++) {
            AdViews.idle(i == 2 ? 500 : GameUtil.getBannerInterval());
            View banner = AdViews.find(decor, AdType.AD_BANNER);
            assertNotNull("banner " + i, banner);
            // a 1080 px wide screen: the container is capped at 1000 px
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) ((View) banner.getParent()).getLayoutParams();
            assertEquals(1000, lp.width);
            assertEquals(300, lp.height);
            assertEquals(Gravity.CENTER_HORIZONTAL | Gravity.TOP, lp.gravity);
            if (i % 2 == 0) {
                AdViews.click(banner);
            } else {
                AdViews.close(banner);
            }
            assertNull(AdViews.find(decor, AdType.AD_BANNER));
        }
        // A full interval after the last banner, none comes back, because the limit is used up.
        AdViews.idle(GameUtil.getBannerInterval());
        assertNull(AdViews.find(decor, AdType.AD_BANNER));
    }
}
