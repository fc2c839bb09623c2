package app.recipebook.ui;

import static org.junit.Assert.assertEquals;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The offline response cache and search history that the home, grid and search screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class RecipeDatabaseHelperTest {

    private final RecipeDatabaseHelper db = new RecipeDatabaseHelper(RuntimeEnvironment.getApplication());

    @Test
    public void offlineResponseIsSavedReadBackAndUpdated() {
        String url = "https://content-host.example/hbrecipes2/commoncodes/newcategories5.php?lang=en";
        assertEquals(0, db.countOfflineEntries(url));
        db.saveOfflineResponse(url, "{\"data\":[1]}");
        assertEquals(1, db.countOfflineEntries(url));
        assertEquals("{\"data\":[1]}", db.getOfflineResponse(url));
        db.updateOfflineResponse(url, "{\"data\":[2]}");
        assertEquals("{\"data\":[2]}", db.getOfflineResponse(url));
        assertEquals(0, db.countOfflineEntries(url + "&page=2"));
    }

    @Test
    public void urlWithQuoteIsMatchedLiterally() {
        String url = "https://content-host.example/foodsearch3.php?search=o''brien";
        db.saveOfflineResponse(url, "cached");
        assertEquals(1, db.countOfflineEntries(url));
        assertEquals("cached", db.getOfflineResponse(url));
        db.updateOfflineResponse(url, "refreshed");
        assertEquals("refreshed", db.getOfflineResponse(url));
    }

    @Test
    public void shoppingItemsAreCountedPerRecipeAndListed() {
        db.addShoppingItem("100001", "Sponge cake", "2 eggs");
        db.addShoppingItem("100001", "Sponge cake", "baker's sugar");
        db.addShoppingItem("100002", "Scones", "2 eggs");
        assertEquals(1, db.countIngredient("100001", "baker's sugar"));
        assertEquals(0, db.countIngredient("100002", "baker's sugar"));
        ArrayList items = db.getIngredients("100001");
        assertEquals(2, items.size());
        assertEquals("2 eggs", ((LabelHolder) items.get(0)).value);
    }
}
