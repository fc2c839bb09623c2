/*
 * Shows the bookmarked videos stored in the local kitchenstories table as a grid, with a bottom
 * navigation bar and a video-tab click listener. onCreate applies the stored or system theme,
 * binds views, toolbar and listeners, and logs an analytics event. onResume reloads every bookmark
 * row, newest first, into StoryItem objects. It also toggles the empty-state texts and sets a
 * fresh VideoListAdapter, so bookmark changes made on other screens appear on return.
 */
package com.dalnetra.cake_recipes;

import navigation.NavigationItemListener;

import app.recipebook.ui.StoryItem;
import app.recipebook.ui.VideoListAdapter;

import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import clicks.TabClickListener;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;

/**
 * Lists the bookmarked videos.
 */
public final class VideosBookmarkedActivity extends AppCompatActivity {
    /**
     * Set in onCreate before setTheme is called: 1 selects DarkTheme, and any other value selects
     * AppTheme.
     */
    public int themeMode;

    public Toolbar toolbar;
    public CardView videoTab;
    public RecyclerView recyclerVideos;
    public TextView tv1;
    public TextView tv2;
    public BottomNavigationView bottomNavigationView;
    public DatabaseHandler database;
    /**
     * Replaced with a newly built list on every onResume rather than updated in place.
     */
    public ArrayList<StoryItem> storyItems = new ArrayList<>();

    // List to hold RecipeItems for Recycler View
    public final ArrayList recommendItems = new ArrayList();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // setContentView should always be called after setTheme
        super.onCreate(savedInstanceState);

        // load saved theme and apply
        SharedPreferences prefs = this.getSharedPreferences("pref", MODE_PRIVATE);
        // theme_selection 0 follows the system night mode, 1 forces light and 2 forces dark. Other
        // values leave themeMode at 0 and write no "theme" entry.
        int themeSelection = prefs.getInt("theme_selection", 0);
        prefs.getInt("premiumuser", 0);
        SharedPreferences.Editor appThemeEditor = this.getSharedPreferences("pref", MODE_PRIVATE).edit();

        if (themeSelection != 0) {
            if (themeSelection == 1) {
                appThemeEditor.putInt("theme", R.style.AppTheme);
                appThemeEditor.commit();
                themeMode = 0;
            } else if (themeSelection == 2) {
                appThemeEditor.putInt("theme", R.style.DarkTheme);
                appThemeEditor.commit();
                themeMode = 1;
            }
        } else {
            // Only the night-mode bits of uiMode are kept; YES gives the dark theme, while NO and
            // UNDEFINED give the light one.
            int nightModeFlags = getResources().getConfiguration().uiMode
                    & Configuration.UI_MODE_NIGHT_MASK;
            switch (nightModeFlags) {
                case Configuration.UI_MODE_NIGHT_YES:
                    appThemeEditor.putInt("theme", R.style.DarkTheme);
                    appThemeEditor.commit();
                    themeMode = 1;
                    break;
                case Configuration.UI_MODE_NIGHT_NO, Configuration.UI_MODE_NIGHT_UNDEFINED:
                    appThemeEditor.putInt("theme", R.style.AppTheme);
                    appThemeEditor.commit();
                    themeMode = 0;
            }
        }

        // Must precede setContentView so the layout inflates with the chosen theme.
        if (themeMode == 1) {
            this.setTheme(R.style.DarkTheme);
        } else {
            this.setTheme(R.style.AppTheme);
        }

        this.setContentView(R.layout.activity_videos_bookmarked);
        database = new DatabaseHandler(this);

        // Initialize Toolbar
        View view = this.findViewById(R.id.appBar);
        AppBarLayout appBar = (AppBarLayout) view;
        view = this.findViewById(R.id.toolbar);
        this.toolbar = (Toolbar) view;

        view = this.findViewById(R.id.videotabCardview);
        this.videoTab = (CardView) view;

        view = this.findViewById(R.id.bookmarktabCarview);
        CardView bookmarkTab = (CardView) view;

        view = this.findViewById(R.id.recyclervideos);
        this.recyclerVideos = (RecyclerView) view;

