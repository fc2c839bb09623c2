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
import com.dalnetra.cake_recipes.VideosBookmarkedActivity;
import com.google.android.material.navigation.NavigationBarView;

/**
 * Bottom navigation of the bookmarks screen (kind 26): each tab closes this screen and opens its
 * own; the videos tab goes back to the videos screen.
 */
public final class NavigationItemListener implements NavigationBarView.OnItemSelectedListener {
    public final VideosBookmarkedActivity activity;
    public final int kind;

    public NavigationItemListener(VideosBookmarkedActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        Class<?> target;
        int itemId = item.getItemId();
        if (itemId == R.id.home) {
            target = HomeActivity.class;
        } else if (itemId == R.id.videos) {
            target = VideosActivity.class;
        } else if (itemId == R.id.favorites) {
            target = FavoritesActivity.class;
        } else if (itemId == R.id.shopping_list) {
            target = ShoppinglistActivity.class;
        } else if (itemId == R.id.recipe_finder) {
            target = RecipeStoreActivity.class;
        } else {
            return true;
        }
        this.activity.finish();
        this.activity.startActivity(new Intent(this.activity, target));
        return true;
    }
}
