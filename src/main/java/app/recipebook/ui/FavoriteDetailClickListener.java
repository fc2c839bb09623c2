/*
 * Handles taps on a favourite-recipe screen, with the kind given at construction choosing the
 * action. Kind 0 opens a dialog showing the unit chart layout. Any other kind removes the recipe
 * from favourites: it swaps the icon, deletes the local entry, sends a removal request to the
 * backend in the background, and closes the activity. The listener reads the activity's
 * favoriteImageview, activityHelper and recipeId fields, so these must be set before a click
 * arrives.
 */
package app.recipebook.ui;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.dalnetra.cake_recipes.FavoriteDetailActivity;
import com.dalnetra.cake_recipes.R;

import java.net.MalformedURLException;
import java.net.URL;

import androidx.lifecycle.LifecycleOwnerKt;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.Dispatchers;

public final class FavoriteDetailClickListener implements View.OnClickListener {
    /**
     * 0 selects the unit chart dialog; any other value selects favourite removal.
     */
    public final int kind;
    public final FavoriteDetailActivity activity;

    public FavoriteDetailClickListener(FavoriteDetailActivity favoriteDetailActivity, int i) {
        this.kind = i;
        this.activity = favoriteDetailActivity;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        FavoriteDetailActivity favoriteDetailActivity = this.activity;
        switch (kind) {
            case 0:
                {
                    int noValue = FavoriteDetailActivity.NO_VALUE;
                    Intrinsics.checkNotNullParameter(favoriteDetailActivity, "this$0");
                    AlertDialog.Builder builder = new AlertDialog.Builder(favoriteDetailActivity);
                    builder.setView(LayoutInflater.from(favoriteDetailActivity).inflate(R.layout.dialogbox_unitchart, null));
                    builder.show();
                    break;
                }
            default:
                {
                    int noValue = FavoriteDetailActivity.NO_VALUE;
                    Intrinsics.checkNotNullParameter(favoriteDetailActivity, "this$0");
                    ImageView imageView = favoriteDetailActivity.favoriteImageview;
                    // These checks run in order, so if activityHelper or recipeId is unset, the
                    // icon has already been changed when the exception stops the handler.
                    if (imageView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("favoriteImageview");
                        throw null;
                    }
                    imageView.setImageResource(R.drawable.favr);
                    RecipeDatabaseHelper recipeDatabaseHelper = favoriteDetailActivity.activityHelper;
                    if (recipeDatabaseHelper == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("db");
                        throw null;
                    }
                    String recipeId = favoriteDetailActivity.recipeId;
                    if (recipeId == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("id");
                        throw null;
                    }
                    // recipeId must parse as an int: "42" calls deleteRecipe(42), while "abc"
                    // throws NumberFormatException after the icon change and before any request is
                    // built.
                    recipeDatabaseHelper.deleteRecipe(Integer.parseInt(recipeId));
                    // The path takes one segment from a string resource and ends with the recipe
                    // id as the recipeid query value, so id "42" gives a URL ending in
                    // favoriteminus.php?recipeid=42.
                    String urlPrefix = "https://backend.example/" + favoriteDetailActivity.getString(R.string.hbrecipes2) + "/commoncodes/favoriteminus.php?recipeid=";
                    String urlRecipeId = favoriteDetailActivity.recipeId;
                    if (urlRecipeId == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("id");
                        throw null;
                    }
                    String urlString = urlPrefix + urlRecipeId;
                    Intrinsics.checkNotNullParameter(urlString, "urlarg");
                    URL url = null;
                    try {
                        // A malformed string leaves url null, and that null is passed to
                        // UrlTextFetcher unchanged.
                        url = new URL(urlString);
                    } catch (MalformedURLException ignored) {
                    }
                    // The fetch runs on Dispatchers.IO, and its result is awaited by a second
                    // coroutine launched on Dispatchers.Main; both are scoped to the activity.
                    Deferred deferred = BuildersKt.async(LifecycleOwnerKt.getLifecycleScope(favoriteDetailActivity), Dispatchers.getIO(), CoroutineStart.DEFAULT, new UrlTextFetcher(url, null));
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(favoriteDetailActivity), Dispatchers.getMain(), CoroutineStart.DEFAULT, new ReceiveResultCoroutine(deferred, null));
                    // Called right after both coroutines are started; it does not wait for the
                    // request's result.
                    favoriteDetailActivity.finish();
                    break;
                }
        }
    }
}
