/*
 * Holds the ad settings and the launch count as static state shared by the whole process.
 * initConfig loads the properties file from the app's assets into config and raises the stored
 * launch counter, and every getter then reads from that state. Before initConfig runs, config is
 * empty, so the string getters return their empty default and the int getters return 0 through
 * getInt.
 */
package com.sylelin.testmisdk.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.sylelin.testmisdk.MiSdkManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The ad settings, read from assets/ad_config.properties (ids as text, times in milliseconds,
 * limits and launch thresholds as whole numbers), and the number of this launch, kept in the
 * app's SharedPreferences.
 */
public class GameUtil {

    private static final String TAG = MiSdkManager.TAG + "gameUtil---";
    private static final String CONFIG_FILE = "ad_config.properties";
    private static final String PREFS_NAME = "game_util";
    private static final String KEY_RUN_NUM = "runNum";
    /**
     * Never replaced. A second initConfig loads on top of the keys already there, so keys in the
     * file overwrite and any others stay. InteractionAdTest reaches this field by reflection under
     * the name config.
     */
    private static Properties config = new Properties();
    /**
     * 0 until initConfig has run once.
     */
    private static int runNum = 0;

    //读取广告配置，并记录这是第几次启动
    public static void initConfig(Context context) {
        // If the asset can't be opened or read, the exception is only printed, the settings stay
        // as they were and the launch is still counted below.
        try {
            InputStream is = context.getAssets().open(CONFIG_FILE);
            config.load(is);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        SharedPreferences sp = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Example: with nothing stored, the default 0 gives runNum 1; the next call reads 1 and
        // stores 2. Each call counts one launch, even within one run of the app. apply updates the
        // in-memory preferences at once, so an immediate next read sees the new value.
        runNum = sp.getInt(KEY_RUN_NUM, 0) + 1;
        sp.edit().putInt(KEY_RUN_NUM, runNum).apply();
        Log.d(TAG, "initConfig: runNum----" + runNum);
    }

    /**
     * Reads MiSdkManager.isTest at each call, so a change to that flag shows here straight away.
     */
    public static boolean isTest() {
        return MiSdkManager.isTest;
    }

    public static int getRunNum() {
        return runNum;
    }

    public static String getAppId() {
        return config.getProperty("appId", "");
    }

    public static String getBannerId() {
        return config.getProperty("bannerId", "");
    }

    public static String getFeedId() {
        return config.getProperty("feedId", "");
    }

    public static String getInteractionId() {
        return config.getProperty("interactionId", "");
    }

    public static String getFloatId() {
        return config.getProperty("floatId", "");
    }

    public static int getBannerStartTime() {
        return getInt("bannerStartTime");
    }

    public static int getBannerInterval() {
        return getInt("bannerInterval");
    }

    public static int getBannerLimitNum() {
        return getInt("bannerLimitNum");
    }

    public static int getBannerRunNum() {
        return getInt("bannerRunNum");
    }

    public static int getFeedStartTime() {
        return getInt("feedStartTime");
    }

    public static int getFeedInterval() {
        return getInt("feedInterval");
    }

    public static int getFeedRunNum() {
        return getInt("feedRunNum");
    }

    public static int getInterLimitNum() {
        return getInt("interLimitNum");
    }

    public static int getInterRunNum() {
        return getInt("interRunNum");
    }

    private static int getInt(String key) {
        // A missing key gives "0", so 0. trim lets a value such as " 30000 " parse to 30000. A
        // value that is not a whole number, or is out of int range, throws NumberFormatException
        // to the getter's caller.
        return Integer.parseInt(config.getProperty(key, "0").trim());
    }
}
