package app.recipebook.listeners;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import app.recipebook.ui.RecipeListAdapter;

import com.dalnetra.cake_recipes.ShoppinglistActivity;

/**
 * Snackbar action whose target depends on kind. Kind 8 is the "view" action of the item-added
 * message of a recipe's ingredient list: it opens the shopping list.
 */
public final class SnackbarActionListener implements View.OnClickListener {
    public final RecipeListAdapter adapter;
    public final int kind;

    public SnackbarActionListener(RecipeListAdapter adapter, int kind) {
        this.adapter = adapter;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 8: {
                Activity activity = this.adapter.activity;
                activity.startActivity(new Intent(activity, ShoppinglistActivity.class));
                return;
            }
            default:
                return;
        }
    }
}
