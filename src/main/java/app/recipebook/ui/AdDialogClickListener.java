/*
 * Handles a tap on a recipe grid card or a home category card: when an interstitial ad is loaded
 * and none was shown in the last 50 seconds it shows the ad, otherwise it opens the tapped item at
 * once. kind 0 treats the holder and adapter as the grid pair and opens the item with openDetail.
 * Any other kind treats them as the home pair and opens it with openCategory. Both paths read and
 * write the same "adintervaltracker" preference, so each path's ad also holds back the other. When
 * an ad is shown, a please-wait dialog, the adapter, the ad index and the holder are passed to
 * AdCallback, and the item is not opened here.
 */
package app.recipebook.ui;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dalnetra.cake_recipes.R;

import java.util.Calendar;

import kotlin.jvm.internal.Intrinsics;

/**
 * All fields are set once in the constructor, so each listener serves one bound row position.
 */
public final class AdDialogClickListener implements View.OnClickListener {
    public final RecyclerView.ViewHolder holder;
    public final RecyclerView.Adapter host;
    public final int position;
    public final int adIndex;
    public final int kind;

    public AdDialogClickListener(RecyclerView.ViewHolder _holder, RecyclerView.Adapter _host, int _position, int _adIndex, int _kind) {
        this.kind = _kind;
        this.holder = _holder;
        this.host = _host;
        this.position = _position;
        this.adIndex = _adIndex;
    }

    @Override
    public final void onClick(View view) {
        final int kind = this.kind;
        final int position = this.position;
        final RecyclerView.Adapter host = this.host;
        final RecyclerView.ViewHolder holder = this.holder;

        // Only kind 0 has a case; every other value falls through to the home category path below.
        switch (kind) {
            case 0:
            {
                GridItemViewHolder2 itemholder = (GridItemViewHolder2) holder;
                RecipeGridAdapter adapter = (RecipeGridAdapter) host;
                int adIndex = this.adIndex;
                Intrinsics.checkNotNullParameter(itemholder, "$itemholder");
                Intrinsics.checkNotNullParameter(adapter, "this$0");
                View itemView = itemholder.cardView;
                // Disabling the card first stops a second tap from starting another ad or open
                // while this one is handled; this method makes it clickable again only on the
                // direct-open path.
                itemView.setClickable(false);
                // The interstitial is shown at most once every 50 seconds
                if (adapter.interstitialAd != null) {
                    long storedTime = adapter.prefs.getLong("adintervaltracker", 0L);
                    Calendar calendar = Calendar.getInstance();
                    long currentTime = calendar.getTimeInMillis();
                    // The absolute difference also lets an ad through when the stored time lies
                    // more than 50 seconds in the future. With the default 0 (nothing stored yet),
                    // the delta equals the current epoch time, so the first tap shows an ad.
                    long delta = Math.abs(storedTime - currentTime);
                    if (delta > 50000L) {
                        Dialog dialog;
                        // The dialog's full-screen theme follows the adapter's theme: black for
                        // DarkTheme, light for any other theme.
                        if (adapter.theme == R.style.DarkTheme) {
                            dialog = new Dialog(adapter.activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
                        } else {
                            dialog = new Dialog(adapter.activity, android.R.style.Theme_Light_NoTitleBar_Fullscreen);
                        }
                        // 1 is Window.FEATURE_NO_TITLE, and it must be requested before
                        // setContentView.
                        dialog.requestWindowFeature(1);
                        dialog.setContentView(R.layout.dialog_please_wait);
                        SharedPreferences.Editor editor = adapter.prefs.edit();
                        editor.putLong("adintervaltracker", currentTime);
                        // The timestamp is written synchronously before the ad is shown, so the
                        // 50-second window starts even if the show does not go ahead.
                        editor.commit();
                        if (adapter.interstitialAd != null) {
                            adapter.interstitialAd.show(adapter.activity);
                        }
                        if (adapter.interstitialAd == null) {
                            return;
                        }
                        // The last argument is 0 on this grid path and 1 on the home path below.
                        adapter.interstitialAd.setFullScreenContentCallback(new AdCallback(adapter, adIndex, itemholder, dialog, 0));
                        return;
                    }
                }
                adapter.openDetail(position);
                itemView.setClickable(true);
                return;
            }
        }

        HomeItemViewHolder itemholder = (HomeItemViewHolder) holder;
        HomeCategoryAdapter adapter = (HomeCategoryAdapter) host;
        int adIndex = this.adIndex;
        Intrinsics.checkNotNullParameter(itemholder, "$itemholder");
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        View itemView = itemholder.card;
        // Same throttled flow as the grid case, but it uses the home holder's card and
        // openCategory.
        itemView.setClickable(false);
        // The interstitial is shown at most once every 50 seconds
        if (adapter.interstitialAd != null) {
            long storedTime = adapter.prefs.getLong("adintervaltracker", 0L);
            Calendar calendar = Calendar.getInstance();
            long currentTime = calendar.getTimeInMillis();
            long delta = Math.abs(storedTime - currentTime);
            if (delta > 50000L) {
                Dialog dialog;
                if (adapter.theme == R.style.DarkTheme) {
                    dialog = new Dialog(adapter.activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
                } else {
                    dialog = new Dialog(adapter.activity, android.R.style.Theme_Light_NoTitleBar_Fullscreen);
                }
                dialog.requestWindowFeature(1);
                dialog.setContentView(R.layout.dialog_please_wait);
                SharedPreferences.Editor editor = adapter.prefs.edit();
                editor.putLong("adintervaltracker", currentTime);
                editor.commit();
                if (adapter.interstitialAd != null) {
                    adapter.interstitialAd.show(adapter.activity);
                }
                if (adapter.interstitialAd == null) {
                    return;
                }
                adapter.interstitialAd.setFullScreenContentCallback(new AdCallback(adapter, adIndex, itemholder, dialog, 1));
                return;
            }
        }
        adapter.openCategory(position);
        itemView.setClickable(true);
    }
}
