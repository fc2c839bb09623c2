/*
 * Reacts to completed Firebase tasks started from the user profile screen, with the kind given at
 * construction picking the handler. Kind 0 handles a credential sign-in, 1 a sign-out, 2 a
 * password-reset mail, 3 a sign-in that closes an open dialog, and 4 a step whose success calls
 * deleteAccount. Any other kind handles the result that, on success, wipes local data and reports
 * the account deleted. Each failure path shows a toast whose message starts as
 * something_went_wrong and is replaced only where the exception type is matched.
 */
package app.recipebook.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException;
import com.google.firebase.auth.FirebaseAuthInvalidUserException;
import com.google.firebase.auth.FirebaseAuthRecentLoginRequiredException;
import com.google.firebase.auth.FirebaseUser;
import com.dalnetra.cake_recipes.R;
import com.dalnetra.cake_recipes.UserProfileActivity;

import kotlin.jvm.internal.Intrinsics;

public final class UserProfileTaskListener<T> implements OnCompleteListener<T> {
    public final int kind;
    public final UserProfileActivity activity;

    public UserProfileTaskListener(UserProfileActivity userProfileActivity, int i) {
        this.kind = i;
        this.activity = userProfileActivity;
    }

    @Override
    public final void onComplete(Task task) {
        int kind = this.kind;
        // Fallback message for failures that no branch maps to a more specific string.
        int messageId = R.string.something_went_wrong;
        FirebaseUser user = null;
        UserProfileActivity activity = this.activity;
        // kind selects which task result this listener handles
        switch (kind) {
            case 0:
                {
                    int defaultTheme = UserProfileActivity.DEFAULT_THEME;
                    Intrinsics.checkNotNullParameter(activity, "this$0");
                    Intrinsics.checkNotNullParameter(task, "task");
                    if (task.isSuccessful()) {
                        Log.d("GoogleActivity", "signInWithCredential:success");
                        // On failure user stays null, so updateUi below shows the signed-out
                        // state.
                        user = activity.getAuth().getCurrentUser();
                    } else {
                        Log.w("GoogleActivity", "signInWithCredential:failure", task.getException());
                    }
                    activity.updateUi(user);
                    activity.getProgressBar().setVisibility(8);
                    return;
                }
            case 1:
                {
                    int defaultTheme = UserProfileActivity.DEFAULT_THEME;
                    Intrinsics.checkNotNullParameter(activity, "this$0");
                    // The task's outcome is not examined; the four stored profile values are
                    // blanked whether or not the task succeeded.
                    Intrinsics.checkNotNullParameter(task, "it");
                    SharedPreferences.Editor editor = activity.appPreferences.edit();
                    editor.putString("email", "");
                    editor.putString("uid", "");
                    editor.putString("photourl", "");
                    editor.putString("displayname", "");
                    // commit writes synchronously, so the blank values are stored before updateUi
                    // runs.
                    editor.commit();
                    activity.updateUi(null);
                    return;
                }
            case 2:
                {
                    int defaultTheme = UserProfileActivity.DEFAULT_THEME;
                    Intrinsics.checkNotNullParameter(activity, "this$0");
                    Intrinsics.checkNotNullParameter(task, "task");
                    // Duration 1 is Toast.LENGTH_LONG; success and failure share this toast and
                    // differ only in its message.
                    Toast.makeText(activity, activity.getString(task.isSuccessful() ? R.string.password_reset_mail_sent : messageId), 1)
                            .show();
                    activity.getProgressBar().setVisibility(8);
                    return;
                }
            case 3:
                {
                    int defaultTheme = UserProfileActivity.DEFAULT_THEME;
                    Intrinsics.checkNotNullParameter(activity, "this$0");
                    Intrinsics.checkNotNullParameter(task, "task");
                    if (task.isSuccessful()) {
                        activity.getProgressBar().setVisibility(8);
                        Dialog dialog = activity.primaryDialog;
                        // primaryDialog must already be set; otherwise the exception ends the
                        // handler after the progress bar is hidden and before updateUi.
                        if (dialog == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("dialog1");
                            throw null;
                        }
                        dialog.dismiss();
                        activity.updateUi(activity.getAuth().getCurrentUser());
                    } else {
                        activity.getProgressBar().setVisibility(8);
                        // Rethrowing the task's exception lets the catch clauses choose a message
                        // by type: invalid credentials gives incorrect_password, an invalid user
                        // gives account_not_found, and anything else keeps something_went_wrong.
                        // That includes a null exception, whose check throws inside this try.
                        try {
                            Exception exception = task.getException();
                            Intrinsics.checkNotNull(exception);
                            throw exception;
                        } catch (FirebaseAuthInvalidCredentialsException invalidCredentials) {
                            messageId = R.string.incorrect_password;
                        } catch (FirebaseAuthInvalidUserException invalidUser) {
                            messageId = R.string.account_not_found;
                        } catch (Exception e) {}
                        // Duration 0 is Toast.LENGTH_SHORT.
                        Toast.makeText(activity, activity.getString(messageId), 0).show();
                    }
                    return;
                }
            case 4:
                {
                    int defaultTheme = UserProfileActivity.DEFAULT_THEME;
                    Intrinsics.checkNotNullParameter(activity, "this$0");
                    Intrinsics.checkNotNullParameter(task, "task");
                    if (task.isSuccessful()) {
                        // The progress bar stays visible on success, while deleteAccount carries
                        // the flow on.
                        activity.deleteAccount();
                    } else {
                        activity.getProgressBar().setVisibility(8);
                        Toast.makeText(activity, activity.getString(messageId), 0).show();
                    }
                    return;
                }
            default:
                {
                    int defaultTheme = UserProfileActivity.DEFAULT_THEME;
                    Intrinsics.checkNotNullParameter(activity, "this$0");
                    Intrinsics.checkNotNullParameter(task, "task");
                    if (task.isSuccessful()) {
                        // Clears every entry in the "pref" file, whereas kind 1 only blanks four
                        // keys in appPreferences.
                        SharedPreferences.Editor editor = activity.getSharedPreferences("pref", 0).edit();
                        Intrinsics.checkNotNullExpressionValue(editor, "this@UserProfileActivity\u2026ef\", MODE_PRIVATE).edit()");
                        editor.clear();
                        editor.commit();
                        activity.updateUi(null);
                        SQLiteOpenHelper db = activity.helper;
                        if (db == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("db");
                            throw null;
                        }
                        SQLiteDatabase writableDatabase = db.getWritableDatabase();
                        // Empties six local tables in turn on one writable database, and closes it
                        // only after the last DELETE.
                        writableDatabase.execSQL("DELETE FROM recipe");
                        writableDatabase.execSQL("DELETE FROM shoppinglist");
                        writableDatabase.execSQL("DELETE FROM offlinestore");
                        writableDatabase.execSQL("DELETE FROM kitchenstories");
                        writableDatabase.execSQL("DELETE FROM searches");
                        writableDatabase.execSQL("DELETE FROM crosstext");
                        writableDatabase.close();
                        activity.getProgressBar().setVisibility(8);
                        Toast.makeText(activity, activity.getString(R.string.account_deleted), 0).show();
                        // finishAffinity closes this activity and those below it in the same task.
                        activity.finishAffinity();
                    } else {
                        try {
                            Exception exception = task.getException();
                            Intrinsics.checkNotNull(exception);
                            throw exception;
                        } catch (FirebaseAuthRecentLoginRequiredException recentLoginRequired) {
                            // A recent-login requirement offers to sign in again: the positive
                            // button uses UserProfileDialogClickListener kind 4, which signs the
                            // user out. Any other failure, including a null exception, shows the
                            // generic toast.
                            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                            builder.setMessage(activity.getString(R.string.signin_again_msg));
                            builder.setPositiveButton(activity.getString(R.string.sign_in_again), new UserProfileDialogClickListener(activity, 4));
                            builder.setNegativeButton(activity.getString(R.string.cancel), new NoOpClickListener(4));
                            builder.show();
                        } catch (Exception e) {
                            Toast.makeText(activity, activity.getString(R.string.something_went_wrong), 0).show();
                        }
                    }
                    // Runs after both outcomes, so on success the progress bar is hidden and
                    // updateUi(null) is called again after finishAffinity.
                    activity.getProgressBar().setVisibility(8);
                    activity.updateUi(null);
                    return;
                }
        }
    }
}
