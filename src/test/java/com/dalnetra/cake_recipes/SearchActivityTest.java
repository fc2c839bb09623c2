package com.dalnetra.cake_recipes;

import static com.dalnetra.cake_recipes.GridActivityTest.laidOut;
import static com.dalnetra.cake_recipes.GridActivityTest.nextStarted;
import static com.dalnetra.cake_recipes.GridActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.recipebook.ui.RecipeDatabaseHelper;
import app.recipebook.ui.RecipeItem;
import app.recipebook.ui.StoryItem;

import backend.BackendServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Issue 11: search by keyword, from Home's search button, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    @Before
    public void setUp() throws Exception {
        BackendServer.start(0);
        BackendServer.reset();
        GridActivityTest.returningUser();
    }

    static SearchActivity openSearch() throws Exception {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().visible().get();
        waitFor(() -> search.searchView != null);
        return search;
    }

    /** Submits the keyword in the search field and waits until the recipe response is cached. */
    static void submit(SearchActivity search, String keyword) throws Exception {
        search.searchView.setQuery(keyword, true);
        RecipeDatabaseHelper db = search.db;
        waitFor(() -> db.countOfflineEntries(search.urlString0) > 0);
    }

    static List<String> recipeTitles(SearchActivity search) {
        List<String> out = new ArrayList<>();
        for (Object o : search.adapter.recipes) {
            RecipeItem item = (RecipeItem) o;
            if (!item.id.equals("top") && !item.id.contains("-")) out.add(item.title);
        }
        return out;
    }

    static List<String> history(SearchActivity search) {
        List<String> out = new ArrayList<>();
        try (Cursor c = search.db.getReadableDatabase().rawQuery("SELECT searchtext FROM searches", null)) {
            while (c.moveToNext()) out.add(c.getString(0));
        }
        return out;
    }

    @Test
    public void keywordFindsRecipesAndVideosAndAResultOpensItsDetail() throws Exception {
        HomeActivity home = GridActivityTest.homeLoaded();
        home.findViewById(R.id.searchbtn).performClick();
        Intent opened = nextStarted(home);
        assertEquals(SearchActivity.class.getName(), opened.getComponent().getClassName());
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, opened).setup().visible().get();
        waitFor(() -> search.searchView != null);

        submit(search, "lemon");
        waitFor(() -> search.adapter.videos.size() > 0);
        assertEquals(Arrays.asList("lemon"), history(search));
        assertEquals(Arrays.asList("Eggless Lemon Cake"), recipeTitles(search).subList(0, 1));
        assertEquals("Lemon Drizzle Cake", ((StoryItem) search.adapter.videos.get(0)).title);

        RecyclerView results = search.recyclersearch;
        assertEquals(View.VISIBLE, laidOut(results, 0).findViewById(R.id.videorecommendCardview).getVisibility());
        laidOut(results, 1).findViewById(R.id.griditemcard).performClick();
        Intent detail = nextStarted(search);
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("100010", detail.getStringExtra("id"));

        // the videos row's "more" shows more videos for the same keyword
        laidOut(results, 0).findViewById(R.id.recommendmoreTextview).performClick();
        Intent more = nextStarted(search);
        assertEquals(VideoSearchActivity.class.getName(), more.getComponent().getClassName());
        assertEquals("lemon", more.getStringExtra("search"));
        VideoSearchActivity videos = Robolectric.buildActivity(VideoSearchActivity.class, more).setup().get();
        waitFor(() -> videos.recyclervideos.getAdapter() != null && videos.recyclervideos.getAdapter().getItemCount() > 0);
    }

    @Test
    public void everyWordOfAPhraseWithAnAmpersandIsSearched() throws Exception {
        SearchActivity search = openSearch();
        submit(search, "chocolate & lava");
        assertEquals(Arrays.asList("Chocolate Lava Cake"), recipeTitles(search));
        waitFor(() -> search.adapter.videos.size() > 0);
        assertEquals("Molten Chocolate Lava Cake in 20 Minutes", ((StoryItem) search.adapter.videos.get(0)).title);
        assertEquals(1, search.adapter.videos.size());
    }

    @Test
    public void historySuggestionRunsTheSearchAgain() throws Exception {
        SearchActivity search = openSearch();
        submit(search, "lemon");
        search.searchView.setQuery("le", false);
        assertEquals(View.VISIBLE, search.suggestionsrecycler.getVisibility());
        BackendServer.clearRequests();
        TextView suggestion = laidOut(search.suggestionsrecycler, 0).findViewById(R.id.searchSuggestionTextview);
        assertEquals("Lemon", suggestion.getText().toString());
        suggestion.performClick();

        // the suggestion runs the search for its shown text
        assertEquals("Lemon", search.searchView.getQuery().toString());
        assertEquals(View.GONE, search.suggestionsrecycler.getVisibility());
        waitFor(() -> BackendServer.requests().stream().anyMatch(r -> r.contains("foodsearch3.php?q=Lemon")));
        waitFor(() -> recipeTitles(search).contains("Eggless Lemon Cake"));
    }

    @Test
    public void cachedKeywordShowsFirstThenRefreshes() throws Exception {
        SearchActivity search = openSearch();
        submit(search, "vanilla");
        String url = search.urlString0;
        RecipeDatabaseHelper db = search.db;
        db.updateOfflineResponse(url, "{\"data\":[{\"id\":\"100005\",\"source\":\"Old vanilla\",\"qsource\":\"q\","
                + "\"duration\":\"1\",\"calories\":\"2\",\"favcount\":\"3\"},{}]}");

        search.search("vanilla");
        assertEquals(Arrays.asList("Old vanilla"), recipeTitles(search));
        waitFor(() -> db.getOfflineResponse(url).contains("Vanilla Cupcakes"));
    }

    @Test
    public void noMatchShowsNothingAndOfflineWithoutCacheShowsTheError() throws Exception {
        SearchActivity search = openSearch();
        submit(search, "zzzz");
        assertTrue(recipeTitles(search).isEmpty());
        assertEquals(View.GONE, laidOut(search.recyclersearch, 0).findViewById(R.id.videorecommendCardview).getVisibility());

        BackendServer.stop();
        search.searchView.setQuery("walnut", true);
        String error = search.getString(R.string.connection_error);
        waitFor(() -> error.equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(recipeTitles(search).isEmpty());
    }
}
