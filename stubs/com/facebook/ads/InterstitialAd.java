/*
 * Stand-in for the ad network's com.facebook.ads.InterstitialAd, an ad service that is not
 * rebuilt here: SetprefrenceActivity only declares a field of this type.
 */
package com.facebook.ads;

/**
 * Unlike the real ad class, it has no members, so it loads and shows nothing.
 */
public class InterstitialAd {
}