        view = this.findViewById(R.id.tv1);
        this.tv1 = (TextView) view;

        view = this.findViewById(R.id.tv2);
        this.tv2 = (TextView) view;

        // Set Toolbar
        this.setSupportActionBar(this.toolbar);
        ActionBar supportActionBar = this.getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }

        toolbar.setTitle(this.getString(R.string.bookmarks));

        // Initialize bottom navigation view
        view = this.findViewById(R.id.nav_view);
        this.bottomNavigationView = (BottomNavigationView) view;
        // The item is selected before the listener is attached, so this initial selection does not
        // dispatch a navigation event.
        this.bottomNavigationView.setSelectedItemId(R.id.videos);
        this.bottomNavigationView.setOnItemSelectedListener(
                new NavigationItemListener(this, 26));
        this.videoTab.setOnClickListener(new TabClickListener(this, 13));
        // The grid column count is read from an integer resource that can vary by screen
        // configuration.
        GridLayoutManager llm = new GridLayoutManager(this,
                this.getResources().getInteger(R.integer.grid_screen_size_finder)
        );

        this.recyclerVideos.setLayoutManager(llm);

        // Analytics failures are swallowed so screen setup is not interrupted.
        try {
            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
            Bundle paramsBundle = new Bundle();
            paramsBundle.putString("screen_class", "VideosBookmarkedActivity");
            mFirebaseAnalytics.logEvent(this.getString(R.string.appname)
                    + "_Videos_Bookmarked_Activity", paramsBundle);
        } catch (Exception e) {
        }
    }

    /**
     * Rebuilds the list on every resume, so bookmarks removed on another screen disappear when the
     * user returns.
     */
    @Override
    public final void onResume() {
        super.onResume();

        SQLiteDatabase db = this.database.getWritableDatabase();
        // ORDER BY id DESC puts the newest bookmark first. Columns are read by index 0 to 5 in
        // this select order, so reordering them changes which field each StoryItem argument
        // receives.
        String selectQuery = "SELECT storyurl,storyimgurl,storytitle,storydesc,auther,autherimg FROM kitchenstories ORDER BY id DESC";
        Cursor cursor = db.rawQuery(selectQuery, null);
        ArrayList arrayList = new ArrayList();

        // moveToFirst returns false on an empty table, leaving the list empty and skipping the
        // loop.
        if (cursor.moveToFirst()) {
            do {
                String storyurl = cursor.getString(0);
                String storyimgurl = cursor.getString(1);
                String storytitle = cursor.getString(2);
                String storydesc = cursor.getString(3);
                String auther = cursor.getString(4);
                String autherimg = cursor.getString(5);
                arrayList.add(new StoryItem(
                        storyurl,
                        storyimgurl,
                        storytitle,
                        storydesc,
                        auther,
                        autherimg)
                );
            } while (cursor.moveToNext());
        }

        cursor.close();
        // The database is closed after the cursor; the next onResume opens it again.
        db.close();
        this.storyItems = arrayList;

        // 8 is View.GONE and 0 is View.VISIBLE, so the two empty-state texts appear only when
        // there are no bookmarks.
        if (this.storyItems.size() > 0) {
            this.tv1.setVisibility(8);
            this.tv2.setVisibility(8);
        } else {
            this.tv1.setVisibility(0);
            this.tv2.setVisibility(0);
        }

        // A new adapter is built on each resume from the freshly loaded items, together with the
        // recommendItems list.
        VideoListAdapter adapter = new VideoListAdapter(
                this,
                this,
                this.storyItems,
                this.recommendItems
        );

        this.recyclerVideos.setAdapter(adapter);

        // Re-checks the videos item so the bottom bar highlights it again when the user comes back
        // to this screen.
        this.bottomNavigationView.getMenu().findItem(R.id.videos).setChecked(true);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the Up arrow enabled in onCreate; it finishes this screen, and the
        // item is still passed on to the superclass.
        if (item.getItemId() == android.R.id.home) {
            this.finish();
        }

        return super.onOptionsItemSelected(item);
    }
}
