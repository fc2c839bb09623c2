package com.dalnetra.cake_recipes;

import static com.dalnetra.cake_recipes.FavoritesTest.detail;
import static com.dalnetra.cake_recipes.FavoritesTest.fromHome;
import static com.dalnetra.cake_recipes.FavoritesTest.rows;
import static com.dalnetra.cake_recipes.FavoritesTest.text;
import static com.dalnetra.cake_recipes.Screens.next;
import static com.dalnetra.cake_recipes.Screens.open;
import static com.dalnetra.cake_recipes.Screens.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.recipebook.ui.RecipeDatabaseHelper;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** Issue 14: the shopping list (ingredients from a recipe page, cross out, delete, lists' menu, personal list). */
@RunWith(RobolectricTestRunner.class)
public class ShoppinglistTest {

    @Before
    public void setUp() throws Exception {
        Screens.device();
        prefs().edit().putString("lang", "en").commit();
    }

    private static List<View> ingredients(View card) {
        return rows((RecyclerView) card.findViewById(R.id.ingredientlist));
    }

    private static String personal() {
        return RuntimeEnvironment.getApplication().getString(R.string.personal_shopping_list);
    }

    /** Opens a card's popup menu and picks the item. */
    private static void choose(Activity activity, View card, int itemId) {
        card.findViewById(R.id.popupmenu).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(activity.getSystemService(Context.WINDOW_SERVICE))).getViews();
        ListView menu = find(windows.get(windows.size() - 1));
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            if (((MenuItem) menu.getAdapter().getItem(i)).getItemId() == itemId) {
                menu.performItemClick(null, i, i);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ListView find(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView list = find(((ViewGroup) view).getChildAt(i));
            if (list != null) {
                return list;
            }
        }
        return null;
    }

    private static void addPersonal(ShoppinglistActivity shop, String item) {
        shop.shoppingListFab.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(item);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void ingredientsFromARecipeAreListedCrossedOutAndDeleted() throws Exception {
        DetailActivity recipe = detail("100001");
        List<View> rows = rows(recipe.ingredientlist);
        rows.get(0).findViewById(R.id.ingredientLinearlayout).performClick();
        rows.get(1).findViewById(R.id.ingredientLinearlayout).performClick();

        ShoppinglistActivity shop = (ShoppinglistActivity) open(fromHome(R.id.shopping_list, ShoppinglistActivity.class));
        List<View> cards = rows(shop.shoppingList);
        assertEquals(1, cards.size());
        assertEquals("Classic Chocolate Cake", text(cards.get(0), R.id.recipetitle));
        List<View> items = ingredients(cards.get(0));
        assertEquals("2 cups all-purpose flour", text(items.get(0), R.id.ingredientTextview));
        assertEquals("2 cups sugar", text(items.get(1), R.id.ingredientTextview));

        items.get(0).findViewById(R.id.ingredientLinearlayout).performClick();
        TextView crossed = ingredients(cards.get(0)).get(0).findViewById(R.id.ingredientTextview);
        assertTrue((crossed.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        assertEquals(0, ((TextView) ingredients(cards.get(0)).get(1).findViewById(R.id.ingredientTextview)).getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG);

        ingredients(cards.get(0)).get(0).findViewById(R.id.ingredientLinearlayout).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shop = (ShoppinglistActivity) open(next(shop, ShoppinglistActivity.class));
        cards = rows(shop.shoppingList);
        items = ingredients(cards.get(0));
        assertEquals(1, items.size());
        assertEquals("2 cups sugar", text(items.get(0), R.id.ingredientTextview));

        choose(shop, cards.get(0), R.id.delete);
        shop = (ShoppinglistActivity) open(next(shop, ShoppinglistActivity.class));
        assertNull(shop.shoppingList.getAdapter());
        assertEquals(View.VISIBLE, shop.emptyMessageText1.getVisibility());
    }

    @Test
    public void viewRecipeOpensTheRecipePageByIdAndNoneForThePersonalList() throws Exception {
        RecipeDatabaseHelper db = new RecipeDatabaseHelper(RuntimeEnvironment.getApplication());
        db.addShoppingItem("100002", "Chocolate Lava Cake", "3 eggs");
        db.addShoppingItem("501", "Grandma's Apple Cake", "3 apples");
        db.addShoppingItem("1", personal(), "milk");
        ShoppinglistActivity shop = (ShoppinglistActivity) open(ShoppinglistActivity.class);
        List<View> cards = rows(shop.shoppingList);

        choose(shop, cards.get(0), R.id.view);
        assertNull(shadowOf(shop).getNextStartedActivity());

        choose(shop, cards.get(1), R.id.view);
        Intent own = next(shop, MyRecipeDetailActivity.class);
        assertTrue(own.getStringExtra("url").endsWith("/commoncodes/myrecipedetail2.php?id=501"));
        assertEquals("501", own.getStringExtra("id"));

        choose(shop, cards.get(2), R.id.view);
        Intent server = next(shop, DetailActivity.class);
        assertTrue(server.getStringExtra("url").endsWith("/commoncodes/searchdetails4.php?id=100002&lang=en"));
        assertEquals("Chocolate Lava Cake", server.getStringExtra("pageTitle"));
    }

    @Test
    public void personalListAddsTypedTextOnlyAndSharesItAsText() throws Exception {
        ShoppinglistActivity shop = (ShoppinglistActivity) open(ShoppinglistActivity.class);
        addPersonal(shop, "");
        assertEquals(shop.getString(R.string.type_something), ShadowToast.getTextOfLatestToast());
        assertNull(shop.shoppingList.getAdapter());

        addPersonal(shop, "napkins");
        addPersonal(shop, "candles");
        List<View> cards = rows(shop.shoppingList);
        assertEquals(1, cards.size());
        assertEquals(personal(), text(cards.get(0), R.id.recipetitle));
        assertEquals(2, ingredients(cards.get(0)).size());

        choose(shop, cards.get(0), R.id.share);
        Intent chooser = shadowOf(shop).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(personal() + "\n_________\n\nnapkins\n\ncandles\n\n\n\n" + shop.getString(R.string.sharemsg)
                + "\nhttps://play.google.com/store/apps/details?id=" + shop.getString(R.string.packagename),
                send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
