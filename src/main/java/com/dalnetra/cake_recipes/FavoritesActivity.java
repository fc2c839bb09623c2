/*
 * Shows the recipes saved in the local recipe table as a grid, with two empty-state texts when the
 * table has no rows. onCreate picks the light or dark style from the stored theme_selection or the
 * system night mode, and saves the chosen style under "theme" in the same preferences. It then
 * builds the toolbar, bottom navigation and grid, and loads a native ad only for non-premium
 * users. onResume re-reads the table every time the screen comes back to the foreground and
 * installs a fresh adapter, so changes made elsewhere show without a restart. The database helper
 * created in onCreate is what onResume queries.
 */
package com.dalnetra.cake_recipes;

import navigation.ItemSelectedListener;

import app.recipebook.ui.FavoriteRecipe;
import app.recipebook.ui.RecipeDatabaseHelper;
import app.recipebook.ui.RecipeListAdapter2;

import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.TaggedDispatcher;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;

public final class FavoritesActivity extends AppCompatActivity {

    /**
     * 0 means the light AppTheme and 1 means DarkTheme; set in onCreate before setTheme is called.
     */
    public int theme;
    /**
     * Created in onCreate and queried in onResume, which the activity lifecycle always runs after
     * it.
     */
    public RecipeDatabaseHelper db;

    public Toolbar toolbar;
    public BottomNavigationView bottomNavigationView;
    public RecyclerView favoriteList;

    public TextView emptySubtitle;

    public TextView emptyTitle;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Mode 0 opens the file privately. theme_selection 0 follows the system, 1 forces light
        // and 2 forces dark; premiumuser 0 means ads are shown.
        SharedPreferences preferences = this.getSharedPreferences("pref", 0);
        int i = preferences.getInt("theme_selection", 0);
        int j = preferences.getInt("premiumuser", 0);
        SharedPreferences.Editor editor = this.getSharedPreferences("pref", 0).edit();
        // Any selection other than 0, 1 or 2 writes nothing, so theme keeps its default 0 and the
        // light style is used. commit writes synchronously, so the stored "theme" is already
        // updated when this method returns.
        if (i != 0) {
            if (i == 1) {
                editor.putInt("theme", R.style.AppTheme);
                editor.commit();
                this.theme = 0;
            } else if (i == 2) {
                editor.putInt("theme", R.style.DarkTheme);
                editor.commit();
                this.theme = 1;
            }
        } else {
            // Masking uiMode keeps only the night bits; a device in dark mode yields
            // UI_MODE_NIGHT_YES, which stores DarkTheme and sets theme to 1.
            int currentNightMode = this.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
            switch (currentNightMode) {
                case Configuration.UI_MODE_NIGHT_NO:
                case Configuration.UI_MODE_NIGHT_UNDEFINED:
                    editor.putInt("theme", R.style.AppTheme);
                    editor.commit();
                    this.theme = 0;
                    break;
                case Configuration.UI_MODE_NIGHT_YES:
                    editor.putInt("theme", R.style.DarkTheme);
                    editor.commit();
                    this.theme = 1;
                    break;
            }
        }
        // setTheme has to come before setContentView so the inflated views take the chosen style.
        if (this.theme == 1) {
            this.setTheme(R.style.DarkTheme);
        } else {
            this.setTheme(R.style.AppTheme);
        }
        this.setContentView(R.layout.activity_favorites);
        this.db = new RecipeDatabaseHelper(this);

        AppBarLayout appBar = findViewById(R.id.appBar);
        toolbar = findViewById(R.id.toolbar);

        this.setSupportActionBar(toolbar);
        ActionBar actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        toolbar.setTitle(this.getString(R.string.favourites));

        emptyTitle = findViewById(R.id.tv1);
        emptySubtitle = findViewById(R.id.tv2);

        bottomNavigationView = findViewById(R.id.nav_view);
        bottomNavigationView.setSelectedItemId(R.id.favorites);
        // The favorites item is selected before the listener is attached, so this initial
        // selection is not passed to it.
        bottomNavigationView.setOnItemSelectedListener(new ItemSelectedListener(this, 21));



        favoriteList = findViewById(R.id.favoritelist);

        // The column count comes from an integer resource, so it can differ between resource
        // configurations such as screen sizes.
        GridLayoutManager mLayoutManager = new GridLayoutManager(this, this.getResources().getInteger(R.integer.grid_screen_size_finder));
        favoriteList.setLayoutManager(mLayoutManager);


