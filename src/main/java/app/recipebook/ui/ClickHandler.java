/*
 * Handles a click on either a recipe detail screen's premium action or a profile password prompt,
 * and the int kind decides how the four untyped fields are cast. Kinds 0, 1 and 2 share one path
 * for three detail activities. A free user is sent to PurchaseActivity with a toast. A premium
 * user gets a fresh WebView and an IO-dispatcher coroutine that receives the recipe name, image
 * URL and both lists. Any other kind re-authenticates a Firebase user with the typed password and
 * passes the result to ProfileUpdateListener.
 */
package app.recipebook.ui;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.Toast;

import com.google.firebase.auth.EmailAuthProvider;
import com.google.firebase.auth.FirebaseUser;
import com.dalnetra.cake_recipes.DetailActivity;
import com.dalnetra.cake_recipes.FavoriteDetailActivity;
import com.dalnetra.cake_recipes.MyRecipeDetailActivity;
import com.dalnetra.cake_recipes.PurchaseActivity;
import com.dalnetra.cake_recipes.R;
import com.dalnetra.cake_recipes.UserProfileActivity;

import app.messaging.ProfileUpdateListener;
import androidx.appcompat.app.AlertDialog;
import web.DetailWebViewClient;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;

public final class ClickHandler implements View.OnClickListener {
    /**
     * Selects the branch in onClick: 0, 1 and 2 pick the detail activity type, and every other
     * value picks the re-authentication branch.
     */
    public final int kind;
    /**
     * Holds the detail activity for kinds 0 to 2 and the signed-in FirebaseUser for other kinds; a
     * mismatched type surfaces as a ClassCastException on click, not at construction.
     */
    public final Object host;
    /**
     * Holds the recipe name String for kinds 0 to 2 and the password EditText otherwise.
     */
    public final Object label;
    /**
     * Holds the ingredient list for kinds 0 to 2 and the UserProfileActivity otherwise.
     */
    public final Object ingredients;
    /**
     * Holds the direction list for kinds 0 to 2 and the AlertDialog passed on to the completion
     * listener otherwise.
     */
    public final Object directions;

    /**
     * Stores the arguments unchecked, so wrong types or nulls only fail later in onClick, through
     * the casts or the not-null checks.
     */
    public ClickHandler(Object hostArg, Object labelArg, Object ingredientsArg, Object directionsArg, int i) {
        this.kind = i;
        this.host = hostArg;
        this.label = labelArg;
        this.ingredients = ingredientsArg;
        this.directions = directionsArg;
    }

