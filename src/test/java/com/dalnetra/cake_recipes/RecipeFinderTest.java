package com.dalnetra.cake_recipes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.recipebook.ui.ItemViewHolder2;
import app.recipebook.ui.RecipeItem;
import app.recipebook.ui.RecipeItem2;
import app.recipebook.ui.ThumbnailViewHolder;

import backend.BackendServer;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Issue 18: the recipe finder, reached from Home's bottom navigation. */
@RunWith(RobolectricTestRunner.class)
public class RecipeFinderTest {

    @Before
    public void setUp() throws Exception {
        BackendServer.start(0);
        BackendServer.reset();
        Settings.Secure.putString(org.robolectric.RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "device1");
    }

    static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("condition not met", condition.getAsBoolean());
    }

    /** Home -> bottom navigation "recipe finder" -> RecipeStoreActivity with its sections loaded. */
    static RecipeStoreActivity openFinder() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.recipe_finder).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(RecipeStoreActivity.class.getName(), next.getComponent().getClassName());
        RecipeStoreActivity store = Robolectric.buildActivity(RecipeStoreActivity.class, next).setup().get();
        await(() -> ((RecyclerView) store.findViewById(R.id.list)).getAdapter() != null);
        return store;
    }

    static RecyclerView.ViewHolder holder(RecyclerView list, int position) {
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position);
    }

    /** The ingredient card of the finder grid for the ingredient key (the stand-in's "ing"). */
    static View card(RecipeStoreActivity store, String ing) {
        List<RecipeItem2> items = store.getRecipeItems();
        for (int i = 0; i < items.size(); i++) {
            if (ing.equals(items.get(i).id)) {
                return ((ThumbnailViewHolder) holder(store.findViewById(R.id.list), i)).card;
            }
        }
        throw new AssertionError("no ingredient " + ing);
    }

    static void tap(RecipeStoreActivity store, String... ings) {
        for (String ing : ings) {
            card(store, ing).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static List<String> tray(RecipeStoreActivity store) {
        List<String> ids = new ArrayList<>();
        for (RecipeItem2 item : store.getBottomItems()) {
            ids.add(item.id);
        }
        return ids;
    }

    /** Opens the GridActivity the finder started and returns the recipe titles it shows. */
    static List<String> grid(RecipeStoreActivity store, String urlPart) throws Exception {
        Intent next = shadowOf(store).getNextStartedActivity();
        assertEquals(GridActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getStringExtra("url"), next.getStringExtra("url").contains("fridgeprocess2.php?obj=" + urlPart));
        GridActivity grid = Robolectric.buildActivity(GridActivity.class, next).setup().get();
        await(() -> grid.gridlist.getAdapter() != null && grid.gridlist.getAdapter().getItemCount() > 0);
        List<String> titles = new ArrayList<>();
        for (RecipeItem item : grid.getItems()) {
            titles.add(item.title);
        }
        return titles;
    }

    @Test
    public void pickTwoIngredientsAndFindTheirRecipes() throws Exception {
        RecipeStoreActivity store = openFinder();
        View find = store.findViewById(R.id.find_recipe);
        tap(store, "cocoa powder", "milk");
        assertEquals(List.of("cocoa powder", "milk"), tray(store));
        assertEquals(View.VISIBLE, find.getVisibility());
        find.performClick();
        assertEquals(List.of("Classic Chocolate Cake", "Chocolate Cupcakes", "Eggless Chocolate Cake"),
                grid(store, "cocoa powder|milk|"));
    }

    @Test
    public void trayTakesFiveDistinctIngredients() throws Exception {
        RecipeStoreActivity store = openFinder();
        tap(store, "carrot", "carrot");
        assertEquals(store.getString(R.string.already_added), ShadowToast.getTextOfLatestToast());
        tap(store, "lemon", "egg", "flour", "sugar", "butter");
        assertEquals(List.of("carrot", "lemon", "egg", "flour", "sugar"), tray(store));
        assertEquals(store.getString(R.string.cannot_add_more), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tappingATrayItemRemovesIt() throws Exception {
        RecipeStoreActivity store = openFinder();
        tap(store, "apple", "walnut");
        RecyclerView tray = store.findViewById(R.id.bottomlist);
        ((ItemViewHolder2) holder(tray, 0)).card.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("walnut"), tray(store));
        ((ItemViewHolder2) holder(tray, 0)).card.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(tray(store).isEmpty());
        assertEquals(View.GONE, store.bottomHolder.getVisibility());
        assertEquals(View.GONE, store.findRecipeButton.getVisibility());
    }

    @Test
    public void longPressFindsRecipesForThatIngredientAlone() throws Exception {
        RecipeStoreActivity store = openFinder();
        tap(store, "cocoa powder");
        assertTrue(card(store, "walnut").performLongClick());
        assertEquals(List.of("Carrot Walnut Cake"), grid(store, "walnut|&"));
    }
}
