/*
 * Records the result of an app open ad load on the shared AppOpenAdManager. A failure only clears
 * isLoading, so a new load can start. A success stores the ad, clears isLoading and stamps
 * loadTime with the current epoch time in milliseconds.
 */
package app.recipebook.ui;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Date;

public final class AppOpenLoadCallback extends AppOpenAd.AppOpenAdLoadCallback {
    public final AppOpenAdManager owner;

    public AppOpenLoadCallback(AppOpenAdManager appOpenAdManager) {
        this.owner = appOpenAdManager;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        this.owner.isLoading = false;
    }

    @Override
    public final void onAdLoaded(AppOpenAd ad) {
        AppOpenAdManager appOpenAdManager = this.owner;
        appOpenAdManager.appOpenAd = ad;
        appOpenAdManager.isLoading = false;
        appOpenAdManager.loadTime = new Date().getTime();
    }
}
