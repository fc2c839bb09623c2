package com.dalnetra.cake_recipes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.PopupMenu;

import androidx.recyclerview.widget.RecyclerView;

import app.recipebook.ui.RecipeDatabaseHelper;
import app.recipebook.ui.RecipeItem;

import backend.BackendServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;

/** Issue 10: the recipe grid, from Home, against the backend stand-in (5 recipes a page). */
@RunWith(RobolectricTestRunner.class)
public class GridActivityTest {

    @Before
    public void setUp() throws Exception {
        BackendServer.start(0);
        BackendServer.reset();
        returningUser();
    }

    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("pref", Context.MODE_PRIVATE);
    }

    /** A returning user: language chosen, first launch done, rating declined. */
    static void returningUser() {
        prefs().edit().putString("lang", "en").putString("region", "US").putInt("firstinstall", 1).putInt("ratevar", 0).commit();
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "device1");
    }

    /** Idles the main looper until the condition holds (background loads post back), at most 5 s. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("condition not reached", condition.getAsBoolean());
    }

    /** Starts the app at its launcher and follows it to HomeActivity with its tiles loaded. */
    static HomeActivity homeLoaded() throws Exception {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, nextStarted(splash)).setup().get();
        RecyclerView tiles = home.findViewById(R.id.recyclerhome);
        waitFor(() -> tiles.getAdapter() != null && tiles.getAdapter().getItemCount() > 0);
        return home;
    }

    /** Lays the list out on a tall screen and returns the row at the position. */
    static View laidOut(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static Intent nextStarted(Activity activity) throws InterruptedException {
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The chocolate category's grid URL, as the Home tile builds it. */
    static String chocolateUrl() {
        android.content.Context c = RuntimeEnvironment.getApplication();
        return "https://content-host.example/" + c.getString(R.string.hbrecipes2) + "/" + c.getString(R.string.gridfile)
                + "?category=chocolate&lang=en&region=US";
    }

    static GridActivity openGrid(String sortable, String paging) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GridActivity.class);
        intent.putExtra("url", chocolateUrl());
        intent.putExtra("pageTitle", "Chocolate cakes");
        intent.putExtra("sortable", sortable);
        intent.putExtra("paging", paging);
        return loaded(Robolectric.buildActivity(GridActivity.class, intent).setup().get());
    }

    static GridActivity loaded(GridActivity grid) throws Exception {
        waitFor(() -> titles(grid).size() > 0);
        return grid;
    }

    /** The recipe titles the grid holds, ad slots left out. */
    static List<String> titles(GridActivity grid) {
        List<String> out = new ArrayList<>();
        for (RecipeItem item : grid.getItems()) {
            if (!item.id.contains("-")) out.add(item.title);
        }
        return out;
    }

    /** Scrolls a short (300 px) list to the position and lays it out, as a user's scroll would. */
    static void scrollTo(RecyclerView list, int position) {
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 300);
    }

    static boolean requested(String part) {
        for (String r : BackendServer.requests()) if (r.contains(part)) return true;
        return false;
    }

    @Test
    public void categoryTileOpensItsGridAndACardOpensTheDetail() throws Exception {
        HomeActivity home = homeLoaded();
        laidOut(home.findViewById(R.id.recyclerhome), 0).findViewById(R.id.homeitemcard).performClick();
        GridActivity grid = loaded(Robolectric.buildActivity(GridActivity.class, nextStarted(home)).setup().get());

        assertEquals(Arrays.asList("Classic Chocolate Cake", "Chocolate Lava Cake", "Chocolate Cupcakes",
                "Chocolate Cheesecake", "Eggless Chocolate Cake"), titles(grid).subList(0, 5));
        assertEquals(grid.getIntent().getStringExtra("pageTitle"),
                String.valueOf(((androidx.appcompat.widget.Toolbar) grid.findViewById(R.id.toolbar)).getTitle()));

        laidOut(grid.gridlist, 1).findViewById(R.id.griditemcard).performClick();
        Intent detail = nextStarted(grid);
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        assertTrue(detail.getStringExtra("url").endsWith("/commoncodes/searchdetails4.php?id=100002&lang=en"));
        assertEquals("100002", detail.getStringExtra("id"));
        assertEquals("en", detail.getStringExtra("lang"));
        assertEquals("Chocolate Lava Cake", detail.getStringExtra("pageTitle"));
    }

    @Test
    public void sortOrderReachesTheRequestAndReordersTheGrid() throws Exception {
        GridActivity grid = openGrid("yes", "no");
        assertTrue(requested("category=chocolate&lang=en&region=US&sort=0"));
        grid.sortbtn.performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.favoritesButton));

        assertEquals(1, prefs().getInt("sortorder", 0));
        assertTrue(grid.isFinishing());
        GridActivity sorted = loaded(Robolectric.buildActivity(GridActivity.class, nextStarted(grid)).setup().get());
        assertTrue(requested("region=US&sort=1"));
        // most favourited first
        assertEquals(Arrays.asList("Chocolate Lava Cake", "Black Forest Cake", "Eggless Chocolate Cake",
                "Chocolate Cupcakes", "Classic Chocolate Cake"), titles(sorted));
    }

    @Test
    public void pagingAppendsPagesAndStopsAtTheEmptyPage() throws Exception {
        GridActivity grid = openGrid("no", null);
        RecipeDatabaseHelper db = new RecipeDatabaseHelper(grid);
        String url = chocolateUrl();
        for (int i = 0; i < 20 && db.countOfflineEntries(url + "&page=2") == 0; i++) {
            scrollTo(grid.gridlist, grid.getItems().size() - 1);
            waitFor(() -> !grid.getDataLoaded());
        }
        assertEquals(Arrays.asList("Classic Chocolate Cake", "Chocolate Lava Cake", "Chocolate Cupcakes",
                "Chocolate Cheesecake", "Eggless Chocolate Cake", "Black Forest Cake", "German Chocolate Cake"), titles(grid));
        // back to the top and down to the end again: no page after the empty one is asked for
        for (int i = 0; i < 2; i++) {
            scrollTo(grid.gridlist, 0);
            scrollTo(grid.gridlist, grid.getItems().size() - 1);
        }
        assertEquals(2, grid.getPage());
        assertTrue(!requested("&page=3"));
    }

    @Test
    public void blockedRecipesAreHidden() throws Exception {
        prefs().edit().putString("blockedListRecipe", ",100002,").commit();
        GridActivity grid = openGrid("no", "no");
        assertEquals(View.VISIBLE, laidOut(grid.gridlist, 0).findViewById(R.id.griditemcard).getVisibility());
        assertEquals(View.GONE, laidOut(grid.gridlist, 1).findViewById(R.id.griditemcard).getVisibility());
    }

    @Test
    public void cachedPageShowsFirstThenRefreshesAndRetryReloadsWhenOffline() throws Exception {
        RecipeDatabaseHelper db = new RecipeDatabaseHelper(RuntimeEnvironment.getApplication());
        String url = chocolateUrl();
        db.saveOfflineResponse(url, "{\"data\":[{\"id\":\"100001\",\"source\":\"Old cake\",\"qsource\":\"q\",\"duration\":\"1\","
                + "\"calories\":\"2\",\"favcount\":\"3\"},{}]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GridActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("pageTitle", "Chocolate cakes");
        intent.putExtra("sortable", "no");
        intent.putExtra("paging", "no");
        GridActivity cached = Robolectric.buildActivity(GridActivity.class, intent).setup().get();
        assertEquals(Arrays.asList("Old cake"), titles(cached));
        waitFor(() -> db.getOfflineResponse(url).contains("Chocolate Lava Cake"));

        // backend down, nothing cached for this URL: the retry dialog, and its retry reloads
        BackendServer.stop();
        intent.putExtra("url", url + "&x=1");
        GridActivity offline = Robolectric.buildActivity(GridActivity.class, intent).setup().get();
        waitFor(() -> ShadowAlertDialog.getLatestDialog() != null);
        assertTrue(titles(offline).isEmpty());
        BackendServer.start(0);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        GridActivity retried = loaded(Robolectric.buildActivity(GridActivity.class, nextStarted(offline)).setup().get());
        assertEquals(5, titles(retried).size());
    }
}
