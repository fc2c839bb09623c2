package callbacks;

import android.app.Activity;
import android.content.Intent;
import android.view.MenuItem;

import androidx.annotation.NonNull;

import com.dalnetra.cake_recipes.FavoritesActivity;
import com.dalnetra.cake_recipes.HomeActivity;
import com.dalnetra.cake_recipes.R;
import com.dalnetra.cake_recipes.ShoppinglistActivity;
import com.dalnetra.cake_recipes.VideosActivity;
import com.google.android.material.navigation.NavigationBarView;
import com.google.android.ump.ConsentInformation;

/**
 * Activity callback whose meaning depends on kind. Kind 23 is the bottom navigation of the
 * kitchen store: another tab's screen takes the place of this one, as on the videos screen.
 * Kind 22 is the consent update of the introduction: a successful update has nothing to do, as
 * the introduction routes on the status it read when it opened.
 */
public final class ActivityCallback implements NavigationBarView.OnItemSelectedListener, ConsentInformation.OnConsentInfoUpdateSuccessListener {
    public final Activity activity;
    public final int kind;

    public ActivityCallback(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final boolean onNavigationItemSelected(@NonNull MenuItem item) {
        switch (this.kind) {
            case 23: {
                Class<?> next;
                int itemId = item.getItemId();
                if (itemId == R.id.home) {
                    next = HomeActivity.class;
                } else if (itemId == R.id.videos) {
                    next = VideosActivity.class;
                } else if (itemId == R.id.favorites) {
                    next = FavoritesActivity.class;
                } else if (itemId == R.id.shopping_list) {
                    next = ShoppinglistActivity.class;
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

    @Override
    public final void onConsentInfoUpdateSuccess() {
    }
}