    @Override
    public final void onClick(View view) {
        // Coroutines launched in GlobalScope belong to no activity lifecycle, so they are not
        // cancelled when the screen closes.
        GlobalScope globalScope = GlobalScope.INSTANCE;
        int kind = this.kind;
        Object directionsObj = this.directions;
        Object ingredientsObj = this.ingredients;
        Object labelObj = this.label;
        Object hostObj = this.host;
        switch (kind) {
            case 0: {
                DetailActivity detailActivity = (DetailActivity) hostObj;
                String displayrecipename = (String) labelObj;
                ArrayList<String> ingredientsDataList = (ArrayList<String>) ingredientsObj;
                ArrayList<String> directionsDataList = (ArrayList<String>) directionsObj;
                int noValue = DetailActivity.NO_VALUE;
                // Each not-null check throws at once if a captured value is null, before any
                // navigation or loading starts.
                Intrinsics.checkNotNullParameter(detailActivity, "this$0");
                Intrinsics.checkNotNullParameter(displayrecipename, "$displayrecipename");
                Intrinsics.checkNotNullParameter(ingredientsDataList, "$ingredientsDataList");
                Intrinsics.checkNotNullParameter(directionsDataList, "$directionsDataList");
                // Only a premiumUser of exactly 0 counts as free; any other value, including a
                // negative one, takes the premium path.
                if (detailActivity.premiumUser == 0) {
                    detailActivity.startActivity(new Intent(detailActivity, PurchaseActivity.class));
                    Toast.makeText(detailActivity, detailActivity.getString(R.string.purchase_to_use), Toast.LENGTH_SHORT).show();
                    return;
                }
                // A null imageUrl skips the load entirely and ends in an
                // UninitializedPropertyAccessException below.
                String imageurl = detailActivity.imageUrl;
                if (imageurl != null) {
                    // The WebView is built here on the main thread, where click callbacks arrive,
                    // because a WebView must be created on the UI thread; only the launched work
                    // runs on IO.
                    WebView webView = new WebView(detailActivity);
                    // Passes 1 here, while the favorite and own-recipe branches pass 2 and 3, so
                    // each detail activity gets its own client tag.
                    webView.setWebViewClient(new DetailWebViewClient(detailActivity, 1));
                    // CoroutineStart.DEFAULT schedules the loader at once on the IO pool; it gets
                    // a fresh, empty Ref.ObjectRef for its own use and a null completion
                    // continuation.
                    BuildersKt.launch(globalScope, Dispatchers.getIO(), CoroutineStart.DEFAULT, new BitmapWebViewLoader(new Ref.ObjectRef(), webView, imageurl, ingredientsDataList, directionsDataList, displayrecipename, detailActivity, null));
                    return;
                }
                // Reached only when imageUrl is null; the exception message names the property.
                Intrinsics.throwUninitializedPropertyAccessException("imageurl");
                throw null;
            }
            // Follows the same flow as case 0, for FavoriteDetailActivity, with client tag 2 and
            // the RecipeImageLoader class.
            case 1: {
                FavoriteDetailActivity favoriteDetailActivity = (FavoriteDetailActivity) hostObj;
                String displayrecipename = (String) labelObj;
                ArrayList<String> ingredientsDataList = (ArrayList<String>) ingredientsObj;
                ArrayList<String> directionsDataList = (ArrayList<String>) directionsObj;
                int noValue = FavoriteDetailActivity.NO_VALUE;
                Intrinsics.checkNotNullParameter(favoriteDetailActivity, "this$0");
                Intrinsics.checkNotNullParameter(displayrecipename, "$displayrecipename");
                Intrinsics.checkNotNullParameter(ingredientsDataList, "$ingredientsDataList");
                Intrinsics.checkNotNullParameter(directionsDataList, "$directionsDataList");
                if (favoriteDetailActivity.premiumUser == 0) {
                    favoriteDetailActivity.startActivity(new Intent(favoriteDetailActivity, PurchaseActivity.class));
                    Toast.makeText(favoriteDetailActivity, favoriteDetailActivity.getString(R.string.purchase_to_use), Toast.LENGTH_SHORT).show();
                    return;
                }
                String imageurl = favoriteDetailActivity.imageUrl;
                if (imageurl != null) {
                    WebView webView = new WebView(favoriteDetailActivity);
                    webView.setWebViewClient(new DetailWebViewClient(favoriteDetailActivity, 2));
                    BuildersKt.launch(globalScope, Dispatchers.getIO(), CoroutineStart.DEFAULT, new RecipeImageLoader(new Ref.ObjectRef(), webView, imageurl, ingredientsDataList, directionsDataList, displayrecipename, favoriteDetailActivity, null));
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("imageurl");
                throw null;
            }
            // Follows the same flow again, for MyRecipeDetailActivity, with client tag 3 and
            // ImageLoadCoroutine.
            case 2: {
                MyRecipeDetailActivity myRecipeDetailActivity = (MyRecipeDetailActivity) hostObj;
                String displayrecipename = (String) labelObj;
                ArrayList<String> ingredientsDataList = (ArrayList<String>) ingredientsObj;
                ArrayList<String> directionsDataList = (ArrayList<String>) directionsObj;
                int noValue = MyRecipeDetailActivity.NO_VALUE;
                Intrinsics.checkNotNullParameter(myRecipeDetailActivity, "this$0");
                Intrinsics.checkNotNullParameter(displayrecipename, "$displayrecipename");
                Intrinsics.checkNotNullParameter(ingredientsDataList, "$ingredientsDataList");
                Intrinsics.checkNotNullParameter(directionsDataList, "$directionsDataList");
                if (myRecipeDetailActivity.premiumUser == 0) {
                    myRecipeDetailActivity.startActivity(new Intent(myRecipeDetailActivity, PurchaseActivity.class));
                    Toast.makeText(myRecipeDetailActivity, myRecipeDetailActivity.getString(R.string.purchase_to_use), Toast.LENGTH_SHORT).show();
                    return;
                }
                String imageurl = myRecipeDetailActivity.imageUrl;
                if (imageurl != null) {
                    WebView webView = new WebView(myRecipeDetailActivity);
                    webView.setWebViewClient(new DetailWebViewClient(myRecipeDetailActivity, 3));
                    BuildersKt.launch(globalScope, Dispatchers.getIO(), CoroutineStart.DEFAULT, new ImageLoadCoroutine(new Ref.ObjectRef(), webView, imageurl, ingredientsDataList, directionsDataList, displayrecipename, myRecipeDetailActivity, null));
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("imageurl");
                throw null;
            }
            // Any kind other than 0 to 2 lands here, so the four fields must hold the user, field,
            // activity and dialog in this order.
            default: {
                FirebaseUser theCurrentUser = (FirebaseUser) hostObj;
                EditText editname = (EditText) labelObj;
                UserProfileActivity userProfileActivity = (UserProfileActivity) ingredientsObj;
                AlertDialog passwordDialog = (AlertDialog) directionsObj;
                int defaultTheme = UserProfileActivity.DEFAULT_THEME;
                Intrinsics.checkNotNullParameter(theCurrentUser, "$theCurrentUser");
                Intrinsics.checkNotNullParameter(editname, "$editname");
                Intrinsics.checkNotNullParameter(userProfileActivity, "this$0");
                Intrinsics.checkNotNullParameter(passwordDialog, "$passwordDialog");
                // getEmail can return null, for example for a user without an email address; the
                // not-null check then throws before any credential is built.
                String email = theCurrentUser.getEmail();
                Intrinsics.checkNotNull(email);
                // The text is taken as typed, and no trimming or empty check happens here.
                String password = editname.getText().toString();
                // re-authenticate the signed-in user with the entered password
                theCurrentUser.reauthenticate(EmailAuthProvider.getCredential(email, password)).addOnCompleteListener(new ProfileUpdateListener(userProfileActivity, passwordDialog, 2));
                return;
            }
        }
    }
}
