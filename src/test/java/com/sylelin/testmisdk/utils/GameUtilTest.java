/*
 * Checks that initConfig reads the properties file from the app's assets and that each call counts
 * one more launch in SharedPreferences.
 */
package com.sylelin.testmisdk.utils;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GameUtilTest {

    @Test
    public void initConfigReadsTheShippedSettingsAndCountsEachLaunch() {
        Context context = RuntimeEnvironment.getApplication();
        GameUtil.initConfig(context);
        // Robolectric starts each test with empty preferences, so the first count is 1.
        assertEquals(1, GameUtil.getRunNum());
        assertEquals("test_app_id", GameUtil.getAppId());
        assertEquals(30000, GameUtil.getBannerInterval());
        assertEquals(2, GameUtil.getFeedRunNum());
        // Reads the stored 1 and stores 2.
        GameUtil.initConfig(context);
        assertEquals(2, GameUtil.getRunNum());
    }
}
