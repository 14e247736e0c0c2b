package com.xiaomi.ad.common.pojo;

/**
 * Stand-in for the MiMo ad SDK's ad types: the four that the ad code asks AdWorkerFactory for.
 */
public enum AdType {
    AD_BANNER,
    AD_STANDARD_NEWSFEED,
    AD_INTERSTITIAL,
    AD_FLOAT_AD
}
