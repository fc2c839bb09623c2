/*
 * Shows one recipe from the user's own collection. onCreate picks a light or dark style from
 * shared preferences, binds every view, then reads text from the URL in the launching intent on an
 * IO coroutine and hands the deferred result to RecipeDetailLoader on the main thread. The
 * intent's frompage extra decides both which controls appear and where leaving goes: from "home"
 * the edit and delete buttons and the status board are hidden and leaving just finishes, otherwise
 * leaving also reopens MyRecipesGridActivity. View and string fields are filled once in onCreate
 * and read later through null checks that throw UninitializedPropertyAccessException, so onCreate
 * must complete before the navigation handlers run.
 */
package com.dalnetra.cake_recipes;

import app.recipebook.ui.MyRecipeActionListener;
import app.recipebook.ui.RecipeDatabaseHelper;
import app.recipebook.ui.RecipeDetailLoader;
import app.recipebook.ui.SuspendWaitCoroutine;
import app.recipebook.ui.UrlTextLoaderFour;
import app.recipebook.ui.UrlTextReader4;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.lifecycle.LifecycleOwnerKt;

import app.listeners.DispatchClickListener;

import kotlinx.coroutines.BuildersKt;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.firebase.analytics.FirebaseAnalytics;

import androidx.appcompat.app.ActionBar;

import kotlinx.coroutines.CoroutineStart;

import java.net.MalformedURLException;
import java.net.URL;

import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.Dispatchers;

import kotlin.jvm.internal.Intrinsics;

public final class MyRecipeDetailActivity extends AppCompatActivity {
    /**
     * Assigned 0 in the static initializer at the end of the class rather than inline.
     */
    public static final int defaultIndex;
    public static final int NO_VALUE = 0;

    public ImageView recipeImageview;
    public TextView recipenameTextview;
    public TextView durationTextview;
    public LinearLayout nutrifactsLinearlayout;
    public TextView calorytext;
    public TextView sertext;
    public LinearLayout sharerecipeLinearlayout;
    public LinearLayout unitchartLinearlayout;
    public LinearLayout printLinearlayout;
    public TextView ingredientcount;
    public RecyclerView ingredientlist;
    public TextView directioncount;
    public TextView directionsTextview;
    public View parentLayout;
    public Button recipeedit;
    public Button recipedelete;
    public TextView reportproblemText;
    public ImageView favoriteImageview;
    public LinearLayout statusboardLinearlayout;
    public TextView recipeviewsTextview;
    public TextView recipefavoritesTextview;
    /**
     * 0 selects the light style and 1 the dark one; only the theme switch in onCreate writes it,
     * and setTheme reads it right after.
     */
    public int selectedTheme;
    /**
     * Created in onCreate and used there to check whether the current recipe id is stored locally.
     */
    public RecipeDatabaseHelper db;
    /**
     * This field and the next three are copied from intent extras in onCreate; String.valueOf
     * turns a missing extra into the text "null" rather than a null reference.
     */
    public String urlString;
    public String pageTitle;
    public String id;
    /**
     * The value "home" hides the owner controls and stops back or up navigation from reopening the
     * grid.
     */
    public String frompage;
    public String lang;
    public String recipename;
    public String imageUrl;
    public String duration;
    public String calories;
    public String servings;
    public String ingredients;
    public String directions;
    public String recipeviews;
    public String favcount;
    public String recipeVideo;
    public String nutritionalfacts;
    public WebView webView;
    /**
     * Read from the premiumuser preference, 0 when the key is absent.
     */
    public int premiumUser;

    public Toolbar toolbar;
    public RelativeLayout detailcontentRelativelayout;
    public LinearProgressIndicator progressBar;

    public MyRecipeDetailActivity() {

    }

