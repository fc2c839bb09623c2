/*
 * Click listener that reads the shared reference only when clicked, so the dialog can be stored
 * into it after the listener is built; kind is kept but does not change the outcome, and a
 * non-Dialog value in the reference fails the cast.
 */
package app.recipebook.ui;

import android.app.Dialog;
import android.view.View;

import com.dalnetra.cake_recipes.HomeActivity;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

// Dismisses the dialog held in the given reference; every kind does the same.
public final class DismissDialogHolderListener implements View.OnClickListener {
    public final int kind;
    public final Ref.ObjectRef dialogRef;

    public DismissDialogHolderListener(int kind, Ref.ObjectRef ref) {
        this.kind = kind;
        this.dialogRef = ref;
    }

    @Override public void onClick(View v) {
        int zeroValue = HomeActivity.zeroValue;
        Intrinsics.checkNotNullParameter(dialogRef, "$dialog");
        ((Dialog) dialogRef.element).dismiss();
    }
}
