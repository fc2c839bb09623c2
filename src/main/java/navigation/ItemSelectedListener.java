package navigation;

import android.content.Intent;
import android.view.MenuItem;

import androidx.annotation.NonNull;

import com.dalnetra.cake_recipes.FavoritesActivity;
import com.dalnetra.cake_recipes.HomeActivity;
import com.dalnetra.cake_recipes.R;
import com.dalnetra.cake_recipes.RecipeStoreActivity;
import com.dalnetra.cake_recipes.ShoppinglistActivity;
import com.dalnetra.cake_recipes.VideosActivity;
import com.google.android.material.navigation.NavigationBarView;

/**
 * Bottom navigation listener whose screen depends on kind. Kind 21 is the favourites screen:
 * another tab's screen takes the place of this one, as on the videos screen.
 */
public final class ItemSelectedListener implements NavigationBarView.OnItemSelectedListener {
    public final FavoritesActivity activity;
    public final int kind;

    public ItemSelectedListener(FavoritesActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final boolean onNavigationItemSelected(@NonNull MenuItem item) {
        switch (this.kind) {
            case 21: {
                Class<?> next;
                int itemId = item.getItemId();
                if (itemId == R.id.home) {
                    next = HomeActivity.class;
                } else if (itemId == R.id.videos) {
                    next = VideosActivity.class;
                } else if (itemId == R.id.shopping_list) {
                    next = ShoppinglistActivity.class;
                } else if (itemId == R.id.recipe_finder) {
                    next = RecipeStoreActivity.class;
                } else {
                    return true;
                }
                this.activity.finish();
                this.activity.startActivity(new Intent(this.activity, next));
                return true;
            }
            default:
                return false;
        }
    }
}
