// Stand-in for the Google Mobile Ads SDK's InterstitialAdLoadCallback (not served by Maven
// Central): receives the loaded interstitial.
package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.AdLoadCallback;

public abstract class InterstitialAdLoadCallback extends AdLoadCallback<InterstitialAd> {
}
