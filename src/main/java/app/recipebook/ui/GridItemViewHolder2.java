/*
 * Caches the six child views of one recipe grid card when the holder is created, so binding can
 * set them without searching the layout again. Each lookup is checked for null, so a layout that
 * lacks one of the ids fails at once with that message. Each cast also fails if the view has a
 * different type.
 */
package app.recipebook.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.dalnetra.cake_recipes.R;

import kotlin.jvm.internal.Intrinsics;

public final class GridItemViewHolder2 extends RecyclerView.ViewHolder {
    /**
     * The card is the view whose clickability AdDialogClickListener switches off and on around a
     * tap.
     */
    public final CardView cardView;
    public final ImageView image;
    public final TextView recipeName;
    public final TextView calorie;
    public final TextView duration;
    public final TextView favorites;

    public GridItemViewHolder2(View ItemView) {
        super(ItemView);
        // Ids are looked up inside this item view only, not the whole screen.
        View findViewById = ItemView.findViewById(R.id.griditemcard);
        Intrinsics.checkNotNullExpressionValue(findViewById, "ItemView.findViewById(R.id.griditemcard)");
        this.cardView = (CardView) findViewById;
        View findViewById2 = ItemView.findViewById(R.id.image);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "ItemView.findViewById(R.id.image)");
        this.image = (ImageView) findViewById2;
        View findViewById3 = ItemView.findViewById(R.id.recipename);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "ItemView.findViewById(R.id.recipename)");
        this.recipeName = (TextView) findViewById3;
        View findViewById4 = ItemView.findViewById(R.id.gridcalorie);
        Intrinsics.checkNotNullExpressionValue(findViewById4, "ItemView.findViewById(R.id.gridcalorie)");
        this.calorie = (TextView) findViewById4;
        View findViewById5 = ItemView.findViewById(R.id.gridduration);
        Intrinsics.checkNotNullExpressionValue(findViewById5, "ItemView.findViewById(R.id.gridduration)");
        this.duration = (TextView) findViewById5;
        View findViewById6 = ItemView.findViewById(R.id.gridfavorites);
        Intrinsics.checkNotNullExpressionValue(findViewById6, "ItemView.findViewById(R.id.gridfavorites)");
        this.favorites = (TextView) findViewById6;
    }
}
