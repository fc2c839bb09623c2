/*
 * Handles a tap on a recipe card for three adapter and holder pairs, chosen by kind: 0 is a grid
 * item and 1 is a card item in RecipeListAdapter2, and any other kind is a grid card in
 * VideoRecipeAdapter. Each branch first makes the card unclickable. It then either shows the
 * adapter's interstitial behind a full-screen please-wait dialog, or calls openDetail and makes
 * the card clickable again. The ad path runs only when an interstitial is loaded and more than
 * 50000 ms separate now from the time stored under "adintervaltracker". On that path, this class
 * neither opens the recipe nor re-enables the card; it registers an AdCallbackAdapter with kind 1,
 * 2 or 3 that receives the adapter, position box, holder and dialog.
 */
package app.recipebook.ui;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.interstitial.InterstitialAd;

import com.dalnetra.cake_recipes.R;

import java.util.Calendar;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

/** Opens a recipe, showing an interstitial ad first when the last one was shown more than 50 seconds ago. */
public final class VideoItemClickListener implements View.OnClickListener {
    public final int kind;
    public final RecyclerView.ViewHolder holder;
    public final RecyclerView.Adapter adapter;
    public final int position;
    /**
     * A mutable int box handed on to AdCallbackAdapter, while position is the fixed index used on
     * the direct path.
     */
    public final Ref.IntRef itemPosition;

    public VideoItemClickListener(RecyclerView.ViewHolder holder, RecyclerView.Adapter adapter, int position, Ref.IntRef itemPosition, int kind) {
        this.kind = kind;
        this.holder = holder;
        this.adapter = adapter;
        this.position = position;
        this.itemPosition = itemPosition;
    }

