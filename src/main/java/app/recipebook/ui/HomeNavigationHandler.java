package app.recipebook.ui;

import android.content.Context;
import android.content.Intent;
import android.view.MenuItem;

import com.dalnetra.cake_recipes.FavoritesActivity;
import com.dalnetra.cake_recipes.HomeActivity;
import com.dalnetra.cake_recipes.R;
import com.dalnetra.cake_recipes.RecipeStoreActivity;
import com.dalnetra.cake_recipes.ShoppinglistActivity;
import com.dalnetra.cake_recipes.VideosActivity;

import com.google.android.material.navigation.NavigationBarView;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;

import kotlin.jvm.internal.Intrinsics;

//  Handles navigation clicks and consent info.
public final class HomeNavigationHandler implements NavigationBarView.OnItemSelectedListener, ConsentInformation.OnConsentInfoUpdateSuccessListener {
    public final HomeActivity activity;
    public HomeNavigationHandler(HomeActivity activity) {
        this.activity = activity;
    }
    
    /** Handles navigation item clicks.
     *
     *  The home item does nothing; the others open:
     *  - Videos → VideosActivity
     *  - Favorites → FavoritesActivity
     *  - Shopping list → ShoppinglistActivity
     *  - Recipe finder → RecipeStoreActivity */
    @Override // NavigationItemListener
    public final boolean onNavigationItemSelected(MenuItem item) {
        int zeroValue = HomeActivity.zeroValue;
        Context context = this.activity;
        Intrinsics.checkNotNullParameter(context, "this$0");
        Intrinsics.checkNotNullParameter(item, "item");
        int itemId = item.getItemId();
        // Selecting the home item, or any unknown item id, starts no activity.
        if (itemId != R.id.home) {
            if (itemId == R.id.videos) {
                context.startActivity(new Intent(context, VideosActivity.class));
            } else if (itemId == R.id.favorites) {
                context.startActivity(new Intent(context, FavoritesActivity.class));
            } else if (itemId == R.id.shopping_list) {
                context.startActivity(new Intent(context, ShoppinglistActivity.class));
            } else if (itemId == R.id.recipe_finder) {
                context.startActivity(new Intent(context, RecipeStoreActivity.class));
            }
        }
        return true;
    }
    
    /** Consent info update success callback.
     *
     *  Passes the activity to the consent form step, with a callback
     *  that starts the ads SDK once ads may be requested. */
    @Override // ConsentInformation.OnConsentInfoUpdateSuccessListener
    public final void onConsentInfoUpdateSuccess() {
        int zeroValue = HomeActivity.zeroValue;
        HomeActivity activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        // Type 1 chooses the HomeActivity branch of ConsentReadyCallback.
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity, new ConsentReadyCallback(activity, 1));
    }
}
