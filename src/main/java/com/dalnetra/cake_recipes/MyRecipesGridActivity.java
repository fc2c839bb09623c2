/*
 * Shows the user's own recipes in a grid. onCreate picks a light or dark theme from the stored
 * theme choice, or from the system night mode when that choice is 0. It saves the matching style
 * id under "theme" and applies it before inflating the layout. It then builds a request URL from
 * the saved email, downloads that URL's text on the IO dispatcher, and hands the pending result
 * and this activity to a coroutine on the main thread.
 */
package com.dalnetra.cake_recipes;

import app.recipebook.ui.LoadRecipesGridCoroutine;
import app.recipebook.ui.UrlTextLoaderAlt;

import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kotlinx.coroutines.Dispatchers;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.firebase.analytics.FirebaseAnalytics;

import kotlinx.coroutines.BuildersKt;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.CoroutineStart;

import androidx.lifecycle.LifecycleOwnerKt;

import listeners.ActionClickListener;

public final class MyRecipesGridActivity extends AppCompatActivity {
    public final ArrayList recipes = new ArrayList();
    /**
     * 0 means the light AppTheme and 1 the DarkTheme; a selection outside 0 to 2 writes nothing
     * and leaves the field at its default 0, so the light theme is used.
     */
    public int themeIndex;
    public RecyclerView recipeList;
    public LinearProgressIndicator progressBar;
    public FloatingActionButton buttonFloat;
    public TextView firstTextView;
    public TextView secondTextView;
    public Toolbar toolbar;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Mode 0 is MODE_PRIVATE; a missing theme_selection reads as 0, meaning follow the system,
        // and a missing email reads as an empty string.
        SharedPreferences preferences = this.getSharedPreferences("pref", 0);
        int themeSelection = preferences.getInt("theme_selection", 0);
        preferences.getInt("premiumuser", 0);
        String email = preferences.getString("email", "");
        SharedPreferences.Editor editor = this.getSharedPreferences("pref", 0).edit();
        if (themeSelection != 0) {
            if (themeSelection == 1) {
                editor.putInt("theme", R.style.AppTheme);
                editor.commit();
                this.themeIndex = 0;
            } else if (themeSelection == 2) {
                editor.putInt("theme", R.style.DarkTheme);
                editor.commit();
                this.themeIndex = 1;
            }
        } else {
            // Selection 0 follows the system night mode
            int nightMode = this.getResources().getConfiguration().uiMode & 48;
            // Masking uiMode with 48 keeps only the night bits: 0 (undefined) and 16 (not night)
            // pick the light theme, while 32 (night) picks dark; for example, uiMode 33 masks to
            // 32, so DarkTheme is saved.
            if (nightMode != 0 && nightMode != 16) {
                if (nightMode == 32) {
                    editor.putInt("theme", R.style.DarkTheme);
                    editor.commit();
                    this.themeIndex = 1;
                }
            } else {
                editor.putInt("theme", R.style.AppTheme);
                editor.commit();
                this.themeIndex = 0;
            }
        }
        // setTheme has to run before setContentView, otherwise the views are inflated with the
        // previous theme.
        if (this.themeIndex == 1) {
            this.setTheme(R.style.DarkTheme);
        } else {
            this.setTheme(R.style.AppTheme);
        }
        this.setContentView(R.layout.activity_my_recipes_grid);
        AppBarLayout appBarLayout = (AppBarLayout) this.findViewById(R.id.appBar);
        this.toolbar = (Toolbar) this.findViewById(R.id.toolbar);
        this.progressBar = (LinearProgressIndicator) this.findViewById(R.id.progressBar);
        this.setSupportActionBar(this.toolbar);
        ActionBar actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        this.toolbar.setTitle(this.getString(R.string.my_recipes));
        this.buttonFloat = (FloatingActionButton) this.findViewById(R.id.buttonFloat);
        this.firstTextView = (TextView) this.findViewById(R.id.tv1);
        this.secondTextView = (TextView) this.findViewById(R.id.tv2);
        this.recipeList = (RecyclerView) this.findViewById(R.id.myrecipeslist);
        // The column count comes from an integer resource, so resource qualifiers can give
        // different screen sizes different counts.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, this.getResources().getInteger(R.integer.grid_screen_size_finder));
        this.recipeList.setLayoutManager(gridLayoutManager);
        this.progressBar.setVisibility(0);
        String urlString = "https://content-host.example/" + this.getString(R.string.hbrecipes2)
                + "/commoncodes/myrecipes2.php?email=" + Uri.encode(email);
        // If the string is not a valid URL, the exception is ignored and url stays null, which is
        // still passed to the loader below.
        URL url = null;
        try {
            url = new URL(urlString);
        } catch (MalformedURLException malformedURLException) {
        }
        // Load the page text in the background, then fill the grid on the main thread
        Deferred result = BuildersKt.async(LifecycleOwnerKt.getLifecycleScope(this), Dispatchers.getIO(), CoroutineStart.DEFAULT, new UrlTextLoaderAlt(url, null));
        // Both coroutines live in the activity's lifecycleScope, so they are cancelled when the
        // activity is destroyed; the async job starts at once and the launched one receives its
        // Deferred.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), Dispatchers.getMain(), CoroutineStart.DEFAULT, new LoadRecipesGridCoroutine(result, this, null));
        this.buttonFloat.setOnClickListener(new ActionClickListener(this, 6));
        // Any exception while logging analytics is swallowed so it cannot abort onCreate.
        try {
            FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(this);
            Bundle params = new Bundle();
            params.putString("screen_class", "MyRecipesGridActivity");
            analytics.logEvent(this.getString(R.string.appname) + "_MyRecipes_Grid_Activity", params);
        } catch (Exception exception) {}
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the up arrow enabled in onCreate; the item is still passed to the
        // superclass, and its result is returned.
        if (item.getItemId() == android.R.id.home) {
            this.finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
