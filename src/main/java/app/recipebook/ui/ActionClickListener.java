/*
 * Handles three kinds of click, chosen by the action code, and the three untyped slots carry
 * whatever that action needs. Action 0 toggles an ingredient in the shopping list kept by
 * RecipeDatabaseHelper, swaps the row icon and shows a Snackbar. Action 1 asks for the
 * notification permission where the platform needs it, then subscribes to or unsubscribes from the
 * language's Firebase messaging topic. Any other code checks an email and password form and starts
 * a Firebase email sign-in. Each branch casts its slots to fixed types, so the creator must pass
 * them in the order that branch expects, or the click throws a ClassCastException.
 */
package app.recipebook.ui;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import app.recipebook.listeners.SnackbarActionListener;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.messaging.FirebaseMessaging;
import com.dalnetra.cake_recipes.R;
import com.dalnetra.cake_recipes.SettingsActivity;
import com.dalnetra.cake_recipes.UserProfileActivity;

import java.util.ArrayList;
import java.util.regex.Pattern;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class ActionClickListener implements View.OnClickListener {
    // 0: shopping list toggle, 1: notification toggle, otherwise: email sign-in
    public final int action;
    /**
     * Slot order by action: 0 takes (RecipeListAdapter, ingredient String, IngredientViewHolder);
     * 1 takes (SettingsActivity, SharedPreferences, SharedPreferences.Editor); any other code
     * takes (email EditText, password EditText, UserProfileActivity).
     */
    public final Object target;
    public final Object extra;
    public final Object extraTwo;

    public ActionClickListener(Object target, Object extra, Object extraTwo, int action) {
        this.action = action;
        this.target = target;
        this.extra = extra;
        this.extraTwo = extraTwo;
    }

    @Override
    public final void onClick(View view) {
        String androidString;
        // i is used only by the permission check below, where bit 1 records that the permission is
        // already granted.
        int i = 0;
        // The adapter's preferences slot must hold a RecipeDatabaseHelper here, and only the
        // adapter's type-2 constructor stores one.
        if (this.action == 0) {
            RecipeListAdapter this$0 = (RecipeListAdapter) this.target;
            String ingredientName = (String) this.extra;
            IngredientViewHolder itemHolder = (IngredientViewHolder) this.extraTwo;

            Intrinsics.checkNotNullParameter(this$0, "this$0");
            Intrinsics.checkNotNullParameter(ingredientName, "$ingredientname");
            Intrinsics.checkNotNullParameter(itemHolder, "$itemholder");
            RecipeDatabaseHelper db = (RecipeDatabaseHelper) this$0.preferences;
            String lang = this$0.language;
            Snackbar snackbar = null;
            // A count above zero means the ingredient is already listed for this language, so the
            // tap removes it; otherwise the tap adds it. The icon changes before the database
            // write, so the row shows the new state at once.
            if (db.countIngredient(lang, ingredientName) > 0) {
                itemHolder.image.setImageResource(R.drawable.add);
                SQLiteDatabase dbWritable = db.getWritableDatabase();
                // Rows are matched on both the language code in id and the ingredient name, so the
                // same ingredient listed under another language is left in place.
                dbWritable.delete("shoppinglist", "id = ? AND ingrediant = ?",
                        new String[]{lang, ingredientName});
                dbWritable.close();
                Activity activity = this$0.activity;
                snackbar = Snackbar.make(activity.findViewById(android.R.id.content), activity.getString(R.string.itemremoved), Snackbar.LENGTH_SHORT);
            } else {
                itemHolder.image.setImageResource(R.drawable.tick);
                // The adapter's blockedRecipes string is passed on with the language and the name.
                db.addShoppingItem(lang, this$0.blockedRecipes, ingredientName);
                Activity activity = this$0.activity;
                Snackbar addMessage = Snackbar.make(activity.findViewById(android.R.id.content), ingredientName + " " + this$0.context.getString(R.string.itemadded), Snackbar.LENGTH_SHORT);
                // Only the add message gets a "view" action, a SnackbarActionListener on this
                // adapter with code 8. The remove message has none.
                addMessage.setAction(this$0.context.getString(R.string.itemview), new SnackbarActionListener(this$0, 8));
                snackbar = addMessage;
            }
            // Both branches assign snackbar, so the initial null never reaches show().
            snackbar.show();
            return;
        }

        // Any action code other than 0 and 1 leads to the sign-in form.
        if (this.action != 1) {
            int defaultTheme = UserProfileActivity.DEFAULT_THEME;
            UserProfileActivity userProfileActivity = (UserProfileActivity) this.extraTwo;
            EditText loginEmailInput = (EditText) this.target;
            EditText loginPasswordInput = (EditText) this.extra;
            Intrinsics.checkNotNullParameter(loginEmailInput, "$usersigninemail");
            Intrinsics.checkNotNullParameter(loginPasswordInput, "$usersigninpass");
            Intrinsics.checkNotNullParameter(userProfileActivity, "this$0");
            String emailText = loginEmailInput.getText().toString();
            String passwordText = loginPasswordInput.getText().toString();
            // Checks run in order and stop at the first failure, each with a short Toast (duration
            // 0): an empty field, an email lacking '@' or '.', then a password under 8 characters.
            // For example, 'a@b' fails the second check because it has no dot.
            if ((emailText.length() == 0) || (passwordText.length() == 0)) {
                androidString = userProfileActivity.getString(R.string.enter_email_password);
                Toast.makeText(userProfileActivity, androidString, 0).show();
                return;
            } else {
                if (!StringsKt.contains(emailText, "@", false) || !StringsKt.contains(emailText, ".", false)) {
                    androidString = userProfileActivity.getString(R.string.enter_valid_email);
                    Toast.makeText(userProfileActivity, androidString, 0).show();
                    return;
                }
                if (passwordText.length() < 8) {
                    androidString = userProfileActivity.getString(R.string.wrong_password);
                    Toast.makeText(userProfileActivity, androidString, 0).show();
                    return;
                }
                // The progress bar becomes visible before the asynchronous sign-in.
                // UserProfileTaskListener with code 3 gets the result, registered against the
                // activity so that the listener follows the activity's lifecycle.
                userProfileActivity.getProgressBar().setVisibility(0);
                FirebaseAuth firebaseAuth = userProfileActivity.getAuth();
                firebaseAuth.signInWithEmailAndPassword(emailText, passwordText)
                        .addOnCompleteListener(userProfileActivity, new UserProfileTaskListener(userProfileActivity, 3));
                return;
            }
        }

        int defaultTheme = SettingsActivity.DEFAULT_THEME;
        SettingsActivity settingsActivity = (SettingsActivity) this.target;
        SharedPreferences sharedPref = (SharedPreferences) this.extra;
        SharedPreferences.Editor editor = (SharedPreferences.Editor) this.extraTwo;
        Intrinsics.checkNotNullParameter(settingsActivity, "this$0");
        // POST_NOTIFICATIONS is a runtime permission only from API 33, so older devices skip the
        // request. The request does not wait for the user's answer, and the topic change below
        // runs either way.
        if (Build.VERSION.SDK_INT >= 33) {
            Activity requestingActivity = settingsActivity;
            String[] permissionsArray = {"android.permission.POST_NOTIFICATIONS"};
            ArrayList permissionsToRequest = new ArrayList();
            // i becomes 1 when the permission is granted and stays 0 otherwise. The permission is
            // requested, with request code 1, only when that bit is clear.
            i = ContextCompat.checkSelfPermission(requestingActivity, permissionsArray[0]) == PackageManager.PERMISSION_GRANTED ? i + 1 : i + 0;
            boolean isGranted = (i & 1) == 1;
            if (!isGranted) {
                permissionsToRequest.add(permissionsArray[0]);
            }
            if (!isGranted) {
                ActivityCompat.requestPermissions(
                        requestingActivity,
                        (String[]) permissionsToRequest.toArray(new String[0]),
                        1);
            }
        }

        // If either view is still unset, the click throws instead of going on. After this point
        // the row ignores further taps and the progress indicator is visible while the topic task
        // runs.
        View notificationView = settingsActivity.notificationLayout;
        if (notificationView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("notificationLinearlayout");
            throw null;
        }
        notificationView.setClickable(false);
        View progressView = settingsActivity.progressIndicator;
        if (progressView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("progressBar");
            throw null;
        }
        progressView.setVisibility(0);
        Task task;
        NotificationToggleListener listener;
        // A stored 0 means notifications are on, so this click unsubscribes; any other value
        // subscribes.
        if (sharedPref.getInt("notification", 0) == 0) {
            FirebaseMessaging firebaseMessaging = FirebaseMessaging.getInstance();
            String str = settingsActivity.language;
            if (str == null) {
                Intrinsics.throwUninitializedPropertyAccessException("lang");
                throw null;
            }

            // The topic name is 'recipe_' plus the language code; for example, language 'en' gives
            // 'recipe_en'.
            task = firebaseMessaging.unsubscribeFromTopic("recipe_" + str);
            // The listener's last argument records which way the toggle went: 0 after
            // unsubscribing, 1 after subscribing. It also receives the editor.
            listener = new NotificationToggleListener(settingsActivity, editor, 0);
        } else {
            FirebaseMessaging firebaseMessaging = FirebaseMessaging.getInstance();
            String str = settingsActivity.language;
            if (str == null) {
                Intrinsics.throwUninitializedPropertyAccessException("lang");
                throw null;
            }

            task = firebaseMessaging.subscribeToTopic("recipe_" + str);
            listener = new NotificationToggleListener(settingsActivity, editor, 1);
        }
        // Nothing is written to preferences here. The editor is handed to the listener that runs
        // when the task completes.
        task.addOnCompleteListener(listener);
    }
}
