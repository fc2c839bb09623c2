package app.recipebook.ui;

import android.app.Dialog;
import android.os.Handler;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * Full-screen ad callback shared by two adapters.
 *
 * <p>While the ad is shown, the loading dialog is displayed. When the ad is closed
 * or fails to show, the callback clears the adapter's ad reference, opens the tapped
 * item, makes its card clickable again and loads the next ad. After a close, the
 * dialog is dismissed 700 ms later.</p>
 */
public final class AdCallback extends FullScreenContentCallback {
    public final Dialog dialog;
    /**
     * Position of the tapped item, passed on to openDetail or openCategory.
     */
    public final int index;
    public final RecyclerView.ViewHolder holder;
    public final RecyclerView.Adapter thisFinal;
    /**
     * 0 means thisFinal is a RecipeGridAdapter and holder a GridItemViewHolder2; any other value
     * means HomeCategoryAdapter and HomeItemViewHolder. A mismatch causes a ClassCastException.
     */
    public final int index2;

    public AdCallback(RecyclerView.Adapter thisFinal, int index, RecyclerView.ViewHolder holder, Dialog dialog, int index2) {
        this.index2 = index2;
        this.thisFinal = thisFinal;
        this.index = index;
        this.holder = holder;
        this.dialog = dialog;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        Dialog dialog;
        int index2 = this.index2;
        dialog = this.dialog;
        RecyclerView.ViewHolder holder = this.holder;
        int index = this.index;
        RecyclerView.Adapter thisFinal = this.thisFinal;
        switch (index2) {
            // The ad reference is cleared before the new load, so a stale, already-shown ad is
            // never reused. The card is made clickable again after the item opens.
            case 0:
                ((RecipeGridAdapter) thisFinal).interstitialAd = null;
                ((RecipeGridAdapter) thisFinal).openDetail(index);
                ((GridItemViewHolder2) holder).cardView.setClickable(true);
                ((RecipeGridAdapter) thisFinal).loadFullAd();
                // The dialog shown by onAdShowedFullScreenContent stays up 700 ms after the ad
                // closes, then it is dismissed on the main looper.
                new Handler(((RecipeGridAdapter) thisFinal).activity.getMainLooper()).postDelayed(new DismissDialogRunnable(dialog, 3), 700L);
                break;
            default:
                ((HomeCategoryAdapter) thisFinal).interstitialAd = null;
                ((HomeCategoryAdapter) thisFinal).openCategory(index);
                ((HomeItemViewHolder) holder).card.setClickable(true);
                ((HomeCategoryAdapter) thisFinal).loadInterstitialAd();
                new Handler(((HomeCategoryAdapter) thisFinal).activity.getMainLooper()).postDelayed(new DismissDialogRunnable(dialog, 4), 700L);
                break;
        }
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        int index2 = this.index2;
        RecyclerView.Adapter thisFinal = this.thisFinal;
        int index = this.index;
        RecyclerView.ViewHolder holder = this.holder;
        switch (index2) {
            // Unlike the dismiss path, no dialog is dismissed here; the failure path never showed
            // it.
            case 0:
                ((RecipeGridAdapter) thisFinal).interstitialAd = null;
                ((RecipeGridAdapter) thisFinal).openDetail(index);
                ((GridItemViewHolder2) holder).cardView.setClickable(true);

                ((RecipeGridAdapter) thisFinal).loadFullAd();
                break;
            default:
                ((HomeCategoryAdapter) thisFinal).interstitialAd = null;
                ((HomeCategoryAdapter) thisFinal).openCategory(index);
                ((HomeItemViewHolder) holder).card.setClickable(true);

                ((HomeCategoryAdapter) thisFinal).loadInterstitialAd();
                break;
        }
    }

    @Override
    public void onAdShowedFullScreenContent() {
        Dialog dialog;
        int index2 = this.index2;
        dialog = this.dialog;
        // Both branches behave the same; the dialog is shown whatever index2 is.
        switch (index2) {
            case 0:
                dialog.show();
                break;
            default:
                dialog.show();
                break;
        }
    }
}
