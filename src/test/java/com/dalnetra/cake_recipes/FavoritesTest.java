package com.dalnetra.cake_recipes;

import static com.dalnetra.cake_recipes.Screens.next;
import static com.dalnetra.cake_recipes.Screens.open;
import static com.dalnetra.cake_recipes.Screens.prefs;
import static com.dalnetra.cake_recipes.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.recipebook.ui.RecipeListAdapter2;

import backend.BackendServer;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Issue 13: favourites kept offline (list newest first, detail without network, unfavourite). */
@RunWith(RobolectricTestRunner.class)
public class FavoritesTest {

    @Before
    public void setUp() throws Exception {
        Screens.device();
        prefs().edit().putString("lang", "en").commit();
    }

    /** A recipe page opened as the recipe grids open it, once its content is shown. */
    static DetailActivity detail(String id) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailActivity.class);
        intent.putExtra("url", "https://kitchen.example/" + RuntimeEnvironment.getApplication().getString(R.string.hbrecipes2)
                + "/commoncodes/searchdetails4.php?id=" + id + "&lang=en");
        intent.putExtra("id", id);
        intent.putExtra("lang", "en");
        intent.putExtra("pageTitle", "Recipe");
        DetailActivity detail = (DetailActivity) open(intent);
        View content = detail.findViewById(R.id.detailcontentRelativelayout);
        waitFor(() -> content.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, content.getVisibility());
        return detail;
    }

    /** Lays the list out and returns its rows. */
    static List<View> rows(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 6000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Home's bottom navigation opens the given tab's screen. */
    static Intent fromHome(int tab, Class<? extends Activity> screen) throws Exception {
        HomeActivity home = (HomeActivity) open(HomeActivity.class);
        ((BottomNavigationView) home.findViewById(R.id.nav_view)).setSelectedItemId(tab);
        return next(home, screen);
    }

    private static boolean asked(String php) {
        for (String request : BackendServer.requests()) {
            if (request.contains(php)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void favouritedRecipeIsListedOpensOfflineAndUnfavouriteRemovesIt() throws Exception {
        detail("100001").favoriteImageview.performClick();
        detail("100003").favoriteImageview.performClick();
        waitFor(() -> BackendServer.store().recipe("100003").favcount == 96 && BackendServer.store().recipe("100001").favcount == 121);
        assertEquals(121, BackendServer.store().recipe("100001").favcount);

        ActivityController<FavoritesActivity> controller =
                Robolectric.buildActivity(FavoritesActivity.class, fromHome(R.id.favorites, FavoritesActivity.class)).setup();
        FavoritesActivity favorites = controller.get();
        List<View> cards = rows(favorites.favoriteList);
        assertEquals(2, cards.size());
        assertEquals("Strawberry Shortcake", text(cards.get(0), R.id.recipename));
        assertEquals("Classic Chocolate Cake", text(cards.get(1), R.id.recipename));
        assertEquals(View.GONE, favorites.emptyTitle.getVisibility());

        // The first tap shows the interstitial; the recipe opens when it is dismissed.
        waitFor(() -> ((RecipeListAdapter2) favorites.favoriteList.getAdapter()).interstitialAd != null);
        cards.get(0).findViewById(R.id.griditemcard).performClick();
        waitFor(() -> shadowOf(favorites).peekNextStartedActivity() != null);
        Intent opened = next(favorites, FavoriteDetailActivity.class);
        BackendServer.clearRequests();
        FavoriteDetailActivity favourite = (FavoriteDetailActivity) open(opened);
        assertEquals("Strawberry Shortcake", favourite.recipenameTextview.getText().toString());
        assertEquals("2 cups flour", ((TextView) rows(favourite.ingredientlist).get(0).findViewById(R.id.ingredientTextview)).getText().toString());
        assertEquals("7\n" + favourite.getString(R.string.items), favourite.ingredientcount.getText().toString());
        assertFalse(asked(".php"));
        favourite.printLinearlayout.performClick();
        next(favourite, PurchaseActivity.class);

        favourite.favoriteImageview.performClick();
        assertTrue(favourite.isFinishing());
        waitFor(() -> BackendServer.store().recipe("100003").favcount == 95);
        assertTrue(asked("favoriteminus.php?recipeid=100003"));

        controller.pause().resume();
        cards = rows(favorites.favoriteList);
        assertEquals(1, cards.size());
        assertEquals("Classic Chocolate Cake", text(cards.get(0), R.id.recipename));
    }

    @Test
    public void premiumPrintBuildsThePageWhenTheImageIsMissing() throws Exception {
        BillingClient.setPurchasesForTesting(Collections.singletonList(new Purchase(
                "{\"productId\":\"recipes_monthly4\",\"purchaseToken\":\"t1\",\"purchaseState\":1,\"acknowledged\":true}", "sig")));
        BackendServer.store().recipe("100002").image = "https://media.example/recipes/missing";
        detail("100002").favoriteImageview.performClick();
        FavoritesActivity favorites = (FavoritesActivity) open(fromHome(R.id.favorites, FavoritesActivity.class));
        rows(favorites.favoriteList).get(0).findViewById(R.id.griditemcard).performClick();
        FavoriteDetailActivity favourite = (FavoriteDetailActivity) open(next(favorites, FavoriteDetailActivity.class));
        favourite.printLinearlayout.performClick();
        waitFor(() -> favourite.webView != null);
        assertTrue(shadowOf(favourite.webView).getLastLoadDataWithBaseURL().data.contains(favourite.recipenameTextview.getText()));
    }

    @Test
    public void noFavouritesShowsTheEmptyState() throws Exception {
        FavoritesActivity favorites = (FavoritesActivity) open(fromHome(R.id.favorites, FavoritesActivity.class));
        assertEquals(0, favorites.favoriteList.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, favorites.emptyTitle.getVisibility());
        assertEquals(View.VISIBLE, favorites.emptySubtitle.getVisibility());
    }
}
