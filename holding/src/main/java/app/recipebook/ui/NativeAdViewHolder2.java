package app.recipebook.ui;

import android.view.View;

import com.google.android.gms.ads.nativead.NativeAdView;
import com.dalnetra.cake_recipes.R;

/**
 * Row holder for a native ad. The layout must contain nativeadview.
 */
public final class NativeAdViewHolder2 extends androidx.recyclerview.widget.f1_2 {
    public final NativeAdView nativeAdView;

    public NativeAdViewHolder2(View ItemView) {
        super(ItemView);
        View findViewById = ItemView.findViewById(R.id.nativeadview);
        i8.w0_2.j(findViewById, "ItemView.findViewById(R.id.nativeadview)");
        this.nativeAdView = (NativeAdView) findViewById;
    }
}
