/*
 * Checks the interstitial rules through MiSdkManager. A request before any banner has shown does
 * nothing. A failed load ends its request. After that, each request shows a new full-window
 * interstitial until the limit is used up. The interstitial waits on a real-time Timer, so each
 * check polls with AdViews.waitForNew.
 */
package com.sylelin.testmisdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.view.View;
import android.view.ViewGroup;

import com.ansca.corona.CoronaActivity;
import com.sylelin.testmisdk.utils.GameUtil;
import com.xiaomi.ad.common.pojo.AdType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.Properties;

@RunWith(RobolectricTestRunner.class)
public class InteractionAdTest {

    @Test
    public void interstitialShowsOnlyAfterABannerAndAgainOnEachCallAfterAFailureUpToItsLimit() throws Exception {
        CoronaActivity activity = AdViews.start();
        View decor = activity.getWindow().getDecorView();
        MiSdkManager.initSdk(activity);
        AdViews.idle(0);
        // no banner yet: ignored, and not counted toward the limit
        MiSdkManager.showInteraction(0);
        // waitForNew spends up to 2 s of real time; null means no interstitial appeared.
        assertNull(AdViews.waitForNew(decor, AdType.AD_INTERSTITIAL, null));
        // Passing the banner start time lets a banner show, and from then on interstitials are
        // allowed.
        AdViews.idle(GameUtil.getBannerStartTime());

        // with no interstitial id the load fails: that ends the cycle and its polling
        Field config = GameUtil.class.getDeclaredField("config");
        config.setAccessible(true);
        // The field is static, so get takes null. It returns the live Properties, so edits here
        // are what getInteractionId returns.
        Properties settings = (Properties) config.get(null);
        String id = GameUtil.getInteractionId();
        // With an empty id, AdWorker.load reports onAdFailed instead of a loaded ad.
        settings.setProperty("interactionId", "");
        MiSdkManager.showInteraction(1000);
        AdViews.idle(1000);
        assertNull(AdViews.waitForNew(decor, AdType.AD_INTERSTITIAL, null));
        // Restored before the loop; left empty, every later load would fail too.
        settings.setProperty("interactionId", id);

        View last = null;
        // Starts at 2 because the failed request counted as the first toward the limit. Example: a
        // limit of 3 gives two shown interstitials.
        for (int i = 2; i <= GameUtil.getInterLimitNum(); i++) {
            MiSdkManager.showInteraction(1000);
            AdViews.idle(1000);
            // Passing last means only a panel other than the previous one counts, so a leftover
            // view can't pass as a new show.
            last = AdViews.waitForNew(decor, AdType.AD_INTERSTITIAL, last);
            assertNotNull("interstitial " + i, last);
            assertSame(decor, last.getParent());
            assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, last.getLayoutParams().width);
            assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, last.getLayoutParams().height);
            if (i % 2 == 0) {
                AdViews.click(last);
            } else {
                AdViews.close(last);
            }
        }
        // Once the limit is used up, another request brings no new interstitial.
        MiSdkManager.showInteraction(0);
        assertNull(AdViews.waitForNew(decor, AdType.AD_INTERSTITIAL, last));
    }
}