    /**
     * Returns the bound favorite icon, or throws UninitializedPropertyAccessException if onCreate
     * has not bound it yet.
     */
    public final ImageView getFavoriteImageview() {
        ImageView imageView = this.favoriteImageview;
        if (imageView != null) {
            return imageView;
        }
        Intrinsics.throwUninitializedPropertyAccessException("favoriteImageview");
        throw null;
    }

    /**
     * Starts a two-step load in the activity's lifecycle scope, so both coroutines are cancelled
     * when the activity is destroyed: the text is read on the IO dispatcher and
     * SuspendWaitCoroutine waits for it on the main thread.
     */
    public final void fetchUrl(String urlarg) {
        Intrinsics.checkNotNullParameter(urlarg, "urlarg");
        // A malformed address is caught and dropped, leaving url null, and that null is still
        // handed to the reader.
        URL url = null;
        try {
            url = new URL(urlarg);
        } catch (MalformedURLException unused) {
        }

        // With CoroutineStart.DEFAULT the read starts at once; the Deferred is the only link
        // between this coroutine and the one launched next.
        Deferred async = BuildersKt.async(LifecycleOwnerKt.getLifecycleScope(this), Dispatchers.getIO(), CoroutineStart.DEFAULT, new UrlTextReader4(url, null));

        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), Dispatchers.getMain(), CoroutineStart.DEFAULT, new SuspendWaitCoroutine(async, null));
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        Intrinsics.checkNotNullParameter(item, "item");
        // Only the item with this fixed id is handled here; every other item goes straight to the
        // superclass.
        if (item.getItemId() == 16908332) {
            // finish runs before any new screen starts, so this activity leaves the back stack on
            // both paths.
            this.finish();
            String frompage = this.frompage;
            if (frompage == null) {
                Intrinsics.throwUninitializedPropertyAccessException("frompage");
                throw null;
            }

            // Any other source, including the text "null" from a missing extra, reopens the recipe
            // grid.
            if (!Intrinsics.areEqual(frompage, "home")) {
                Intent destintent = new Intent(this, (Class)MyRecipesGridActivity.class);
                this.startActivity(destintent);
            }
        }
        // The superclass result is returned for every item, including the one handled above.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        Object target;
        super.onCreate(savedInstanceState);
        // All settings come from one preference file named pref; missing keys fall back to 0 or
        // the empty string.
        SharedPreferences sp = this.getSharedPreferences("pref", 0);
        int themeSelection = sp.getInt("theme_selection", 0);
        this.premiumUser = sp.getInt("premiumuser", 0);
        this.lang = (String)String.valueOf(sp.getString("lang", ""));

        String email = String.valueOf(sp.getString("email", ""));
        // The same preference file is opened again to write the resolved theme style under the key
        // "theme".
        SharedPreferences spTheme = this.getSharedPreferences("pref", 0);
        SharedPreferences.Editor editor = spTheme.edit();
        // 0 follows the system night mode, 1 forces the light theme, 2 the dark one
        switch (themeSelection) {
            case 0:
                android.content.res.Configuration configuration = this.getResources().getConfiguration();
                // With selection 0 the masked uiMode decides: 0 and 16 pick the light style, 32
                // the dark one, and any other value writes nothing and leaves selectedTheme at 0.
                int nightMode = configuration.uiMode & 48;
                switch (nightMode) {
                    case 0:
                        editor.putInt("theme", com.dalnetra.cake_recipes.R.style.AppTheme);
                        // commit writes synchronously, so the stored style is saved before the
                        // method goes on.
                        editor.commit();
                        this.selectedTheme = 0;
                        break;
                    case 16:
                        editor.putInt("theme", com.dalnetra.cake_recipes.R.style.AppTheme);
                        editor.commit();
                        this.selectedTheme = 0;
                        break;
                    case 32:
                        editor.putInt("theme", com.dalnetra.cake_recipes.R.style.DarkTheme);
                        editor.commit();
                        this.selectedTheme = 1;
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
        }

        // setTheme has to run before setContentView; called later, the views would already be
        // inflated without the chosen style.
        if (this.selectedTheme == 1) {
            this.setTheme(com.dalnetra.cake_recipes.R.style.DarkTheme);
        } else {
            this.setTheme(com.dalnetra.cake_recipes.R.style.AppTheme);
        }

        this.setContentView(com.dalnetra.cake_recipes.R.layout.activity_my_recipe_detail);
        this.db = new RecipeDatabaseHelper(this);
        // The content root is stored through setParentLayout, which rejects null.
        View appViewParent = this.findViewById(android.R.id.content);
        Intrinsics.checkNotNullExpressionValue(appViewParent, "findViewById<View>(android.R.id.content)");
        this.setParentLayout(appViewParent);
        View appBarView = this.findViewById(com.dalnetra.cake_recipes.R.id.appBar);
        Intrinsics.checkNotNullExpressionValue(appBarView, "findViewById(R.id.appBar)");
        AppBarLayout appBarLayout = (AppBarLayout)appBarView;
        View toolbarView = this.findViewById(com.dalnetra.cake_recipes.R.id.toolbar);
        Intrinsics.checkNotNullExpressionValue(toolbarView, "findViewById(R.id.toolbar)");
        this.toolbar = (Toolbar)toolbarView;
        // Each lookup below is null-checked and cast to its field's type; an id missing from the
        // layout fails at the check and a different widget type fails at the cast.
        View view = this.findViewById(com.dalnetra.cake_recipes.R.id.progressBar);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.progressBar)");
        this.progressBar = (LinearProgressIndicator)view;
        view = this.findViewById(com.dalnetra.cake_recipes.R.id.detailcontentRelativelayout);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.detailcontentRelativelayout)");
        this.detailcontentRelativelayout = (RelativeLayout)view;
        view = this.findViewById(com.dalnetra.cake_recipes.R.id.recipeImageview);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.recipeImageview)");
        this.recipeImageview = (ImageView)view;
        view = this.findViewById(com.dalnetra.cake_recipes.R.id.recipenameTextview);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.recipenameTextview)");
        this.recipenameTextview = (TextView)view;
        view = this.findViewById(com.dalnetra.cake_recipes.R.id.durationTextview);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.durationTextview)");
        this.durationTextview = (TextView)view;
        view = this.findViewById(com.dalnetra.cake_recipes.R.id.nutrifactsLinearlayout);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.nutrifactsLinearlayout)");
        this.nutrifactsLinearlayout = (LinearLayout)view;
        view = this.findViewById(com.dalnetra.cake_recipes.R.id.calorytext);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.calorytext)");
        this.calorytext = (TextView)view;
        view = this.findViewById(com.dalnetra.cake_recipes.R.id.sertext);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.sertext)");
        this.sertext = (TextView)view;
        view = this.findViewById(com.dalnetra.cake_recipes.R.id.sharerecipeLinearlayout);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.sharerecipeLinearlayout)");
        this.sharerecipeLinearlayout = (LinearLayout)view;
        view = this.findViewById(com.dalnetra.cake_recipes.R.id.unitchartLinearlayout);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.unitchartLinearlayout)");
        this.unitchartLinearlayout = (LinearLayout)view;
        view = this.findViewById(com.dalnetra.cake_recipes.R.id.printLinearlayout);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.printLinearlayout)");
        this.printLinearlayout = (LinearLayout)view;
        view = this.findViewById(com.dalnetra.cake_recipes.R.id.ingredientcount);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.ingredientcount)");
        this.ingredientcount = (TextView)view;
        view = this.findViewById(com.dalnetra.cake_recipes.R.id.ingredientlist);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.ingredientlist)");
        this.ingredientlist = (RecyclerView)view;
        view = this.findViewById(com.dalnetra.cake_recipes.R.id.directioncount);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.directioncount)");
        this.directioncount = (TextView)view;
        view = this.findViewById(com.dalnetra.cake_recipes.R.id.directionsTextview);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.directionsTextview)");
        this.directionsTextview = (TextView)view;
        view = this.findViewById(com.dalnetra.cake_recipes.R.id.recipeedit);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.recipeedit)");
        this.recipeedit = (Button)view;
        view = this.findViewById(com.dalnetra.cake_recipes.R.id.recipedelete);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.recipedelete)");
        this.recipedelete = (Button)view;
        view = this.findViewById(com.dalnetra.cake_recipes.R.id.reportproblemText);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.reportproblemText)");
        this.reportproblemText = (TextView)view;
        view = this.findViewById(com.dalnetra.cake_recipes.R.id.favoriteImageview);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.favoriteImageview)");
        this.favoriteImageview = (ImageView)view;
        view = this.findViewById(com.dalnetra.cake_recipes.R.id.statusboardLinearlayout);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.statusboardLinearlayout)");
        this.statusboardLinearlayout = (LinearLayout)view;
        view = this.findViewById(com.dalnetra.cake_recipes.R.id.recipeviewsTextview);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.recipeviewsTextview)");
        this.recipeviewsTextview = (TextView)view;
        view = this.findViewById(com.dalnetra.cake_recipes.R.id.recipefavoritesTextview);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.recipefavoritesTextview)");
        this.recipefavoritesTextview = (TextView)view;
        // The rest of onCreate is one nested chain: each step runs only when the previous field is
        // bound, and an unbound field throws UninitializedPropertyAccessException instead of
        // continuing.
        Toolbar bar = this.toolbar;
        String frompage;
        if (bar != null) {
            this.setSupportActionBar(bar);
            // The up arrow is enabled only if an action bar was actually installed.
            target = this.getSupportActionBar();
            if (target != null) {
                ((ActionBar)target).setDisplayHomeAsUpEnabled(true);
            }

            target = this.detailcontentRelativelayout;
            if (target != null) {
                ((View)target).setVisibility(8);
                this.urlString = (String)String.valueOf(this.getIntent().getStringExtra("url"));
                this.pageTitle = (String)String.valueOf(this.getIntent().getStringExtra("pageTitle"));
                this.id = (String)String.valueOf(this.getIntent().getStringExtra("id"));
                frompage = (String)String.valueOf(this.getIntent().getStringExtra("frompage"));
                this.frompage = frompage;
                // Opened from "home", the owner actions and the status board are hidden and the
                // report-problem text is shown instead.
                if (Intrinsics.areEqual(frompage, "home")) {
                    target = this.recipeedit;
                    if (target != null) {
                        ((View)target).setVisibility(8);
                        target = this.recipedelete;
                        if (target != null) {
                            ((View)target).setVisibility(8);
                            target = this.reportproblemText;
                            if (target != null) {
                                ((View)target).setVisibility(0);
                                target = this.statusboardLinearlayout;
                                if (target != null) {
                                    ((View)target).setVisibility(8);
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("statusboardLinearlayout");
                                    throw null;
                                }
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("reportproblemText");
                                throw null;
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("recipedelete");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("recipeedit");
                        throw null;
                    }
                }

                target = this.toolbar;
                if (target != null) {
                    // The toolbar title is the pageTitle extra, which reads "null" when the extra
                    // is missing.
                    CharSequence title = (CharSequence)this.pageTitle;
                    if (title == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("pageTitle");
                        throw null;
                    }

                    ((Toolbar)target).setTitle(title);
                    target = this.progressBar;
                    if (target != null) {
                        ((View)target).setVisibility(0);
                        String urlString = this.urlString;
                        if (urlString != null) {
                            URL url = null;
                            try {
                                // As in fetchUrl, a malformed address leaves url null and the load
                                // still starts.
                                url = new URL(urlString);
                            } catch (MalformedURLException unused) {
                            }

                            // Fetch the URL off the main thread, then hand the result to the screen
                            Deferred async = BuildersKt.async(LifecycleOwnerKt.getLifecycleScope(this), Dispatchers.getIO(), CoroutineStart.DEFAULT, new UrlTextLoaderFour(url, null));

                            // RecipeDetailLoader gets both the Deferred and this activity and runs
                            // on the main dispatcher in the same lifecycle scope as the read.
                            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), Dispatchers.getMain(), CoroutineStart.DEFAULT, new RecipeDetailLoader(async, this, null));

                            View button = this.recipedelete;
                            if (button != null) {
                                // The delete listener receives this activity and the stored email,
                                // which is the empty string when none is saved.
                                button.setOnClickListener(new DispatchClickListener(8, this, email));

                                button = this.recipeedit;
                                if (button != null) {
                                    // Edit and report-problem share MyRecipeActionListener and are
                                    // told apart by the second argument, 0 here and 1 below.
                                    button.setOnClickListener(new MyRecipeActionListener(this, 0));

                                    // Any exception from analytics is caught and dropped, so the
                                    // remaining listener and the favorite icon are still set up.
                                    try {
                                        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(this);
                                        Intrinsics.checkNotNullExpressionValue(analytics, "getInstance(this@MyRecipeDetailActivity)");
                                        Bundle params = new Bundle();
                                        params.putString("screen_class", "MyRecipeDetailActivity");
                                        // The event name is the appname string plus a fixed
                                        // suffix; an appname of "Cakes" gives
                                        // "Cakes_MyRecipe_Detail_Activity".
                                        analytics.logEvent(this.getString(com.dalnetra.cake_recipes.R.string.appname) + "_MyRecipe_Detail_Activity", params);
                                    } catch (Exception ignored) {

                                    }

                                    button = this.reportproblemText;
                                    if (button != null) {
                                        button.setOnClickListener(new MyRecipeActionListener(this, 1));
                                        RecipeDatabaseHelper db = this.db;
                                        if (db == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("db");
                                            throw null;
                                        }
                                        // id must be a decimal integer: a missing extra becomes
                                        // "null", and parseInt then throws NumberFormatException.
                                        String id = this.id;
                                        if (id == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("id");
                                            throw null;
                                        }
                                        // The icon depends on whether the recipe is stored in the local database
                                        if (db.countRecipe(Integer.parseInt(id)) > 0) {
                                            // A count of 1 or more, for example 1, selects favrg;
                                            // a count of 0 selects favr.
                                            getFavoriteImageview().setImageResource(com.dalnetra.cake_recipes.R.drawable.favrg);
                                        } else {
                                            getFavoriteImageview().setImageResource(com.dalnetra.cake_recipes.R.drawable.favr);
                                        }
                                    } else {
                                        Intrinsics.throwUninitializedPropertyAccessException("reportproblemText");
                                        throw null;
                                    }
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("recipeedit");
                                    throw null;
                                }
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("recipedelete");
                                throw null;
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("urlString");
                            throw null;
                        }

                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("progressBar");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("toolbar");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("detailcontentRelativelayout");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("toolbar");
            throw null;
        }
    }

    @Override
    public final void onBackPressed() {
        // Overrides back handling without calling the superclass: it finishes, then reopens the
        // grid unless the screen was opened from "home".
        Intent destintent;
        this.finish();
        String frompage = this.frompage;
        if (frompage != null) {
            if (!Intrinsics.areEqual(frompage, "home")) {
                destintent = new Intent(this, (Class)MyRecipesGridActivity.class);
                this.startActivity(destintent);
            }

        } else {
            // Reached only if onCreate stopped before it stored frompage.
            Intrinsics.throwUninitializedPropertyAccessException("frompage");
            throw null;
        }
    }

    /**
     * Rejects null with checkNotNullParameter before storing the root view.
     */
    public final void setParentLayout(View view) {
        Intrinsics.checkNotNullParameter(view, "<set-?>");
        this.parentLayout = view;
    }

    static {
        defaultIndex = 0;
    }
}
