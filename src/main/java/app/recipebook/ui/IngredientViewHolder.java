/*
 * Holds the three views of one ingredient row, found by id once when the holder is created.
 * RecipeListAdapter puts the ingredient text in name and switches image between the add and tick
 * icons. ActionClickListener attaches to layout as the tap target and flips the same icon.
 */
package app.recipebook.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalnetra.cake_recipes.R;

import kotlin.jvm.internal.Intrinsics;

public final class IngredientViewHolder extends RecyclerView.ViewHolder {

    public final TextView name;

    public final ImageView image;

    public final LinearLayout layout;

    /**
     * Each lookup is null-checked, so a row layout missing any of these ids throws here instead of
     * at bind time.
     */
    public IngredientViewHolder(View view) {
        super(view);
        View findViewById = view.findViewById(R.id.ingredientLinearlayout);
        Intrinsics.checkNotNullExpressionValue(findViewById, "ItemView.findViewById(R.id.ingredientLinearlayout)");
        this.layout = (LinearLayout) findViewById;
        View findViewById2 = view.findViewById(R.id.ingredientTextview);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "ItemView.findViewById(R.id.ingredientTextview)");
        this.name = (TextView) findViewById2;
        View findViewById3 = view.findViewById(R.id.ingredientImageview);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "ItemView.findViewById(R.id.ingredientImageview)");
        this.image = (ImageView) findViewById3;
    }
}
