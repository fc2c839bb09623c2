package app.recipebook.ui;

import android.content.Intent;
import android.view.View;

import com.dalnetra.cake_recipes.GridActivity;
import com.dalnetra.cake_recipes.R;

import kotlin.jvm.internal.Intrinsics;

/**
 * Opens a grid of store items for a recipe on long press.
 */
public final class RecipeLongClickListener implements View.OnLongClickListener {
    public final RecipeStoreAdapter adapter;
    public final int position;

    public RecipeLongClickListener(RecipeStoreAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final boolean onLongClick(View view) {
        RecipeStoreAdapter this$0 = this.adapter;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // The position is fixed when the listener is created, so list.get throws if the list has
        // since shrunk below it. "|&lang" is sent exactly as written.
        String url = "https://app-backend.example/" + this$0.context.getString(R.string.hbrecipes2) + "/commoncodes/fridgeprocess2.php?obj=" + ((RecipeItem2) this$0.list.get(position)).recipeId + "|&lang=" + this$0.lang + "&region=" + this$0.region;
        Intent intent = new Intent(this$0.activity, GridActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("pageTitle", this$0.context.getString(R.string.kitchen_store));
        intent.putExtra("sortable", "no");
        this$0.activity.startActivity(intent);
        // Returning true consumes the long press, so no ordinary click follows.
        return true;
    }
}
