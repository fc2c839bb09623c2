package clicks;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import app.recipebook.ui.RecipeItem2;

import com.dalnetra.cake_recipes.GridActivity;
import com.dalnetra.cake_recipes.R;
import com.dalnetra.cake_recipes.RecipeStoreActivity;

/**
 * Click listener whose action depends on kind. Kind 7 is the find button of the kitchen store:
 * the chosen ingredients are sent as "<ing1>|<ing2>|...|", the same form a long press sends for
 * one ingredient, and their recipes open in the grid.
 */
public final class FindRecipesClickListener implements View.OnClickListener {
    public final RecipeStoreActivity activity;
    public final int kind;

    public FindRecipesClickListener(RecipeStoreActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 7: {
                RecipeStoreActivity storeActivity = this.activity;
                SharedPreferences sharedPref = storeActivity.getSharedPreferences("pref", 0);
                String lang = String.valueOf(sharedPref.getString("lang", ""));
                String region = String.valueOf(sharedPref.getString("region", ""));
                String obj = "";
                for (RecipeItem2 item : storeActivity.getBottomItems()) {
                    obj += item.id + "|";
                }
                Intent intent = new Intent(storeActivity, GridActivity.class);
                intent.putExtra("url", "https://app-backend.example/" + storeActivity.getString(R.string.hbrecipes2) + "/commoncodes/fridgeprocess2.php?obj=" + obj + "&lang=" + lang + "&region=" + region);
                intent.putExtra("pageTitle", storeActivity.getString(R.string.kitchen_store));
                intent.putExtra("sortable", "no");
                storeActivity.startActivity(intent);
                return;
            }
            default:
                return;
        }
    }
}
