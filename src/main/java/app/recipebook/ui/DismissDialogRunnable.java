/*
 * Wraps a dialog and a kind code in a Runnable whose run() dismisses that dialog.
 */
package app.recipebook.ui;

import android.app.Dialog;

import kotlin.jvm.internal.Intrinsics;

public final class DismissDialogRunnable implements Runnable {

    public final int kind;
    public final Dialog dialog;

    public DismissDialogRunnable(Dialog dialog, int kind) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        Dialog dialog = this.dialog;
        // Fails with an exception when dialog is null, before the switch is reached, rather than
        // inside dismiss().
        Intrinsics.checkNotNullParameter(dialog, "$waitdialog");
        // kind only selects a branch: every value, including any outside 0 to 5, ends in the same
        // dialog.dismiss() call, so run() has one effect whatever kind was given.
        switch (kind) {
            case 0:
                dialog.dismiss();
                break;
            case 1:
                dialog.dismiss();
                break;
            default:
                dialog.dismiss();
                break;
            case 5:
                dialog.dismiss();
                break;
            case 4:
                dialog.dismiss();
                break;
            case 3:
                dialog.dismiss();
                break;
            case 2:
                dialog.dismiss();
                break;
        }
    }
}
