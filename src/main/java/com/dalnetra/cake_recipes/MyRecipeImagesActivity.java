/*
 * Shows a grid of recipe images for the email stored in preferences. onCreate applies the same
 * light or dark style rule as the recipe detail screen, then binds the toolbar, progress bar, two
 * text views and the RecyclerView. It then reads text from a server address built from that email:
 * UrlTextSource reads on the IO dispatcher and LoadRecipeImagesCoroutine awaits the result on the
 * main thread with this activity, both in the lifecycle scope. Fields are bound once in onCreate
 * and checked before use, throwing UninitializedPropertyAccessException if unset.
 */
package com.dalnetra.cake_recipes;

import app.recipebook.ui.LoadRecipeImagesCoroutine;
import app.recipebook.ui.UrlTextSource;

import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.lifecycle.LifecycleOwnerKt;

import kotlinx.coroutines.BuildersKt;

import com.google.android.material.appbar.AppBarLayout;
import com.google.firebase.analytics.FirebaseAnalytics;

import androidx.appcompat.app.ActionBar;

import kotlinx.coroutines.CoroutineStart;

import kotlin.jvm.internal.Intrinsics;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.Dispatchers;

public final class MyRecipeImagesActivity extends AppCompatActivity {
    public Toolbar toolbar;
    public TextView tv1;
    public TextView tv2;
    public ProgressBar progressBar;
    public RecyclerView myrecipeimages;

    public int selectedTheme;
    public String email;

    /**
     * Starts empty; the reference is final, but the list's contents can change.
     */
    public final ArrayList imageUrls = new ArrayList();

    public MyRecipeImagesActivity() {

    }

    /**
     * Returns the bound progress bar, or throws UninitializedPropertyAccessException if onCreate
     * has not bound it yet.
     */
    public final ProgressBar getProgressBar() {
        ProgressBar progressbar = this.progressBar;
        if (progressbar != null) {
            return progressbar;
        }
        Intrinsics.throwUninitializedPropertyAccessException("progressBar");
        throw null;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        Intrinsics.checkNotNullParameter(item, "item");
        // The up arrow only finishes; unlike the detail screen, no other activity is started.
        if (item.getItemId() == android.R.id.home) {
            this.finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        Object target;
        super.onCreate(savedInstanceState);
        final SharedPreferences sp = this.getSharedPreferences("pref", 0);
        int themeSelection = sp.getInt("theme_selection", 0);
        int isPremium = sp.getInt("premiumuser", 0);
        // A missing key gives the empty default, and String.valueOf turns a null result into the
        // text "null".
        this.email = (String)String.valueOf(sp.getString("email", ""));

        SharedPreferences spTheme = this.getSharedPreferences("pref", 0);
        SharedPreferences.Editor editor = spTheme.edit();
        // 0 follows the system night mode, 1 forces the light theme, 2 the dark one
        switch (themeSelection) {
            case 0:
                target = this.getResources().getConfiguration();
                // With selection 0 the masked uiMode decides: 0 and 16 pick the light style and 32
                // the dark one.
                int nightMode = ((android.content.res.Configuration)target).uiMode & 48;
                switch (nightMode) {
                    case 0:
                        editor.putInt("theme", R.style.AppTheme);
                        editor.commit();
                        this.selectedTheme = 0;
                        break;
                    case 16:
                        editor.putInt("theme", R.style.AppTheme);
                        editor.commit();
                        this.selectedTheme = 0;
                        break;
                    case 32:
                        editor.putInt("theme", R.style.DarkTheme);
                        editor.commit();
                        this.selectedTheme = 1;
                        break;
                    // Unmatched values write nothing, leaving selectedTheme at 0 and therefore the
                    // light style.
                    default:
                }
                break;
            case 1:
                editor.putInt("theme", R.style.AppTheme);
                editor.commit();
                this.selectedTheme = 0;
                break;
            case 2:
                editor.putInt("theme", R.style.DarkTheme);
                editor.commit();
                this.selectedTheme = 1;
                break;
            default:
        }

        // The style must be set before setContentView inflates the layout.
        if (this.selectedTheme == 1) {
            this.setTheme(R.style.DarkTheme);
        } else {
            this.setTheme(R.style.AppTheme);
        }

        this.setContentView(R.layout.activity_my_recipe_images);
        View view = this.findViewById(R.id.appBar);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.appBar)");
        AppBarLayout appBarLayout = (AppBarLayout)view;
        view = this.findViewById(R.id.toolbar);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.toolbar)");
        this.toolbar = (Toolbar)view;
        view = this.findViewById(R.id.progressBar);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.progressBar)");
        this.progressBar = (ProgressBar)view;

        Toolbar bar = this.toolbar;
        if (bar != null) {
            this.setSupportActionBar(bar);
            target = this.getSupportActionBar();
            if (target != null) {
                ((ActionBar)target).setDisplayHomeAsUpEnabled(true);
            }

            bar = this.toolbar;
            if (bar != null) {
                bar.setTitle(this.getString(R.string.myrecipeimages));
                view = this.findViewById(R.id.tv1);
                Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.tv1)");
                this.tv1 = (TextView)view;
                view = this.findViewById(R.id.tv2);
                Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.tv2)");
                this.tv2 = (TextView)view;
                view = this.findViewById(R.id.myrecipeimages);
                Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.myrecipeimages)");
                this.myrecipeimages = (RecyclerView)view;
                // The column count comes from an integer resource, so it can differ by screen
                // configuration.
                GridLayoutManager manager = new GridLayoutManager(this, this.getResources().getInteger(R.integer.grid_screen_size_finder));
                view = this.myrecipeimages;
                if (view != null) {
                    ((RecyclerView)view).setLayoutManager((RecyclerView.LayoutManager)manager);
                    // The progress bar is shown before the request starts.
                    this.getProgressBar().setVisibility(0);
                    String email = this.email;
                    if (email != null) {
                        // Uri.encode percent-escapes the email for the query string, so "a+b@c"
                        // becomes "a%2Bb%40c"; an empty stored email yields an empty usermail
                        // value.
                        String urlarg = "https://appserver.example/hbrecipesvideos/recipeimages2.php?usermail=" + Uri.encode(email);
                        Intrinsics.checkNotNullParameter(urlarg, "urlarg");
                        URL url = null;
                        try {
                            // A malformed address is caught and dropped, leaving url null for the
                            // reader.
                            url = new URL(urlarg);
                        } catch (MalformedURLException ignored) {

                        }

                        Deferred value = BuildersKt.async(LifecycleOwnerKt.getLifecycleScope(this), Dispatchers.getIO(), CoroutineStart.DEFAULT, new UrlTextSource(url, null));

                        // The loader gets the Deferred and this activity and awaits the text on
                        // the main dispatcher.
                        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), Dispatchers.getMain(), CoroutineStart.DEFAULT, new LoadRecipeImagesCoroutine(value, this, null));

                        // Any exception from analytics is caught and dropped, so a logging failure
                        // cannot abort onCreate.
                        try {
                            FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(this);
                            Intrinsics.checkNotNullExpressionValue(analytics, "getInstance(this@MyRecipeImagesActivity)");
                            Bundle bundle = new Bundle();
                            bundle.putString("screen_class", "MyRecipeImagesActivity");
                            analytics.logEvent(this.getString(R.string.appname) + "_MyRecipe_Images_Activity", bundle);
                        } catch (Exception ignored) {

                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("email");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("myrecipeimages");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("toolbar");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("toolbar");
            throw null;
        }
    }
}
