/*
 * Shows the user's saved shopping lists in a staggered grid, read directly from the shoppinglist
 * SQLite table, with a bottom navigation bar and a floating button handled by ButtonClickHandler.
 * onCreate resolves and applies the theme the same way the settings screen does, inflates the
 * layout, and wires the navigation and the button. It then calls loadShoppingLists, which needs
 * dbHelper, the grid and the empty-message views to be set first. Non-premium users also get a
 * native ad loaded into the ad frame, and premium users have the frame hidden.
 */
package com.dalnetra.cake_recipes;

import handlers.NavigationItemHandler;

import actions.ButtonClickHandler;
import app.ads.TaggedDispatcher;
import app.recipebook.ui.KeyValue;
import app.recipebook.ui.ListRecyclerAdapter;
import app.recipebook.ui.RecipeDatabaseHelper;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;

public final class ShoppinglistActivity extends AppCompatActivity {
    public Toolbar toolbar;
    public RecyclerView shoppingList;
    public BottomNavigationView bottomNavigationView;
    public FloatingActionButton shoppingListFab;
    /**
     * Created in onCreate; loadShoppingLists opens a database from it and closes that database
     * after each query.
     */
    public RecipeDatabaseHelper dbHelper;

    /**
     * Empty-state messages; loadShoppingLists hides both only when at least one list exists.
     */
    public TextView emptyMessageText1;
    public TextView emptyMessageText2;

    /**
     * Starts at 1 but is overwritten in onCreate from "premiumuser", which defaults to 0 when
     * absent.
     */
    public int isPremium = 1;

    public int themeIndex = DEFAULT_THEME;

    public static final int DEFAULT_THEME = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        SharedPreferences sharedPref = getSharedPreferences("pref", Context.MODE_PRIVATE);
        int selectedTheme = sharedPref.getInt("theme_selection", DEFAULT_THEME);
        isPremium = sharedPref.getInt("premiumuser", 0);
        SharedPreferences.Editor editorm = getSharedPreferences("pref", Context.MODE_PRIVATE).edit();

        //Tracking and saving theme selection
        switch (selectedTheme) {
            // Uses the same mapping as SettingsActivity. Selection 1 or 2 forces light or dark,
            // selection 0 follows device night mode, and the resolved style is committed under
            // "theme".
            case 1: //Light theme
                editorm.putInt("theme", R.style.AppTheme);
                editorm.commit();
                themeIndex = 0;
                break;
            case 2: //Dark theme
                editorm.putInt("theme", R.style.DarkTheme);
                editorm.commit();
                themeIndex = 1;
                break;
            case 0: // Default device theme
                switch (getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) {
                    case Configuration.UI_MODE_NIGHT_NO:
                    case Configuration.UI_MODE_NIGHT_UNDEFINED:
                        editorm.putInt("theme", R.style.AppTheme);
                        editorm.commit();
                        themeIndex = 0;
                        break;
                    case Configuration.UI_MODE_NIGHT_YES:
                        editorm.putInt("theme", R.style.DarkTheme);
                        editorm.commit();
                        themeIndex = 1;
                        break;
                }
                break;
        }
        // Must run before setContentView so the inflated views pick up the chosen style.
        switch (themeIndex) {
            case 0:
                setTheme(R.style.AppTheme);
                break;
            case 1:
                setTheme(R.style.DarkTheme);
                break;
        }

        setContentView(R.layout.activity_shoppinglist);
        dbHelper = new RecipeDatabaseHelper(this);

        //set up the toolbar
        AppBarLayout appBar = findViewById(R.id.appBar);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitle(getString(R.string.shopping_list));

        shoppingList = findViewById(R.id.shoppinglist);
        emptyMessageText1 = findViewById(R.id.tv1);
        emptyMessageText2 = findViewById(R.id.tv2);

        //Bottom navigation bar
        bottomNavigationView = findViewById(R.id.nav_view);
        shoppingListFab = findViewById(R.id.shoppinglistButtonFloat);

