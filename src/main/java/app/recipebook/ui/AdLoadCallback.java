/*
 * Routes interstitial ad load results to the screen or adapter that asked for them, chosen by
 * callbackKind. On success onAdLoaded hands the ad to assignAd, which stores it on the target; on
 * failure onAdFailedToLoad stores null there instead. The target is held as Object and cast per
 * kind, so the kind given to the constructor must match the target's class.
 */
package app.recipebook.ui;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.dalnetra.cake_recipes.HomeActivity;

public final class AdLoadCallback extends InterstitialAdLoadCallback {
    public final Object target;
    /**
     * 0 is HomeActivity, 1 and 4 are RecipeListAdapter2, 2 is RecipeGridAdapter, 3 is
     * HomeCategoryAdapter, and any other value is treated as VideoRecipeAdapter.
     */
    public final int callbackKind;

    public AdLoadCallback(Object target, int kind) {
        this.callbackKind = kind;
        this.target = target;
    }

    public final void assignAd(InterstitialAd interstitialAd) {
        switch (this.callbackKind) {
            case 0:
                HomeActivity homeActivity = (HomeActivity) this.target;
                homeActivity.interstitialAd = interstitialAd;
                return;
            // Kinds 1 and 4 reach the adapter through its setter rather than a direct field write,
            // and they behave identically here.
            case 1:
                RecipeListAdapter2 recipeListAdapter2 = (RecipeListAdapter2) this.target;
                recipeListAdapter2.setInterstitialAd(interstitialAd);
                return;
            case 2:
                RecipeGridAdapter recipeGridAdapter = (RecipeGridAdapter) this.target;
                recipeGridAdapter.interstitialAd = interstitialAd;
                return;
            case 3:
                HomeCategoryAdapter homeCategoryAdapter = (HomeCategoryAdapter) this.target;
                homeCategoryAdapter.interstitialAd = interstitialAd;
                return;
            case 4:
                RecipeListAdapter2 listAdapter = (RecipeListAdapter2) this.target;
                listAdapter.setInterstitialAd(interstitialAd);
                return;
            // This catches every kind other than 0 to 4, so an unexpected kind paired with a
            // different target fails on this cast.
            default:
                VideoRecipeAdapter videoRecipeAdapter = (VideoRecipeAdapter) this.target;
                videoRecipeAdapter.interstitialAd = interstitialAd;
                return;
        }
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        switch (this.callbackKind) {
            case 0:
                HomeActivity homeActivity = (HomeActivity) this.target;
                homeActivity.interstitialAd = null;
                return;
            case 1:
                RecipeListAdapter2 recipeListAdapter2 = (RecipeListAdapter2) this.target;
                recipeListAdapter2.setInterstitialAd(null);
                return;
            case 2:
                RecipeGridAdapter recipeGridAdapter = (RecipeGridAdapter) this.target;
                recipeGridAdapter.interstitialAd = null;
                return;
            case 3:
                HomeCategoryAdapter homeCategoryAdapter = (HomeCategoryAdapter) this.target;
                homeCategoryAdapter.interstitialAd = null;
                return;
            case 4:
                RecipeListAdapter2 listAdapter = (RecipeListAdapter2) this.target;
                listAdapter.setInterstitialAd(null);
                return;
            default:
                VideoRecipeAdapter videoRecipeAdapter = (VideoRecipeAdapter) this.target;
                videoRecipeAdapter.interstitialAd = null;
                return;
        }
    }

    @Override
    public void onAdLoaded(InterstitialAd ad) {
        switch (this.callbackKind) {
            case 0:
                assignAd(ad);
                return;
            case 1:
                assignAd(ad);
                return;
            case 2:
                assignAd(ad);
                return;
            case 3:
                assignAd(ad);
                return;
            case 4:
                assignAd(ad);
                return;
            default:
                assignAd(ad);
                return;
        }
    }
}
