/*
 * Handles dialog button presses on the user profile screen. The kind set at construction chooses
 * the action, and the pressed button's index is ignored. Kinds 0 and 1 show the progress bar and
 * start reauthentication, differing only in the actionMode value left on the activity. Kind 2
 * hides the progress bar and signs out, kind 3 only hides it, and any other kind signs out without
 * touching it.
 */
package app.recipebook.ui;

import android.content.DialogInterface;

import com.dalnetra.cake_recipes.UserProfileActivity;

import kotlin.jvm.internal.Intrinsics;

public final class UserProfileDialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final UserProfileActivity activity;

    public UserProfileDialogClickListener(UserProfileActivity userProfileActivity, int i) {
        this.kind = i;
        this.activity = userProfileActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        UserProfileActivity activity = this.activity;
        switch (this.kind) {
            case 0:
                {
                    int defaultTheme = UserProfileActivity.DEFAULT_THEME;
                    Intrinsics.checkNotNullParameter(activity, "this$0");
                    activity.getProgressBar().setVisibility(0);
                    // Stored before reauthenticateUser is called, so the value is already on the
                    // activity when that call runs.
                    activity.actionMode = 0;
                    activity.reauthenticateUser();
                    break;
                }
            case 1:
                {
                    int defaultTheme = UserProfileActivity.DEFAULT_THEME;
                    Intrinsics.checkNotNullParameter(activity, "this$0");
                    activity.getProgressBar().setVisibility(0);
                    activity.actionMode = 1;
                    activity.reauthenticateUser();
                    break;
                }
            case 2:
                {
                    int defaultTheme = UserProfileActivity.DEFAULT_THEME;
                    Intrinsics.checkNotNullParameter(activity, "this$0");
                    activity.getProgressBar().setVisibility(8);
                    activity.signOut();
                    break;
                }
            case 3:
                {
                    int defaultTheme = UserProfileActivity.DEFAULT_THEME;
                    Intrinsics.checkNotNullParameter(activity, "this$0");
                    // Kind 3 only hides the progress bar and leaves the sign-in state and
                    // actionMode unchanged.
                    activity.getProgressBar().setVisibility(8);
                    break;
                }
            // Kind 4, which UserProfileTaskListener gives to its sign-in-again button, takes this
            // branch.
            default:
                {
                    int defaultTheme = UserProfileActivity.DEFAULT_THEME;
                    Intrinsics.checkNotNullParameter(activity, "this$0");
                    activity.signOut();
                    break;
                }
        }
    }
}
