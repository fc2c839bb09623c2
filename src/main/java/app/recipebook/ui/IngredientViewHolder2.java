/*
 * Holds the two views of one shopping-list row: the row layout, which ShoppingListAdapter gives
 * its click listener, and the text view that shows the item and carries its strike-through. A
 * missing id fails the null check at construction.
 */
package app.recipebook.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalnetra.cake_recipes.R;

import kotlin.jvm.internal.Intrinsics;

public final class IngredientViewHolder2 extends RecyclerView.ViewHolder {
    public final LinearLayout ingredientLayout;
    public final TextView ingredientText;

    public IngredientViewHolder2(View ItemView) {
        super(ItemView);
        View findViewById = ItemView.findViewById(R.id.ingredientLinearlayout);
        Intrinsics.checkNotNullExpressionValue(findViewById, "ItemView.findViewById(R.id.ingredientLinearlayout)");
        this.ingredientLayout = (LinearLayout) findViewById;
        View findViewById2 = ItemView.findViewById(R.id.ingredientTextview);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "ItemView.findViewById(R.id.ingredientTextview)");
        this.ingredientText = (TextView) findViewById2;
    }
}
