/*
 * Click listener that dismisses the Dialog captured when it was built; kind is stored but never
 * read by the click.
 */
package app.recipebook.ui;

import android.app.Dialog;
import android.view.View;

import com.dalnetra.cake_recipes.HomeActivity;

import kotlin.jvm.internal.Intrinsics;

// Dismisses the given dialog; every kind does the same.
public final class DismissDialogListener implements View.OnClickListener {
    public final int kind;
    public final Dialog dialog;

    public DismissDialogListener(Dialog dialog, int kind) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override public void onClick(View v) {
        int zeroValue = HomeActivity.zeroValue;
        // A listener built with a null dialog throws here before dismiss is reached.
        Intrinsics.checkNotNullParameter(dialog, "$dialog");
        dialog.dismiss();
    }
}
