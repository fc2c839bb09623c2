package app.recipebook.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalnetra.cake_recipes.R;

/**
 * Holds the views of one ingredient row; the image shows whether the ingredient is on the shopping
 * list.
 */
public final class IngredientViewHolder extends androidx.recyclerview.widget.f1_2 {

    public final TextView name;

    public final ImageView image;

    public final LinearLayout layout;

    public IngredientViewHolder(View view) {
        super(view);
        // Each view id must exist in the inflated layout, since the lookups are checked as
        // non-null.
        View findViewById = view.findViewById(R.id.ingredientLinearlayout);
        i8.w0_2.j(findViewById, "ItemView.findViewById(R.id.ingredientLinearlayout)");
        this.layout = (LinearLayout) findViewById;
        View findViewById2 = view.findViewById(R.id.ingredientTextview);
        i8.w0_2.j(findViewById2, "ItemView.findViewById(R.id.ingredientTextview)");
        this.name = (TextView) findViewById2;
        View findViewById3 = view.findViewById(R.id.ingredientImageview);
        i8.w0_2.j(findViewById3, "ItemView.findViewById(R.id.ingredientImageview)");
        this.image = (ImageView) findViewById3;
    }
}
