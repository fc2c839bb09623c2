/*
 * Holds the NativeAdView of one ad row, found once when the holder is built; a layout without the
 * nativeadview id fails the null check right away.
 */
package app.recipebook.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.nativead.NativeAdView;
import com.dalnetra.cake_recipes.R;

import kotlin.jvm.internal.Intrinsics;

public final class NativeAdViewHolder2 extends RecyclerView.ViewHolder {
    public final NativeAdView nativeAdView;

    public NativeAdViewHolder2(View ItemView) {
        super(ItemView);
        View findViewById = ItemView.findViewById(R.id.nativeadview);
        Intrinsics.checkNotNullExpressionValue(findViewById, "ItemView.findViewById(R.id.nativeadview)");
        this.nativeAdView = (NativeAdView) findViewById;
    }
}
