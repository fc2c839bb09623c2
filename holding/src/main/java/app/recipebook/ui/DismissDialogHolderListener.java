package app.recipebook.ui;

import android.app.Dialog;
import android.view.View;

import com.dalnetra.cake_recipes.HomeActivity;

// Dismisses the dialog held in the given reference; every kind does the same.
public final class DismissDialogHolderListener implements View.OnClickListener {
    public final int kind;
    public final pa.o_2 dialogRef;

    public DismissDialogHolderListener(int kind, pa.o_2 ref) {
        this.kind = kind;
        this.dialogRef = ref;
    }

    @Override public void onClick(View v) {
        int zeroValue = HomeActivity.zeroValue;
        i8.w0_2.k(dialogRef, "$dialog");
        ((Dialog) dialogRef.a).dismiss();
    }
}