        FrameLayout frameLayout = findViewById(R.id.ad_frame);
        // Only non-premium users get the native ad
        if (j == 0) {
            // The dispatcher is registered as the native-ad callback and is given the ad frame, so
            // a loaded ad is handed to it for that frame.
            AdLoader.Builder nativeAdFactory = new AdLoader.Builder(this, this.getString(R.string.native_ad_unit_content));
            TaggedDispatcher dispatcher = new TaggedDispatcher(6, frameLayout, this);

            nativeAdFactory.forNativeAd(dispatcher);

            AdLoader loader = null;

            loader = nativeAdFactory.build();

            AdRequest.Builder adRequest = new AdRequest.Builder();
            loader.loadAd(adRequest.build());


        } else {
            // GONE also removes the frame from layout, so premium users get no empty space where
            // the ad would be.
            frameLayout.setVisibility(View.GONE);
        }

        // Any failure while logging the analytics event is caught and dropped, so the screen still
        // finishes opening.
        try {
            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

            Bundle bundle2 = new Bundle();
            bundle2.putString("screen_class", "FavoritesActivity");
            // The event name is the app name string followed by _Favorites_Activity.
            mFirebaseAnalytics.logEvent(this.getString(R.string.appname) + "_Favorites_Activity", bundle2);
        } catch (Exception exception) {
        }

    }

    @Override
    public final void onResume() {
        super.onResume();
        SQLiteOpenHelper db = this.db;
            int count = 0;
            // The row count decides between the list and the empty-state texts; moveToFirst always
            // succeeds here because COUNT returns exactly one row, even for an empty table.
            Cursor c = db.getWritableDatabase().rawQuery("SELECT COUNT (*) FROM recipe", null);
            c.moveToFirst();
            count = c.getInt(0);
            c.close();
            if (count > 0) {
                emptyTitle.setVisibility(View.GONE);
                emptySubtitle.setVisibility(View.GONE);
                SQLiteDatabase db02 = this.db.getWritableDatabase();
                // Rows come back with the highest rowid first.
                Cursor cursor = db02.rawQuery("SELECT * FROM recipe ORDER BY rowid DESC", null);
                ArrayList<FavoriteRecipe> recipesArrayList = new ArrayList<FavoriteRecipe>();
                // Each row is mapped by column position 0 to 8 into a FavoriteRecipe. Column 0 is
                // read as text and parsed, so a non-numeric value throws NumberFormatException.
                if (cursor.moveToFirst()) {
                    do {
                        int id = Integer.parseInt(cursor.getString(0));
                        String recipename = cursor.getString(1);
                        String imageurl = cursor.getString(2);
                        String duration = cursor.getString(3);
                        String ingredient = cursor.getString(4);
                        String directions = cursor.getString(5);
                        String servings = cursor.getString(6);
                        String calory = cursor.getString(7);
                        String nutriinfo = cursor.getString(8);

                        FavoriteRecipe r = new FavoriteRecipe(id, recipename, imageurl, duration, ingredient, directions, servings, calory, nutriinfo);
                        recipesArrayList.add(r);
                    }
                    while (cursor.moveToNext());
                }
                cursor.close();
                // The connection is closed only after the cursor that reads through it.
                db02.close();
                RecipeListAdapter2 recipeListAdapter2 = new RecipeListAdapter2(0, this, this, recipesArrayList);
                favoriteList.setAdapter(recipeListAdapter2);
            } else {
                // An empty adapter replaces any earlier one, so recipes shown before the last one
                // was removed no longer appear.
                RecipeListAdapter2 recipeListAdapter2 = new RecipeListAdapter2(0, this, this, new ArrayList<FavoriteRecipe>());
                favoriteList.setAdapter(recipeListAdapter2);
                emptyTitle.setVisibility(View.VISIBLE);
                emptySubtitle.setVisibility(View.VISIBLE);
            }

        // The favorites item is checked again on every resume, since another screen may have left
        // a different item checked.
        bottomNavigationView.getMenu().findItem(R.id.favorites).setChecked(true);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow finishes this activity and returns to the screen below it; the super call
        // still runs for every item.
        if (item.getItemId() == android.R.id.home) {
            this.finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
