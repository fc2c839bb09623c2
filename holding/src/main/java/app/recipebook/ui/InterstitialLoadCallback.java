package app.recipebook.ui;

import java.util.Date;

/**
 * Load callback for AppOpenAdManager; isLoading is cleared on both outcomes so another load can
 * start.
 */
public final class InterstitialLoadCallback extends c4.a_2 {
    public final AppOpenAdManager owner;

    public InterstitialLoadCallback(AppOpenAdManager appOpenAdManager) {
        this.owner = appOpenAdManager;
    }

    @Override
    public final void onAdFailedToLoad(a4.m_2 loadAdError) {
        this.owner.isLoading = false;
    }

    @Override
    public final void onAdLoaded(Object loadedAd) {
        c4.b_2 ad = (c4.b_2) loadedAd;
        AppOpenAdManager appOpenAdManager = this.owner;
        appOpenAdManager.appOpenAd = ad;
        appOpenAdManager.isLoading = false;
        // The load time is recorded so the manager can tell how old the stored ad is.
        appOpenAdManager.loadTime = new Date().getTime();
    }
}
