package actions;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import app.recipebook.ui.ActivityDialogClickListener;

import com.dalnetra.cake_recipes.R;
import com.dalnetra.cake_recipes.ShoppinglistActivity;

/**
 * Click listener whose action depends on kind. Kind 11 is the add button of the shopping list:
 * it opens the add dialog, whose OK button adds the typed text to the personal list.
 */
public final class ButtonClickHandler implements View.OnClickListener {
    public final ShoppinglistActivity activity;
    public final int kind;

    public ButtonClickHandler(ShoppinglistActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 11: {
                ShoppinglistActivity shoppinglistActivity = this.activity;
                EditText itemInput = new EditText(shoppinglistActivity);
                new AlertDialog.Builder(shoppinglistActivity).setTitle(R.string.personal_shopping_list).setView(itemInput)
                        .setPositiveButton(R.string.ok, new ActivityDialogClickListener(itemInput, shoppinglistActivity, 1))
                        .setNegativeButton(R.string.cancel, null).show();
                return;
            }
            default:
                return;
        }
    }
}
