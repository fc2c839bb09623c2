/*
 * Looks up a card, an image and a status text inside one RecyclerView item view when the holder is
 * built, so an adapter can bind data to the stored references without searching the view again.
 */
package app.recipebook.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.dalnetra.cake_recipes.R;

import kotlin.jvm.internal.Intrinsics;

public final class CardItemViewHolder extends RecyclerView.ViewHolder {
    public final ImageView imageView;
    public final TextView statusView;
    public final CardView cardView;

    public CardItemViewHolder(View view) {
        super(view);

        // Each lookup is null-checked before the cast, so a layout that lacks itemcard, image or
        // imagestatus fails when the holder is constructed, not later during binding.
        View findViewById = view.findViewById(R.id.itemcard);
        Intrinsics.checkNotNullExpressionValue(findViewById, "ItemView.findViewById(R.id.itemcard)");
        cardView = (CardView) findViewById;

        View findViewById2 = view.findViewById(R.id.image);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "ItemView.findViewById(R.id.image)");
        imageView = (ImageView) findViewById2;

        View findViewById3 = view.findViewById(R.id.imagestatus);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "ItemView.findViewById(R.id.imagestatus)");
        statusView = (TextView) findViewById3;
    }
}
