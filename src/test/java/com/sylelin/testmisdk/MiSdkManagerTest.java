/*
 * Checks what initSdk does on its first call, and that a second call, even with another activity,
 * does nothing more. That means one permission request, one counted launch and one SDK init logged
 * with test mode's flags, then a banner but no feed on a first launch.
 */
package com.sylelin.testmisdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;

import com.ansca.corona.CoronaActivity;
import com.sylelin.testmisdk.utils.GameUtil;
import com.xiaomi.ad.common.pojo.AdType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MiSdkManagerTest {

    @Test
    public void initSdkRunsOnceAsksPermissionsCountsTheLaunchAndStartsTheCycles() {
        CoronaActivity activity = AdViews.start();
        CoronaActivity second = AdViews.start();
        // Set before init, so the SDK is switched to debug and stage, which its init log line
        // reports.
        MiSdkManager.isTest = true;
        MiSdkManager.initSdk(activity);
        MiSdkManager.initSdk(second);

        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_PHONE_STATE, Manifest.permission.INTERNET},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        // The second initSdk asked nothing of its activity.
        assertNull(shadowOf(second).getLastRequestedPermission());
        assertEquals(1, GameUtil.getRunNum());
        List<ShadowLog.LogItem> sdkLog = ShadowLog.getLogsForTag("MimoSdk");
        assertEquals(1, sdkLog.size());
        assertTrue(sdkLog.get(0).msg.contains("debug=true stage=true"));

        AdViews.idle(0);
        // idle(0) delivers the posted init result. The wait then covers the banner start or the
        // feed start plus 2 s, whichever is later, so the feed has had its chance.
        AdViews.idle(Math.max(GameUtil.getBannerStartTime(), GameUtil.getFeedStartTime() + 2000));
        View decor = activity.getWindow().getDecorView();
        assertNotNull(AdViews.find(decor, AdType.AD_BANNER));
        // the shipped settings show the feed from the second launch on
        assertNull(AdViews.find(decor, AdType.AD_STANDARD_NEWSFEED));
    }
}
