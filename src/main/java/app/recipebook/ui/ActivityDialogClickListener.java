/*
 * Handles a click on a dialog button in one of two ways, chosen by an integer code fixed at
 * construction. Code 0 treats the target as a DetailActivity and the data as a URL: it finishes
 * that activity and starts a new DetailActivity that carries the URL plus the old one's recipe id,
 * page title and language. Any other code treats the target as an EditText and the data as a
 * ShoppinglistActivity: it saves the typed text as a shopping item, or shows a toast when the text
 * is empty. Each code must be paired with matching argument types, or the casts in onClick throw
 * ClassCastException.
 */
package app.recipebook.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.Toast;

import com.dalnetra.cake_recipes.DetailActivity;
import com.dalnetra.cake_recipes.R;
import com.dalnetra.cake_recipes.ShoppinglistActivity;

import kotlin.jvm.internal.Intrinsics;

import java.net.URL;

public final class ActivityDialogClickListener implements DialogInterface.OnClickListener {

    /**
     * What this holds depends on action: a URL for code 0, the ShoppinglistActivity for any other
     * code.
     */
    public final Object data;
    public final KeyEvent.Callback target;

    /**
     * 0 selects the detail relaunch, and every other value selects the shopping-list add.
     */
    public final int action;

    public ActivityDialogClickListener(KeyEvent.Callback callback, Object obj, int action) {
        this.action = action;
        this.target = callback;
        this.data = obj;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.action) {
            case 0:
                DetailActivity detailActivity = (DetailActivity) this.target;
                URL url = (URL) this.data;
                // The current screen is finished before the new one starts, so the new
                // DetailActivity takes its place instead of stacking above it.
                detailActivity.finish();
                Intent intent = new Intent(detailActivity, DetailActivity.class);
                intent.putExtra("url", url);
                String recipeId = detailActivity.recipeId;
                // Each of these three null checks throws before startActivity, so a missing id,
                // title or language ends the handler after finish() has already run.
                if (recipeId == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("id");
                    throw null;
                }
                intent.putExtra("id", recipeId);
                String pageTitle = detailActivity.pageTitle;
                if (pageTitle == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("pageTitle");
                    throw null;
                }
                intent.putExtra("pageTitle", pageTitle);
                String language = detailActivity.language;
                if (language != null) {
                    intent.putExtra("lang", language);
                    detailActivity.startActivity(intent);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("lang");
                    throw null;
                }
            default:
                EditText editText = (EditText) this.target;
                ShoppinglistActivity shoppinglistActivity = (ShoppinglistActivity) this.data;
                int defaultTheme = ShoppinglistActivity.DEFAULT_THEME;
                Intrinsics.checkNotNullParameter(shoppinglistActivity, "this$0");
                String itemText = editText.getText().toString();
                // Only exactly empty text is rejected, so text made only of spaces is still
                // stored.
                if (!Intrinsics.areEqual(itemText, "")) {
                    RecipeDatabaseHelper recipeDatabaseHelper = shoppinglistActivity.dbHelper;
                    if (recipeDatabaseHelper == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("db");
                        throw null;
                    }
                    String string = shoppinglistActivity.getString(R.string.personal_shopping_list);
                    Intrinsics.checkNotNullExpressionValue(string, "this.getString(R.string.personal_shopping_list)");
                    // The item is written with the literal first argument "1" and the localized
                    // personal-list name, and loadShoppingLists runs only after the write.
                    recipeDatabaseHelper.addShoppingItem("1", string, itemText);
                    shoppinglistActivity.loadShoppingLists();
                    return;
                }
                // Duration 0 is Toast.LENGTH_SHORT.
                Toast.makeText(shoppinglistActivity, shoppinglistActivity.getString(R.string.type_something), 0).show();
                return;
        }
    }
}
