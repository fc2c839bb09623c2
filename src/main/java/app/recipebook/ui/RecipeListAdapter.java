/*
 * Drives a RecyclerView in one of three fixed modes: recommended cards, a recipe grid, or one
 * recipe's ingredients. The type field chooses both the inflated layout in onCreateViewHolder and
 * the binding in onBindViewHolder, so each holder cast matches the holder that was created. The
 * list modes read the language and the hidden-recipe string from the 'pref' preferences. The
 * ingredient mode takes both as arguments and keeps a RecipeDatabaseHelper to mark rows already in
 * the shopping list. Taps go to RowActionListener for recipes and to ActionClickListener for
 * ingredients, and both keep a reference to this adapter.
 */
package app.recipebook.ui;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dalnetra.cake_recipes.R;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class RecipeListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    // 0: recommended recipes, 1: recipe grid, 2: ingredients of a recipe
    public final int type;

    public final Activity activity;

    public final Context context;

    /**
     * The element type follows type: RecommendItem for 0, RecipeItem for 1, String for 2.
     */
    public final ArrayList list;

    // SharedPreferences for types 0 and 1, RecipeDatabaseHelper for type 2
    public final Object preferences;

    public final String language;

    /**
     * Searched for ',id,' during binding, so an id matches only when commas surround it; for
     * example, ',4,' is not found in ',12,40,'.
     */
    public final String blockedRecipes;

    /**
     * Use this constructor for types 0 and 1 only, because ingredient binding casts preferences to
     * RecipeDatabaseHelper and this constructor stores SharedPreferences. Missing keys give empty
     * strings.
     */
    public RecipeListAdapter(int type, Activity activity, Context context, ArrayList list) {
        this.type = type;
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(list, "list");
        this.activity = activity;
        this.context = context;
        this.list = list;
        SharedPreferences sharedPreferences = activity.getSharedPreferences("pref", 0);
        if (type == 1) {
            Intrinsics.checkNotNullExpressionValue(sharedPreferences, "activity.getSharedPrefer\u2026f\", Context.MODE_PRIVATE)");
        }
        this.preferences = sharedPreferences;
        this.language = sharedPreferences.getString("lang", "");
        this.blockedRecipes = sharedPreferences.getString("blockedListRecipe", "");
    }

    /**
     * Type is fixed at 2, and a new RecipeDatabaseHelper on the given context answers the
     * shopping-list lookups.
     */
    public RecipeListAdapter(Activity activity, Context context, String language, String blockedRecipes, ArrayList list) {
        this.type = 2;
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(context, "context");
        this.activity = activity;
        this.context = context;
        this.language = language;
        this.blockedRecipes = blockedRecipes;
        this.list = list;
        this.preferences = new RecipeDatabaseHelper(context);
    }

    @Override
    public final int getItemCount() {
        return this.list.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder itemholder, int i) {
        switch (this.type) {
            case 0: {
                RecommendViewHolder recommendViewHolder = (RecommendViewHolder) itemholder;
                Intrinsics.checkNotNull(this.blockedRecipes);
                if (StringsKt.contains(this.blockedRecipes, "," + ((RecommendItem) this.list.get(i)).id + ",", false)) {
                    // GONE (8) removes a blocked card from the layout. The else branch restores
                    // VISIBLE (0) because a recycled holder may still be GONE from an earlier row.
                    recommendViewHolder.layout.setVisibility(8);
                } else {
                    recommendViewHolder.layout.setVisibility(0);
                }
                // String.valueOf turns a null title or duration into the text 'null' instead of
                // throwing, and TextFormatter formats the result.
                String recipename = TextFormatter.formatText(String.valueOf(((RecommendItem) this.list.get(i)).title));
                String duration = TextFormatter.formatText(StringsKt.trim(String.valueOf(((RecommendItem) this.list.get(i)).duration)).toString());
                recommendViewHolder.title.setText(recipename);
                recommendViewHolder.duration.setText(duration);
                // Glide loads the image URL with a centre crop, and the request is tied to the
                // activity's lifecycle.
                Glide.with(this.activity).load(((RecommendItem) this.list.get(i)).imageUrl).centerCrop().into(recommendViewHolder.thumbnail);
                // RowActionListener gets the position with code 3 for recommended cards and code 8
                // for grid cards.
                recommendViewHolder.layout.setOnClickListener(new RowActionListener(this, i, 3));
                return;
            }
            case 1: {
                GridRecipeViewHolder gridViewHolder = (GridRecipeViewHolder) itemholder;
                Intrinsics.checkNotNull(this.blockedRecipes);
                if (StringsKt.contains(this.blockedRecipes, "," + ((RecipeItem) this.list.get(i)).id + ",", false)) {
                    gridViewHolder.gridCard.setVisibility(8);
                } else {
                    gridViewHolder.gridCard.setVisibility(0);
                }
                String recipename = TextFormatter.formatText(String.valueOf(((RecipeItem) this.list.get(i)).name));
                gridViewHolder.recipeName.setText(recipename);
                // The value and the localized unit are joined by a space; for example, calories
                // 250 gives '250 ' followed by the calories string.
                String calorie = ((RecipeItem) this.list.get(i)).calories + " " + this.context.getString(R.string.calories);
                gridViewHolder.calorie.setText(calorie);
                String it = ((RecipeItem) this.list.get(i)).duration;
                // A null duration sets null text, which leaves the view empty, instead of being
                // trimmed.
                gridViewHolder.duration.setText(it != null ? StringsKt.trim(it).toString() : null);
                gridViewHolder.favorites.setText(((RecipeItem) this.list.get(i)).favorites);
                Glide.with(this.activity).load(((RecipeItem) this.list.get(i)).imageUrl).centerCrop().into(gridViewHolder.image);
                gridViewHolder.gridCard.setOnClickListener(new RowActionListener(this, i, 8));
                return;
            }
            default: {
                IngredientViewHolder ingredientViewHolder = (IngredientViewHolder) itemholder;
                Object item = this.list.get(i);
                Intrinsics.checkNotNullExpressionValue(item, "list[position]");
                String ingredient = (String) item;
                ingredientViewHolder.name.setText(ingredient);
                // This runs one database lookup per bind. A hit for this language and ingredient
                // shows the tick, otherwise the add icon, matching the icons ActionClickListener
                // sets on tap.
                if (((RecipeDatabaseHelper) this.preferences).countIngredient(this.language, ingredient) > 0) {
                    ingredientViewHolder.image.setImageResource(R.drawable.tick);
                } else {
                    ingredientViewHolder.image.setImageResource(R.drawable.add);
                }
                // Each bind attaches a new listener holding this ingredient and holder, which
                // replaces the listener a recycled holder had before.
                ingredientViewHolder.layout.setOnClickListener(new ActionClickListener(this, ingredient, ingredientViewHolder, 0));
                return;
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // viewType is not read, so every row of one adapter uses the layout for its type.
        switch (this.type) {
            case 0: {
                Intrinsics.checkNotNullParameter(viewGroup, "parent");
                View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_recipe_recommend, viewGroup, false);
                Intrinsics.checkNotNullExpressionValue(inflate, "inflatedView");
                return new RecommendViewHolder(inflate);
            }
            case 1: {
                Intrinsics.checkNotNullParameter(viewGroup, "parent");
                View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_grid, viewGroup, false);
                Intrinsics.checkNotNullExpressionValue(inflate, "inflatedView");
                return new GridRecipeViewHolder(inflate);
            }
            default: {
                Intrinsics.checkNotNullParameter(viewGroup, "parent");
                View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_detail_ingrediant, viewGroup, false);
                Intrinsics.checkNotNullExpressionValue(inflate, "inflatedView");
                return new IngredientViewHolder(inflate);
            }
        }
    }
}
