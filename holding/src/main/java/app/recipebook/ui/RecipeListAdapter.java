package app.recipebook.ui;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dalnetra.cake_recipes.R;

import java.util.ArrayList;

/**
 * One adapter for three lists; type selects the holder class, the element type of list, and what
 * preferences holds.
 */
public final class RecipeListAdapter extends androidx.recyclerview.widget.h0_2 {

    // 0: recommended recipes, 1: recipe grid, 2: ingredients of a recipe
    public final int type;

    public final Activity activity;

    public final Context context;

    public final ArrayList list;

    // SharedPreferences for types 0 and 1, RecipeDatabaseHelper for type 2
    public final Object preferences;

    public final String language;

    public final String blockedRecipes;

    /**
     * Constructor for types 0 and 1; language and blocked ids come from the "pref" file,
     * defaulting to empty strings.
     */
    public RecipeListAdapter(int type, Activity activity, Context context, ArrayList list) {
        this.type = type;
        i8.w0_2.k(activity, "activity");
        i8.w0_2.k(context, "context");
        i8.w0_2.k(list, "list");
        this.activity = activity;
        this.context = context;
        this.list = list;
        SharedPreferences sharedPreferences = activity.getSharedPreferences("pref", 0);
        if (type == 1) {
            i8.w0_2.j(sharedPreferences, "activity.getSharedPrefer\u2026f\", Context.MODE_PRIVATE)");
        }
        this.preferences = sharedPreferences;
        this.language = sharedPreferences.getString("lang", "");
        this.blockedRecipes = sharedPreferences.getString("blockedListRecipe", "");
    }

    /**
     * Constructor for the ingredient list; it opens the recipe database instead of preferences,
     * and list is taken without a null check.
     */
    public RecipeListAdapter(Activity activity, Context context, String language, String blockedRecipes, ArrayList list) {
        this.type = 2;
        i8.w0_2.k(activity, "activity");
        i8.w0_2.k(context, "context");
        this.activity = activity;
        this.context = context;
        this.language = language;
        this.blockedRecipes = blockedRecipes;
        this.list = list;
        this.preferences = new RecipeDatabaseHelper(context);
    }

    @Override
    public final int a() {
        return this.list.size();
    }

    @Override
    public final void e(androidx.recyclerview.widget.f1_2 itemholder, int i) {
        switch (this.type) {
            case 0: {
                RecommendViewHolder recommendViewHolder = (RecommendViewHolder) itemholder;
                i8.w0_2.h(this.blockedRecipes);
                // Blocked ids are stored comma-wrapped, e.g. ",12,", so id 1 does not match inside
                // 12; blocked rows stay bound but hidden.
                if (va.i_2.P(this.blockedRecipes, "," + ((RecommendItem) this.list.get(i)).id + ",")) {
                    recommendViewHolder.layout.setVisibility(8);
                } else {
                    recommendViewHolder.layout.setVisibility(0);
                }
                // Titles go through a text conversion before display; String.valueOf turns a null
                // title into "null".
                String recipename = androidx.datastore.preferences.protobuf.i_2.D(String.valueOf(((RecommendItem) this.list.get(i)).title));
                String duration = androidx.datastore.preferences.protobuf.i_2.D(va.i_2.i0(String.valueOf(((RecommendItem) this.list.get(i)).duration)).toString());
                recommendViewHolder.title.setText(recipename);
                recommendViewHolder.duration.setText(duration);
                ((com.bumptech.glide.o_2) com.bumptech.glide.b_2.f(this.activity).n(((RecommendItem) this.list.get(i)).imageUrl).b()).A(recommendViewHolder.thumbnail);
                // The click listener captures the position at bind time, so it must be rebound
                // whenever items move.
                recommendViewHolder.layout.setOnClickListener(new RecipeItemClickListener(this, i, 3));
                return;
            }
            case 1: {
                GridRecipeViewHolder gridViewHolder = (GridRecipeViewHolder) itemholder;
                i8.w0_2.h(this.blockedRecipes);
                // The same comma-wrapped id match as for recommendations hides blocked cards
                // without removing them from the list.
                if (va.i_2.P(this.blockedRecipes, "," + ((GridRecipeItem) this.list.get(i)).id + ",")) {
                    gridViewHolder.gridCard.setVisibility(8);
                } else {
                    gridViewHolder.gridCard.setVisibility(0);
                }
                String recipename = androidx.datastore.preferences.protobuf.i_2.D(String.valueOf(((GridRecipeItem) this.list.get(i)).name));
                gridViewHolder.recipeName.setText(recipename);
                String calorie = ((GridRecipeItem) this.list.get(i)).calories + " " + this.context.getString(R.string.calories);
                gridViewHolder.calorie.setText(calorie);
                String it = ((GridRecipeItem) this.list.get(i)).duration;
                // A null duration clears the text instead of failing.
                gridViewHolder.duration.setText(it != null ? va.i_2.i0(it).toString() : null);
                gridViewHolder.favorites.setText(((GridRecipeItem) this.list.get(i)).favorites);
                ((com.bumptech.glide.o_2) com.bumptech.glide.b_2.f(this.activity).n(((GridRecipeItem) this.list.get(i)).imageUrl).b()).A(gridViewHolder.image);
                gridViewHolder.gridCard.setOnClickListener(new RecipeItemClickListener(this, i, 8));
                return;
            }
            default: {
                IngredientViewHolder ingredientViewHolder = (IngredientViewHolder) itemholder;
                Object item = this.list.get(i);
                i8.w0_2.j(item, "list[position]");
                String ingredient = (String) item;
                ingredientViewHolder.name.setText(ingredient);
                // A database count per bind sets the tick or add icon; the click handler flips it
                // later.
                if (((RecipeDatabaseHelper) this.preferences).countIngredient(this.language, ingredient) > 0) {
                    ingredientViewHolder.image.setImageResource(R.drawable.tick);
                } else {
                    ingredientViewHolder.image.setImageResource(R.drawable.add);
                }
                // Action 0 tells the shared click listener to toggle this ingredient on the
                // shopping list.
                ingredientViewHolder.layout.setOnClickListener(new ActionClickListener(this, ingredient, ingredientViewHolder, 0));
                return;
            }
        }
    }

    @Override
    public final androidx.recyclerview.widget.f1_2 f(RecyclerView viewGroup, int i) {
        switch (this.type) {
            case 0: {
                i8.w0_2.k(viewGroup, "parent");
                View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_recipe_recommend, viewGroup, false);
                i8.w0_2.j(inflate, "inflatedView");
                return new RecommendViewHolder(inflate);
            }
            case 1: {
                i8.w0_2.k(viewGroup, "parent");
                View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_grid, viewGroup, false);
                i8.w0_2.j(inflate, "inflatedView");
                return new GridRecipeViewHolder(inflate);
            }
            default: {
                i8.w0_2.k(viewGroup, "parent");
                View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_detail_ingrediant, viewGroup, false);
                i8.w0_2.j(inflate, "inflatedView");
                return new IngredientViewHolder(inflate);
            }
        }
    }
}
