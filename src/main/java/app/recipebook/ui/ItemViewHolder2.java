/*
 * Holds the three child views of one list item (a card, an image and a text label), found by id in
 * the item view passed to the constructor. The views are looked up once so that an adapter can
 * fill them on each bind without searching the layout again.
 */
package app.recipebook.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.dalnetra.cake_recipes.R;

import kotlin.jvm.internal.Intrinsics;

public final class ItemViewHolder2 extends RecyclerView.ViewHolder {

    public final CardView card;
    public final ImageView image;
    public final TextView label;

    public ItemViewHolder2(View ItemView) {
        super(ItemView);

        // Each lookup throws if the inflated layout has no view with that id. Each cast throws
        // ClassCastException if the view found is of another type. The layout must therefore
        // contain all three ids with matching widget types.
        View findViewById = ItemView.findViewById(R.id.itemcard);
        Intrinsics.checkNotNullExpressionValue(findViewById, "ItemView.findViewById(R.id.itemcard)");
        this.card = (CardView) findViewById;
        View findViewById2 = ItemView.findViewById(R.id.itemImageview);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "ItemView.findViewById(R.id.itemImageview)");
        this.image = (ImageView) findViewById2;
        View findViewById3 = ItemView.findViewById(R.id.itemTextview);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "ItemView.findViewById(R.id.itemTextview)");
        this.label = (TextView) findViewById3;
    }

}
