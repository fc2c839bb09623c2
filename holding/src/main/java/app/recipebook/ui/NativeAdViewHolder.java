package app.recipebook.ui;

import android.view.View;

import androidx.recyclerview.widget.f1_2;

import com.google.android.gms.ads.nativead.NativeAdView;
import com.dalnetra.cake_recipes.R;

import i8.w0_2;

/**
 * Holds the native ad view found in an inflated list item; the layout must contain an
 * R.id.nativeadview of type NativeAdView or the cast fails.
 */
public final class NativeAdViewHolder extends f1_2 {
    public final NativeAdView nativeAdView;

    public NativeAdViewHolder(View itemView) {
        super(itemView);
        View adView = itemView.findViewById(R.id.nativeadview);
        w0_2.j(adView, "ItemView.findViewById(R.id.nativeadview)");
        this.nativeAdView = (NativeAdView) adView;
    }
}
