package app.messaging;

import android.app.Dialog;
import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.dalnetra.cake_recipes.R;
import com.dalnetra.cake_recipes.UserProfileActivity;

/**
 * Completion listener whose action depends on kind. Kind 2 is the re-authentication with the
 * entered password: on success the password dialog closes and the account deletion goes on; a
 * wrong password leaves the dialog open.
 */
public final class ProfileUpdateListener implements OnCompleteListener {
    public final UserProfileActivity activity;
    public final Dialog dialog;
    public final int kind;

    public ProfileUpdateListener(UserProfileActivity activity, Dialog dialog, int kind) {
        this.activity = activity;
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public final void onComplete(Task task) {
        switch (this.kind) {
            case 2: {
                if (task.isSuccessful()) {
                    this.dialog.dismiss();
                    this.activity.deleteAccount();
                } else {
                    Toast.makeText(this.activity, this.activity.getString(R.string.incorrect_password), Toast.LENGTH_SHORT).show();
                }
                return;
            }
            default:
                return;
        }
    }
}
