/*
 * Holds the NativeAdView found under the nativeadview id in a list row, so an adapter can bind ad
 * content to it without repeating the lookup.
 */
package app.recipebook.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.nativead.NativeAdView;
import com.dalnetra.cake_recipes.R;

import kotlin.jvm.internal.Intrinsics;

public final class NativeAdViewHolder extends RecyclerView.ViewHolder {
    public final NativeAdView nativeAdView;

    public NativeAdViewHolder(View itemView) {
        super(itemView);
        View adView = itemView.findViewById(R.id.nativeadview);
        Intrinsics.checkNotNullExpressionValue(adView, "ItemView.findViewById(R.id.nativeadview)");
        // The cast throws ClassCastException if the view at that id is not a NativeAdView.
        this.nativeAdView = (NativeAdView) adView;
    }
}
