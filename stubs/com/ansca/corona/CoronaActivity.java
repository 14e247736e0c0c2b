package com.ansca.corona;

import android.app.Activity;

/**
 * Stand-in for the Corona engine's activity, which the engine starts and hands to MiSdkManager.
 * The engine is not rebuilt here: this is a plain Activity, and the ad code calls only Activity's
 * own methods on it.
 */
public class CoronaActivity extends Activity {
}
