/*
 * Handles a submit tap for two different forms, and the constructor's target and four value slots
 * mean different things in each. For a recipe, the five slots are the recipe activity and four
 * strings (email, display name, photo URL, language). The fields are checked and a percent-encoded
 * GET address for an add or an update script is built. That address is read by an async job on the
 * IO dispatcher, and its Deferred is handed to AddRecipeCoroutine on the main dispatcher. For
 * sign-up, the slots are four EditTexts and the profile activity; the input is checked and a
 * Firebase account is created.
 */
package app.recipebook.ui;

import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.google.firebase.auth.FirebaseAuth;
import com.dalnetra.cake_recipes.AddMyRecipeActivity;
import com.dalnetra.cake_recipes.R;
import com.dalnetra.cake_recipes.UserProfileActivity;

import androidx.lifecycle.LifecycleOwnerKt;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.UserProfileChangeRequest;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.internal.MainDispatcherLoader;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.regex.Pattern;

// Mode 0 sends a recipe to the server, any other mode registers a new user.
public final class FormSubmitListener implements View.OnClickListener {
    /**
     * Decides how onClick casts target and the value fields; if mode and the supplied objects
     * don't match, the tap fails with ClassCastException.
     */
    public final int mode;
    /**
     * AddMyRecipeActivity in mode 0, otherwise the username EditText.
     */
    public final KeyEvent.Callback target;
    /**
     * Mode 0: email, display name, photo URL and language strings. Other modes: email, password
     * and repeat-password EditTexts, then the UserProfileActivity.
     */
    public final Object value1, value2, value3, value4;

    public FormSubmitListener(KeyEvent.Callback target, Object value1, Object value2, Object value3, Object value4, int mode) {
        this.mode = mode;
        this.target = target;
        this.value1 = value1;
        this.value2 = value2;
        this.value3 = value3;
        this.value4 = value4;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            case 0: {
                AddMyRecipeActivity activity = (AddMyRecipeActivity) target;
                String email = (String) value1;
                String displayname = (String) value2;
                String photourl = (String) value3;
                String lang = (String) value4;
                final int defaultValue = AddMyRecipeActivity.DEFAULT_VALUE;

                // Newlines become <br> so multi-line text travels as HTML in a single query value;
                // "Mix\nBake" is sent as "Mix<br>Bake".
                String directionsText = activity.edirections.getText().toString();
                Pattern pattern = Pattern.compile("\n");
                String directions = pattern.matcher(directionsText).replaceAll("<br>");
                String ingredientsText = activity.eingredients.getText().toString();
                Pattern pattern1 = Pattern.compile("\n");
                String ingredients = pattern1.matcher(ingredientsText).replaceAll("<br>");

                // Recipe name, servings, duration, ingredients and directions must all be
                // non-empty; if any is empty, control drops to the fill_fields toast. Calories and
                // tags are not checked and may go out empty.
                if (directions.length() != 0 && ingredients.length() != 0) {
                    if (activity.erecipename.getText().toString().length() != 0) {
                        if (activity.eservings.getText().toString().length() != 0) {
                            if (activity.eduration.getText().toString().length() != 0) {
                                if (activity.eingredients.getText().toString().length() != 0) {
                                    if (activity.edirections.getText().toString().length() != 0) {
                                        View create = activity.create;
                                        // The button is made unclickable before the request so
                                        // repeated taps cannot queue the same submission again;
                                        // this method never turns it back on.
                                        create.setClickable(false);
                                        Uri.Builder stringBuilder;
                                        // An empty recipeId selects addrecipe.php for a new
                                        // recipe; otherwise updaterecipe.php is called with the
                                        // existing id.
                                        if (Intrinsics.areEqual(activity.recipeId, "")) {
                                            // If spareText1 is still empty, the address typed into
                                            // eurl becomes the image URL.
                                            if (Intrinsics.areEqual(activity.spareText1, "")) {
                                                activity.spareText1 = activity.eurl.getText().toString();
                                            }

                                            // appendQueryParameter percent-encodes each value, so
                                            // spaces and the inserted <br> tags are escaped in the
                                            // final address. Only the add request carries
                                            // displayname, photourl and lang.
                                            Uri.Builder requestBuilder = Uri.parse("https://backend.example/" + activity.getString(R.string.hbrecipes2) + "/commoncodes/addrecipe.php").buildUpon().appendQueryParameter("email", email).appendQueryParameter("displayname", displayname).appendQueryParameter("photourl", photourl);
                                            requestBuilder = requestBuilder.appendQueryParameter("recipename", activity.erecipename.getText().toString()).appendQueryParameter("imageurl", activity.spareText1);
                                            requestBuilder = requestBuilder.appendQueryParameter("servings", activity.eservings.getText().toString());
                                            requestBuilder = requestBuilder.appendQueryParameter("duration", activity.eduration.getText().toString()).appendQueryParameter("ingredients", ingredients).appendQueryParameter("directions", directions).appendQueryParameter("lang", lang);
                                            requestBuilder = requestBuilder.appendQueryParameter("categories", activity.englishtags.getText().toString());
                                            stringBuilder = requestBuilder.appendQueryParameter("calories", activity.calories.getText().toString()).appendQueryParameter("nutritionalfacts", activity.nutriPlaceholder);
                                        } else {
                                            // For updates, the typed address replaces the image
                                            // only when spareText1 equals the fixed no-image
                                            // placeholder, not when it is empty.
                                            if (Intrinsics.areEqual(activity.spareText1, "https://media.example/noimage.jpg")) {
                                                activity.spareText1 = activity.eurl.getText().toString();
                                            }

                                            Uri.Builder requestBuilder = Uri.parse("https://backend.example/" + activity.getString(R.string.hbrecipes2) + "/commoncodes/updaterecipe.php").buildUpon().appendQueryParameter("email", email).appendQueryParameter("id", activity.recipeId);
                                            requestBuilder = requestBuilder.appendQueryParameter("recipename", activity.erecipename.getText().toString()).appendQueryParameter("imageurl", activity.spareText1);
                                            requestBuilder = requestBuilder.appendQueryParameter("servings", activity.eservings.getText().toString());
                                            stringBuilder = requestBuilder.appendQueryParameter("duration", activity.eduration.getText().toString()).appendQueryParameter("ingredients", ingredients).appendQueryParameter("directions", directions);
                                            stringBuilder = stringBuilder.appendQueryParameter("categories", activity.englishtags.getText().toString());
                                            stringBuilder = stringBuilder.appendQueryParameter("calories", activity.calories.getText().toString()).appendQueryParameter("nutritionalfacts", activity.nutriPlaceholder);
                                        }

                                        // The Uri built here is already encoded, and new URL only
                                        // checks its syntax.
                                        String requestUrl = stringBuilder.build().toString();
                                        // a malformed address leaves url null
                                        URL url = null;
                                        try {
                                            url = new URL(requestUrl);
                                        } catch (MalformedURLException e) {
                                        }
                                        // Both coroutines run in the activity's lifecycle scope,
                                        // so they are cancelled when the activity is destroyed.
                                        // The network read is kept on the IO dispatcher.
                                        Deferred request = BuildersKt.async(LifecycleOwnerKt.getLifecycleScope(activity), Dispatchers.getIO(), CoroutineStart.DEFAULT, new UrlTextReader(url, null));
                                        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), MainDispatcherLoader.dispatcher, CoroutineStart.DEFAULT, new AddRecipeCoroutine(request, activity, null));
                                        return;
                                    }
                                }
                            }
                        }
                    }
                }

