package app.recipebook.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalnetra.cake_recipes.R;

/**
 * Row holder for one shopping-list ingredient. The layout must contain both views, or construction
 * fails at the null check.
 */
public final class IngredientViewHolder2 extends androidx.recyclerview.widget.f1_2 {
    public final LinearLayout ingredientLayout;
    public final TextView ingredientText;

    public IngredientViewHolder2(View ItemView) {
        super(ItemView);
        View findViewById = ItemView.findViewById(R.id.ingredientLinearlayout);
        i8.w0_2.j(findViewById, "ItemView.findViewById(R.id.ingredientLinearlayout)");
        this.ingredientLayout = (LinearLayout) findViewById;
        View findViewById2 = ItemView.findViewById(R.id.ingredientTextview);
        i8.w0_2.j(findViewById2, "ItemView.findViewById(R.id.ingredientTextview)");
        this.ingredientText = (TextView) findViewById2;
    }
}