    @Override
    public final void onClick(View view) {
        Dialog dialog;
        InterstitialAd interstitialAd;
        InterstitialAd interstitialAd2;
        InterstitialAd interstitialAd3;
        int kind = this.kind;
        int position = this.position;
        Ref.IntRef itemPosition = this.itemPosition;
        RecyclerView.Adapter adapter = this.adapter;
        RecyclerView.ViewHolder holder = this.holder;
        switch (kind) {
            case 0:
                GridItemViewHolder gridItemHolder = (GridItemViewHolder) holder;
                RecipeListAdapter2 gridListAdapter = (RecipeListAdapter2) adapter;
                Intrinsics.checkNotNullParameter(gridItemHolder, "$itemholder");
                Intrinsics.checkNotNullParameter(gridListAdapter, "this$0");
                Intrinsics.checkNotNullParameter(itemPosition, "$itemposition");
                View gridCardView = gridItemHolder.cardView;
                // Disabling the card first means repeated taps are ignored while either path runs.
                gridCardView.setClickable(false);
                if (gridListAdapter.interstitialAd != null) {
                    SharedPreferences sharedPreferences = gridListAdapter.prefs;
                    // With the default of 0, the first tap always passes the check, since the
                    // current epoch time is far above 50000 ms.
                    long lastShown = sharedPreferences.getLong("adintervaltracker", 0L);
                    Calendar calendar = Calendar.getInstance();
                    long timeInMillis = calendar.getTimeInMillis();
                    // Math.abs makes a stored time in the future count as well. For example, a
                    // stored time of 1,000,000 and now at 1,040,000 give 40,000, so the recipe
                    // opens directly; now at 1,060,000 gives 60,000 and the ad path runs.
                    if (Math.abs(lastShown - timeInMillis) > 50000) {
                        // The dialog theme follows the adapter's theme: black full screen for
                        // DarkTheme, light full screen otherwise.
                        if (gridListAdapter.theme == R.style.DarkTheme) {
                            dialog = new Dialog(gridListAdapter.activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
                        } else {
                            dialog = new Dialog(gridListAdapter.activity, android.R.style.Theme_Light_NoTitleBar_Fullscreen);
                        }
                        // Feature 1 is Window.FEATURE_NO_TITLE, which must be requested before
                        // setContentView.
                        dialog.requestWindowFeature(1);
                        dialog.setContentView(R.layout.dialog_please_wait);
                        SharedPreferences.Editor editor = gridListAdapter.prefs.edit();
                        editor.putLong("adintervaltracker", timeInMillis);
                        // commit writes synchronously, so the new timestamp is saved before the ad
                        // is shown and a quick second tap falls inside the 50000 ms window.
                        editor.commit();
                        InterstitialAd shownAd = gridListAdapter.interstitialAd;
                        if (shownAd != null) {
                            shownAd.show(gridListAdapter.activity);
                        }
                        interstitialAd = gridListAdapter.interstitialAd;
                        if (interstitialAd != null) {
                            // The AdCallbackAdapter gets kind 1 here, and the method returns with
                            // the card still disabled.
                            interstitialAd.setFullScreenContentCallback(new AdCallbackAdapter(gridListAdapter, itemPosition, gridItemHolder, dialog, 1));
                            return;
                        }
                        return;
                    }
                }
                // Reached when no interstitial is loaded or the interval has not passed; the
                // recipe opens with no ad, and the card becomes clickable again.
                gridListAdapter.openDetail(position);
                gridCardView.setClickable(true);
                return;
            // Same steps as kind 0, for a RecipeCardViewHolder; its AdCallbackAdapter is given
            // kind 2.
            case 1:
                RecipeCardViewHolder cardItemHolder = (RecipeCardViewHolder) holder;
                RecipeListAdapter2 cardListAdapter = (RecipeListAdapter2) adapter;
                Intrinsics.checkNotNullParameter(cardItemHolder, "$itemholder");
                Intrinsics.checkNotNullParameter(cardListAdapter, "this$0");
                Intrinsics.checkNotNullParameter(itemPosition, "$itemposition");
                View recipeCardView = cardItemHolder.cardView;
                recipeCardView.setClickable(false);
                if (cardListAdapter.interstitialAd != null) {
                    SharedPreferences sharedPreferences2 = cardListAdapter.prefs;
                    long lastShown2 = sharedPreferences2.getLong("adintervaltracker", 0L);
                    Calendar calendar2 = Calendar.getInstance();
                    long timeInMillis2 = calendar2.getTimeInMillis();
                    // Same 50000 ms window, read from and written to the same preference key as
                    // the other branches.
                    if (Math.abs(lastShown2 - timeInMillis2) > 50000) {
                        if (cardListAdapter.theme == R.style.DarkTheme) {
                            dialog = new Dialog(cardListAdapter.activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
                        } else {
                            dialog = new Dialog(cardListAdapter.activity, android.R.style.Theme_Light_NoTitleBar_Fullscreen);
                        }
                        dialog.requestWindowFeature(1);
                        dialog.setContentView(R.layout.dialog_please_wait);
                        SharedPreferences.Editor editor2 = cardListAdapter.prefs.edit();
                        editor2.putLong("adintervaltracker", timeInMillis2);
                        editor2.commit();
                        InterstitialAd shownAd2 = cardListAdapter.interstitialAd;
                        if (shownAd2 != null) {
                            shownAd2.show(cardListAdapter.activity);
                        }
                        interstitialAd2 = cardListAdapter.interstitialAd;
                        if (interstitialAd2 != null) {
                            interstitialAd2.setFullScreenContentCallback(new AdCallbackAdapter(cardListAdapter, itemPosition, cardItemHolder, dialog, 2));
                            return;
                        }
                        return;
                    }
                }
                cardListAdapter.openDetail(position);
                recipeCardView.setClickable(true);
                return;
            // Same steps for VideoRecipeAdapter's grid cards, whose AdCallbackAdapter is given
            // kind 3.
            default:
                RecipeGridViewHolder recipeGridHolder = (RecipeGridViewHolder) holder;
                VideoRecipeAdapter videoRecipeAdapter = (VideoRecipeAdapter) adapter;
                Intrinsics.checkNotNullParameter(recipeGridHolder, "$itemholder");
                Intrinsics.checkNotNullParameter(videoRecipeAdapter, "this$0");
                Intrinsics.checkNotNullParameter(itemPosition, "$itemposition");
                View videoCardView = recipeGridHolder.cardView;
                videoCardView.setClickable(false);
                if (videoRecipeAdapter.interstitialAd != null) {
                    SharedPreferences sharedPreferences3 = videoRecipeAdapter.prefs;
                    long lastShown3 = sharedPreferences3.getLong("adintervaltracker", 0L);
                    Calendar calendar3 = Calendar.getInstance();
                    long timeInMillis3 = calendar3.getTimeInMillis();
                    if (Math.abs(lastShown3 - timeInMillis3) > 50000) {
                        if (videoRecipeAdapter.theme == R.style.DarkTheme) {
                            dialog = new Dialog(videoRecipeAdapter.activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
                        } else {
                            dialog = new Dialog(videoRecipeAdapter.activity, android.R.style.Theme_Light_NoTitleBar_Fullscreen);
                        }
                        dialog.requestWindowFeature(1);
                        dialog.setContentView(R.layout.dialog_please_wait);
                        SharedPreferences.Editor editor3 = videoRecipeAdapter.prefs.edit();
                        editor3.putLong("adintervaltracker", timeInMillis3);
                        editor3.commit();
                        InterstitialAd shownAd3 = videoRecipeAdapter.interstitialAd;
                        if (shownAd3 != null) {
                            shownAd3.show(videoRecipeAdapter.activity);
                        }
                        interstitialAd3 = videoRecipeAdapter.interstitialAd;
                        if (interstitialAd3 != null) {
                            interstitialAd3.setFullScreenContentCallback(new AdCallbackAdapter(videoRecipeAdapter, itemPosition, recipeGridHolder, dialog, 3));
                            return;
                        }
                        return;
                    }
                }
                // Direct path for video search cards: VideoRecipeAdapter.openDetail starts
                // DetailActivity for this position.
                videoRecipeAdapter.openDetail(position);
                videoCardView.setClickable(true);
                return;
        }
    }
}
