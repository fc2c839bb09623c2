/*
 * Completes one of two Firebase tasks for the user profile screen, chosen by kind. Kind 0 follows
 * the verification e-mail task: on success it hides the progress bar and the verify-email layout,
 * shows a dialog naming the user's address, then signs out. Any other kind follows the sign-in
 * task: on success it hides the progress bar, dismisses the secondary dialog, refreshes the token,
 * updates the UI and shows a welcome toast. On failure, both kinds hide the progress bar and show
 * a short error toast. The FirebaseUser captured at construction supplies the e-mail and display
 * name.
 */
package app.recipebook.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseUser;
import com.dalnetra.cake_recipes.R;
import com.dalnetra.cake_recipes.UserProfileActivity;

import kotlin.jvm.internal.Intrinsics;

/** Kind 0 handles the verification e-mail task, any other kind the sign-in task. */
public final class ProfileTaskListener<T> implements OnCompleteListener<T> {
    public final int kind;
    public final UserProfileActivity activity;
    public final FirebaseUser user;

    public ProfileTaskListener(UserProfileActivity activity, FirebaseUser user, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.user = user;
    }

    @Override
    public final void onComplete(Task task) {
        int kind = this.kind;
        FirebaseUser user = this.user;
        UserProfileActivity userProfileActivity = this.activity;
        switch (kind) {
            case 0:
                int defaultTheme = UserProfileActivity.DEFAULT_THEME;
                // These Kotlin checks throw NullPointerException if the activity or the task is
                // null, before any UI is touched.
                Intrinsics.checkNotNullParameter(userProfileActivity, "this$0");
                Intrinsics.checkNotNullParameter(task, "task");
                if (task.isSuccessful()) {
                    userProfileActivity.getProgressBar().setVisibility(View.GONE);
                    View view = userProfileActivity.verifyEmailLayout;
                    if (view == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("verifyemaillin");
                        throw null;
                    }
                    // Visibility 8 is View.GONE, so the verify prompt disappears once the mail has
                    // been sent.
                    view.setVisibility(8);
                    AlertDialog.Builder builder = new AlertDialog.Builder(userProfileActivity);
                    // The message reads as the verification_mail_to text, a space, the address, a
                    // blank line, then the click_to_verify text.
                    builder.setMessage(userProfileActivity.getString(R.string.verification_mail_to) + " " + user.getEmail() + "\n\n" + userProfileActivity.getString(R.string.click_to_verify));
                    builder.setPositiveButton(userProfileActivity.getString(R.string.okay), new NoOpClickListener(3));
                    builder.show();
                    // builder.show() returns at once, so the sign-out happens while the dialog is
                    // still on screen.
                    userProfileActivity.signOut();
                    return;
                }
                userProfileActivity.getProgressBar().setVisibility(View.GONE);
                // Duration 0 equals Toast.LENGTH_SHORT, the same value the sign-in branch passes
                // by name.
                Toast.makeText(userProfileActivity, userProfileActivity.getString(R.string.something_went_wrong), 0).show();
                return;
            default:
                int defaultTheme2 = UserProfileActivity.DEFAULT_THEME;
                Intrinsics.checkNotNullParameter(userProfileActivity, "this$0");
                Intrinsics.checkNotNullParameter(task, "task");
                if (task.isSuccessful()) {
                    userProfileActivity.getProgressBar().setVisibility(View.GONE);
                    // If secondaryDialog was never set, this throws
                    // UninitializedPropertyAccessException naming dialog2, and the token refresh
                    // and UI update are skipped.
                    Dialog dialog = userProfileActivity.secondaryDialog;
                    if (dialog == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("dialog2");
                        throw null;
                    }
                    dialog.dismiss();
                    // The token is refreshed before updateUi receives the captured user, and the
                    // welcome toast comes last.
                    userProfileActivity.refreshUserToken();
                    userProfileActivity.updateUi(user);
                    Toast.makeText(userProfileActivity, userProfileActivity.getString(R.string.welcome) + " " + user.getDisplayName(), Toast.LENGTH_SHORT).show();
                    return;
                }
                userProfileActivity.getProgressBar().setVisibility(View.GONE);
                Toast.makeText(userProfileActivity, userProfileActivity.getString(R.string.something_went_wrong), 0).show();
                return;
        }
    }
}