                // Toast duration 0 is Toast.LENGTH_SHORT.
                Toast.makeText(activity, activity.getString(R.string.fill_fields), 0).show();
                return;
            }

            default: {
                // In this mode the target slot holds the username field, not an activity.
                EditText username = (EditText) target;
                EditText useremail = (EditText) value1;
                EditText userpass1 = (EditText) value2;
                EditText userpass2 = (EditText) value3;
                UserProfileActivity profileActivity = (UserProfileActivity) value4;
                final int defaultTheme = UserProfileActivity.DEFAULT_THEME;
                String usernameTV = username.getText().toString();
                String emailTV = useremail.getText().toString();
                String password1TV = userpass1.getText().toString();
                String password2TV = userpass2.getText().toString();
                int messageId;
                // The checks run in order, and the first failure picks the message: an empty field
                // gives fill_the_fields, a bad email gives enter_valid_email, a password under 8
                // characters gives weak_password, and unequal passwords give passwords_not_match.
                if (usernameTV.length() != 0 && emailTV.length() != 0
                        && password1TV.length() != 0 && password2TV.length() != 0) {
                    // Only the presence of "@" and "." is tested, not their position: "ann@mail"
                    // fails, while ".ann@mail" passes.
                    if (StringsKt.contains(emailTV, "@", false) && StringsKt.contains(emailTV, ".", false)) {
                        if (password1TV.length() >= 8 && password2TV.length() >= 8) {
                            if (Intrinsics.areEqual(password1TV, password2TV)) {
                                // 0 is View.VISIBLE; the bar stays up while the account is created
                                // and is hidden again only on the failure path below.
                                profileActivity.getProgressBar().setVisibility(0);
                                // The default picture is chosen by the username's uppercased first
                                // letter, so "maria" gives the M.png icon; charAt(0) is safe
                                // because an empty name was rejected above.
                                String userProfile = "https://backend.example/images/profileicons/"
                                        + Character.toUpperCase(usernameTV.charAt(0)) + ".png";
                                FirebaseAuth auth = profileActivity.getAuth();
                                // Passing the activity to addOnCompleteListener ties the callback
                                // to that activity's lifecycle.
                                auth.createUserWithEmailAndPassword(emailTV, password1TV)
                                        .addOnCompleteListener(profileActivity,
                                                task -> {
                                                    // The new account gets the name and the default picture, then ProfileTaskListener
                                                    // sends the verification mail.
                                                    if (task.isSuccessful()) {
                                                        // A successful createUserWithEmailAndPassword signs
                                                        // the new account in, so getCurrentUser returns it
                                                        // here.
                                                        FirebaseUser user = auth.getCurrentUser();
                                                        user.updateProfile(new UserProfileChangeRequest.Builder().setDisplayName(usernameTV).setPhotoUri(Uri.parse(userProfile)).build())
                                                                .addOnCompleteListener(new ProfileTaskListener(profileActivity, user, 1));
                                                    } else {
                                                        profileActivity.getProgressBar().setVisibility(View.GONE);
                                                        Toast.makeText(profileActivity, profileActivity.getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                                                    }
                                                });
                                // Returning here keeps the validation toast below from showing
                                // after a valid submission.
                                return;
                            }
                            messageId = R.string.passwords_not_match;
                        } else {
                            messageId = R.string.weak_password;
                        }
                    } else {
                        messageId = R.string.enter_valid_email;
                    }
                } else {
                    messageId = R.string.fill_the_fields;
                }

                // Shows the one message chosen by whichever check failed first.
                Toast.makeText(profileActivity, profileActivity.getString(messageId), 0).show();
                return;
            }
        }
    }
}