        // Marks the shopping-list tab as selected before the listener is attached; the handler
        // receives this activity and code 24.
        bottomNavigationView.setSelectedItemId(R.id.shopping_list);
        bottomNavigationView.setOnItemSelectedListener(new NavigationItemHandler(this, 24));

        //toolbar
        setSupportActionBar(toolbar);
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
        }
        // The floating button's handler receives this activity and code 11.
        shoppingListFab.setOnClickListener(new ButtonClickHandler(this, 11));

        //Set up the shopping list
        StaggeredGridLayoutManager gridLayoutManager0 = new StaggeredGridLayoutManager(this.getResources().getInteger(R.integer.home_screen_size_finder), StaggeredGridLayoutManager.VERTICAL);
        shoppingList.setLayoutManager(gridLayoutManager0);
        // Called only after the grid, its layout manager and the empty-message views are bound,
        // because it touches all of them.
        loadShoppingLists();

        //Native ad
        FrameLayout adFrame = findViewById(R.id.ad_frame);
        // For non-premium users, a native ad is requested with the content unit id and handed to
        // TaggedDispatcher with code 11 and the frame to fill.
        if (isPremium == 0) {
            String adUnitId = getString(R.string.native_ad_unit_content);
            // The loader builder is created with the native ad unit id.
            AdLoader.Builder loaderBuilder = new AdLoader.Builder(this, adUnitId);

            loaderBuilder.forNativeAd(new TaggedDispatcher(11, adFrame, this));

            AdLoader adLoader;
            adLoader = loaderBuilder.build();

            AdRequest.Builder requestBuilder = new AdRequest.Builder();
            adLoader.loadAd(requestBuilder.build());
        } else {
            adFrame.setVisibility(View.GONE);
        }
        // Analytics exceptions are ignored so logging cannot stop the screen from opening.
        try {
            FirebaseAnalytics mFirebaseAnalytics;
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, "ShoppinglistActivity");
            mFirebaseAnalytics.logEvent(getString(R.string.appname) + "_Shoppinglist_Activity", bundle);
        } catch (Exception ignored) {
        }
    }

    //List down all the shopping list
    public final void loadShoppingLists() {
        // The query collapses repeated (id, name) pairs and orders by sid, highest first. For
        // example, two rows with id "5" and name "Cake" yield one entry.
        SQLiteDatabase sql_db = dbHelper.getWritableDatabase();
        Cursor cursor = sql_db.rawQuery("SELECT DISTINCT id,name FROM shoppinglist ORDER BY sid DESC", null);
        ArrayList<KeyValue> recipeIds = new ArrayList<>();
        // moveToFirst returns false on an empty result, so the do-while body never reads a missing
        // row.
        if (cursor.moveToFirst()) {
            do {
                String idRecipe = cursor.getString(0);
                String menuName = cursor.getString(1);
                KeyValue eachModal = new KeyValue(idRecipe, menuName);
                recipeIds.add(eachModal);
            } while (cursor.moveToNext());
        }
        // The cursor and database are closed once every row has been copied into a KeyValue.
        cursor.close();
        sql_db.close();
        // With no rows, no adapter is set and the empty-message views keep their existing
        // visibility. With rows, both messages are hidden, and ListRecyclerAdapter gets code 1,
        // this activity twice and the list.
        if (recipeIds.size() > 0) {
            emptyMessageText1.setVisibility(View.GONE);
            emptyMessageText2.setVisibility(View.GONE);
            ListRecyclerAdapter shoppinglistRecyclerAdapter = new ListRecyclerAdapter(1, ShoppinglistActivity.this, ShoppinglistActivity.this, recipeIds);
            shoppingList.setAdapter(shoppinglistRecyclerAdapter);
        }
    }

    //Set current item
    @Override
    public final void onResume() {
        super.onResume();
        // Re-checks the shopping-list tab each time the screen resumes, so the bar highlights this
        // screen after returning from another one.
        bottomNavigationView.getMenu().findItem(R.id.shopping_list).setChecked(true);
    }

    @Override
    public final boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The toolbar up arrow closes this screen; the item is still passed to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
