/*
 * Keeps the NativeAdView from an ad row's layout so an adapter can fill it when binding.
 */
package app.recipebook.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.nativead.NativeAdView;
import com.dalnetra.cake_recipes.R;

import kotlin.jvm.internal.Intrinsics;

// ViewHolder for ad view
public final class NativeAdViewHolder3 extends RecyclerView.ViewHolder {
    public final NativeAdView adView;

    public NativeAdViewHolder3(View view) {
        super(view);
        // Construction fails if the inflated layout has no nativeadview id.
        View findViewById = view.findViewById(R.id.nativeadview);
        Intrinsics.checkNotNullExpressionValue(findViewById, "ItemView.findViewById(R.id.nativeadview)");
        this.adView = (NativeAdView) findViewById;
    }
}
