package app.recipebook.ui;

import android.app.Dialog;
import android.view.View;

import com.dalnetra.cake_recipes.HomeActivity;

// Dismisses the dialog held in the given reference; every kind does the same.
public final class DismissDialogHolderListener implements View.OnClickListener {
    public final int kind;
    public final kotlin.jvm.internal.Ref.ObjectRef dialogRef;

    public DismissDialogHolderListener(int kind, kotlin.jvm.internal.Ref.ObjectRef ref) {
        this.kind = kind;
        this.dialogRef = ref;
    }

    @Override public void onClick(View v) {
        int zeroValue = HomeActivity.zeroValue;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dialogRef, "$dialog");
        ((Dialog) dialogRef.element).dismiss();
    }
}
