/*
 * Ties a full-screen ad's lifecycle to one of two home screen cards. When the ad appears it shows
 * the wait dialog. When the ad is dismissed or fails to show, it opens that card's screen, clears
 * the activity's interstitialAd, makes the card clickable again and requests a new interstitial.
 * Kind 0 opens notifications and uses firstCard, kind 1 opens new arrivals and uses secondCard,
 * and any other kind ignores every callback. For kinds 0 and 1, owner must be a HomeActivity and
 * target a Dialog, because the casts happen inside the callbacks and not in the constructor.
 */
package app.recipebook.ui;

import android.app.Dialog;
import android.os.Handler;
import android.view.View;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.dalnetra.cake_recipes.HomeActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * Full screen ad callback. Kinds 0 and 1 hold a HomeActivity and its wait dialog,
 * any other kind does nothing.
 */
public final class AdCallbackHandler extends FullScreenContentCallback {
    /**
     * 0 and 1 select a HomeActivity card flow.
     */
    public final int kind;
    /**
     * Stored as Object and cast to HomeActivity only in kinds 0 and 1, as target is cast to
     * Dialog.
     */
    public final Object owner;
    public final Object target;

    @Override
    public final void onAdDismissedFullScreenContent() {
        Object target = this.target;
        Object owner = this.owner;
        switch (this.kind) {
            case 0:
                HomeActivity homeActivity = (HomeActivity) owner;
                homeActivity.openNotifications();
                // Drops the reference to the ad that was just shown before loadInterstitialAd
                // requests a replacement.
                homeActivity.interstitialAd = null;
                View view = homeActivity.firstCard;
                // If the card field was never set, this throws
                // UninitializedPropertyAccessException naming card0, and the steps that follow
                // never run.
                if (view == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("card0");
                    throw null;
                }
                view.setClickable(true);
                homeActivity.loadInterstitialAd();
                // After 700 ms, the main looper runs a DismissDialogRunnable that carries the wait
                // dialog shown in onAdShowedFullScreenContent.
                new Handler(homeActivity.getMainLooper()).postDelayed(new DismissDialogRunnable((Dialog) target, 0), 700L);
                return;
            case 1:
                HomeActivity homeActivity2 = (HomeActivity) owner;
                homeActivity2.openNewArrivals();
                homeActivity2.interstitialAd = null;
                View view2 = homeActivity2.secondCard;
                if (view2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("card1");
                    throw null;
                }
                view2.setClickable(true);
                homeActivity2.loadInterstitialAd();
                new Handler(homeActivity2.getMainLooper()).postDelayed(new DismissDialogRunnable((Dialog) target, 1), 700L);
                return;
            default:
                return;
        }
    }

    /**
     * Runs the same steps as dismissal but posts no dialog runnable, because this class shows the
     * dialog only from onAdShowedFullScreenContent.
     */
    @Override
    public final void onAdFailedToShowFullScreenContent(AdError adError) {
        Object owner = this.owner;
        switch (this.kind) {
            case 0:
                HomeActivity homeActivity = (HomeActivity) owner;
                homeActivity.openNotifications();
                homeActivity.interstitialAd = null;
                View view = homeActivity.firstCard;
                if (view == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("card0");
                    throw null;
                }
                view.setClickable(true);
                homeActivity.loadInterstitialAd();
                return;
            case 1:
                HomeActivity homeActivity2 = (HomeActivity) owner;
                homeActivity2.openNewArrivals();
                homeActivity2.interstitialAd = null;
                View view2 = homeActivity2.secondCard;
                if (view2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("card1");
                    throw null;
                }
                view2.setClickable(true);
                homeActivity2.loadInterstitialAd();
                return;
            default:
                return;
        }
    }

    @Override
    public final void onAdShowedFullScreenContent() {
        // Both card kinds put the same wait dialog up while the ad is on screen.
        switch (this.kind) {
            case 0:
                ((Dialog) this.target).show();
                break;
            case 1:
                ((Dialog) this.target).show();
                break;
            default:
                break;
        }
    }

    public AdCallbackHandler(HomeActivity homeActivity, Dialog dialog, int kind) {
        this.kind = kind;
        this.owner = homeActivity;
        this.target = dialog;
    }
}
