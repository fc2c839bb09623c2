/*
 * Shows a saved favorite recipe. onCreate picks a light or dark theme from stored preferences,
 * binds the layout views, reads the recipe fields from the launching Intent's extras and loads the
 * header image with Glide. onResume formats those strings, splits the ingredients, directions and
 * nutrition facts on <br> tags into lists, and fills the name, duration, servings, calorie and
 * count views. Ingredients go into a vertical RecyclerView through a RecipeListAdapter, while
 * directions are shown as one text block with paragraph breaks. Listeners for nutrition facts,
 * sharing, the unit chart, printing and the favorite icon are built from the same parsed lists, so
 * onCreate must run before onResume.
 */
package com.dalnetra.cake_recipes;

import app.recipebook.ui.ClickHandler;
import app.recipebook.ui.FavoriteDetailClickListener;
import app.recipebook.ui.RecipeDatabaseHelper;
import app.recipebook.ui.RecipeListAdapter;
import app.recipebook.ui.TextFormatter;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.listeners.DispatchClickListener;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.google.android.material.appbar.AppBarLayout;
import com.google.firebase.analytics.FirebaseAnalytics;

import kotlin.collections.ArraysKt;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Collection;
import java.util.regex.Pattern;

import kotlin.jvm.internal.Ref;

import kotlin.text.Regex;
import kotlin.text.StringsKt;

public final class FavoriteDetailActivity extends AppCompatActivity {
    /**
     * Zero, used as the SharedPreferences mode (Context.MODE_PRIVATE), as the default for stored
     * ints and Intent extras, and as a start index.
     */
    public static final int NO_VALUE = 0;

    /**
     * Database helper created in onCreate with this activity as its Context.
     */
    public RecipeDatabaseHelper activityHelper;

    public String directions;
    public ImageView favoriteImageview;

    public String ingredients;


    public String calory;
    public LinearLayout nutrifactsLinearlayout;

    public TextView calorytext;
    public String nutfacts;

    /**
     * Value of the "premiumuser" preference, read in onCreate with a default of 0.
     */
    public int premiumUser;
    public TextView directionsTextview;
    public ImageView recipeImageview;
    public LinearLayout sharerecipeLinearlayout;

    public LinearLayout unitchartLinearlayout;
    public LinearLayout printLinearlayout;
    public TextView directioncount;
    public TextView durationTextview;
    public TextView ingredientcount;
    public RecyclerView ingredientlist;
    public Toolbar toolbar;
    public TextView sertext;
    public String duration;
    public String imageUrl;
    public String recipeId;
    public String recipeName;
    public String servings;

    public TextView recipenameTextview;
    /**
     * 1 selects the dark theme and 0 the light theme; it stays 0 when no theme branch below sets
     * it.
     */
    public int themeMode;
    public WebView webView;

    /**
     * Applies the theme, binds every view field, copies the Intent extras into fields and starts
     * the image load. All of this must happen here, because onResume reads every field it sets.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Two separate preference handles are used: this one for reading and a second one below
        // for writing the resolved theme.
        SharedPreferences preferences = getSharedPreferences("pref", NO_VALUE);
        int themeSelection = preferences.getInt("theme_selection", NO_VALUE);
        this.premiumUser = preferences.getInt("premiumuser", NO_VALUE);
        SharedPreferences.Editor editor = getSharedPreferences("pref", NO_VALUE).edit();
        // "theme_selection" 0 follows the system night mode, 1 forces light and 2 forces dark; any
        // other value writes nothing and leaves themeMode at 0, giving the light theme.
        switch (themeSelection) {
            case 0:
                int uiMode = getResources().getConfiguration().uiMode;
                // 48 is the Configuration night-mode mask, so uiMode becomes 0 (undefined), 16
                // (not night) or 32 (night). For example, a raw uiMode of 33 masks to 32 and
                // selects the dark theme.
                uiMode = uiMode & 48;
                if (uiMode == 0 || uiMode == 16) {
                    editor.putInt("theme", R.style.AppTheme);
                    // commit() writes synchronously, so the stored "theme" is already updated when
                    // other screens read it.
                    editor.commit();
                    this.themeMode = NO_VALUE;
                } else if (uiMode == 32) {
                    editor.putInt("theme", R.style.DarkTheme);
                    editor.commit();
                    this.themeMode = 1;
                }
                break;
            case 1:
                editor.putInt("theme", R.style.AppTheme);
                editor.commit();
                this.themeMode = NO_VALUE;
                break;
            case 2:
                editor.putInt("theme", R.style.DarkTheme);
                editor.commit();
                this.themeMode = 1;
                break;
        }
        // setTheme has to come before setContentView, or the views would be inflated with the
        // previous theme.
        if (this.themeMode == 1) {
            setTheme(R.style.DarkTheme);
        } else {
            setTheme(R.style.AppTheme);
        }
        setContentView(R.layout.activity_favorite_detail);
        this.activityHelper = new RecipeDatabaseHelper(this);
        // Each view lookup is followed by a non-null check, so a missing id in
        // activity_favorite_detail fails right here instead of later in onResume.
        View findViewById = findViewById(R.id.appBar);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(R.id.appBar)");
        AppBarLayout appBarLayout = (AppBarLayout) findViewById;
        findViewById = findViewById(R.id.toolbar);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(R.id.toolbar)");
        this.toolbar = (Toolbar) findViewById;
        findViewById = findViewById(R.id.detailcontentRelativelayout);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(R.id.detailcontentRelativelayout)");
        RelativeLayout relativeLayout = (RelativeLayout) findViewById;
        findViewById = findViewById(R.id.recipeImageview);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(R.id.recipeImageview)");
        this.recipeImageview = (ImageView) findViewById;
        findViewById = findViewById(R.id.recipenameTextview);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(R.id.recipenameTextview)");
        this.recipenameTextview = (TextView) findViewById;
        findViewById = findViewById(R.id.durationTextview);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(R.id.durationTextview)");
        this.durationTextview = (TextView) findViewById;
        findViewById = findViewById(R.id.nutrifactsLinearlayout);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(R.id.nutrifactsLinearlayout)");
        this.nutrifactsLinearlayout = (LinearLayout) findViewById;
        findViewById = findViewById(R.id.calorytext);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(R.id.calorytext)");
        this.calorytext = (TextView) findViewById;
        findViewById = findViewById(R.id.sertext);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(R.id.sertext)");
        this.sertext = (TextView) findViewById;
        findViewById = findViewById(R.id.sharerecipeLinearlayout);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(R.id.sharerecipeLinearlayout)");
        this.sharerecipeLinearlayout = (LinearLayout) findViewById;
        findViewById = findViewById(R.id.unitchartLinearlayout);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(R.id.unitchartLinearlayout)");
        this.unitchartLinearlayout = (LinearLayout) findViewById;
        findViewById = findViewById(R.id.printLinearlayout);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(R.id.printLinearlayout)");
        this.printLinearlayout = (LinearLayout) findViewById;
        findViewById = findViewById(R.id.ingredientcount);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(R.id.ingredientcount)");
        this.ingredientcount = (TextView) findViewById;
        findViewById = findViewById(R.id.ingredientlist);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(R.id.ingredientlist)");
        this.ingredientlist = (RecyclerView) findViewById;
        findViewById = findViewById(R.id.directioncount);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(R.id.directioncount)");
        this.directioncount = (TextView) findViewById;
        findViewById = findViewById(R.id.directionsTextview);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(R.id.directionsTextview)");
        this.directionsTextview = (TextView) findViewById;
        findViewById = findViewById(R.id.favoriteImageview);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(R.id.favoriteImageview)");
        this.favoriteImageview = (ImageView) findViewById;
        // The toolbar was assigned just above, so this branch is the one taken; it enables the Up
        // arrow that onOptionsItemSelected handles.
        Toolbar toolbar = this.toolbar;
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            ActionBar supportActionBar = getSupportActionBar();
            if (supportActionBar != null) {
                supportActionBar.setDisplayHomeAsUpEnabled(true);
            }
            // The id extra defaults to 0, giving the string "0" when it is absent.
            this.recipeId = String.valueOf(getIntent().getIntExtra("id", NO_VALUE));
            // String.valueOf turns a missing string extra into the literal text "null", so these
            // fields are never null after this point.
            this.recipeName = String.valueOf(getIntent().getStringExtra("recipename"));
            this.imageUrl = String.valueOf(getIntent().getStringExtra("imageurl"));
            this.duration = String.valueOf(getIntent().getStringExtra("duration"));
            this.ingredients = String.valueOf(getIntent().getStringExtra("ingredients"));
            this.directions = String.valueOf(getIntent().getStringExtra("directions"));
            this.servings = String.valueOf(getIntent().getStringExtra("servings"));
            this.calory = String.valueOf(getIntent().getStringExtra("calory"));
            this.nutfacts = String.valueOf(getIntent().getStringExtra("nutfacts"));
            // The toolbar title comes from the "pageTitle" extra rather than from the recipe name.
            String stringExtra = String.valueOf(getIntent().getStringExtra("pageTitle"));
            Toolbar toolbar2 = this.toolbar;
            if (toolbar2 != null) {
                toolbar2.setTitle(stringExtra);
                RequestManager requestManager = Glide.with(this);
                String str2 = this.imageUrl;
                if (str2 != null) {
                    // Glide loads the image URL center-cropped into the header ImageView
                    // asynchronously.
                    RequestBuilder requestBuilder = requestManager.load(str2).centerCrop();
                    ImageView imageView = this.recipeImageview;
                    if (imageView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("recipeImageview");
                        throw null;
                    }
                    requestBuilder.into(imageView);
                    // An analytics event named from the appname string plus
                    // "_Favorite_Detail_Activity" is logged with the screen class.
                    try {
                        FirebaseAnalytics instance = FirebaseAnalytics.getInstance(this);
                        Intrinsics.checkNotNullExpressionValue(instance, "getInstance(this@FavoriteDetailActivity)");
                        Bundle bundle = new Bundle();
                        bundle.putString("screen_class", "FavoriteDetailActivity");
                        instance.logEvent(getString(R.string.appname) + "_Favorite_Detail_Activity", bundle);
                        return;
                    } catch (Exception unused) {
                        return;
                    }
                }
                Intrinsics.throwUninitializedPropertyAccessException("imageurl");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("toolbar");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("toolbar");
        throw null;
    }

    /**
     * Up (android.R.id.home) closes this screen, and super still runs for every item.
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        Intrinsics.checkNotNullParameter(menuItem, "item");
        if (menuItem.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Rebuilds all recipe content and listeners each time the screen resumes, so fresh adapters
     * and listeners replace the previous ones.
     */
    @Override
    public final void onResume() {
        super.onResume();
        String recipeName = this.recipeName;
        if (recipeName == null) {
            Intrinsics.throwUninitializedPropertyAccessException("recipename");
            throw null;
        }
        // The formatted name is shown here and is also passed to the adapter, the share text and
        // the print handler below.
        String trimmedName = TextFormatter.formatText(recipeName);
        TextView textView = this.recipenameTextview;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("recipenameTextview");
            throw null;
        }
        textView.setText(trimmedName);
        TextView durationView = this.durationTextview;
        if (durationView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("durationTextview");
            throw null;
        }
        String duration = this.duration;
        if (duration == null) {
            Intrinsics.throwUninitializedPropertyAccessException("duration");
            throw null;
        }
        durationView.setText(TextFormatter.formatText(duration));
        TextView servingsView = this.sertext;
        if (servingsView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sertext");
            throw null;
        }
        String servings = this.servings;
        if (servings == null) {
            Intrinsics.throwUninitializedPropertyAccessException("servings");
            throw null;
        }
        servingsView.setText(TextFormatter.formatText(servings));
        TextView caloryView = this.calorytext;
        if (caloryView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("calorytext");
            throw null;
        }
        String calory = this.calory;
        if (calory == null) {
            Intrinsics.throwUninitializedPropertyAccessException("calories");
            throw null;
        }
        caloryView.setText(TextFormatter.formatText(calory));
        String directions = this.directions;
        if (directions == null) {
            Intrinsics.throwUninitializedPropertyAccessException("directions");
            throw null;
        }
        String directionsText = TextFormatter.formatText(directions);
        // The first five characters decide whether the text already begins with a <br> tag, which
        // sets how the prefix is handled.
        String substring = directionsText.substring(NO_VALUE, 5);
        Intrinsics.checkNotNullExpressionValue(substring, "this as java.lang.String\u2026ing(startIndex, endIndex)");
        // Without a leading <br>, the text gets a "<br> " prefix and each blank line becomes a
        // <br>. For example, "Mix.\n\nBake." becomes "<br> Mix.<br>Bake.".
        if (!StringsKt.contains(substring, "<br>", false)) {
            String withBreak = "<br> ".concat(directionsText);
            Pattern compile = Pattern.compile("\n\n");
            Intrinsics.checkNotNullExpressionValue(compile, "compile(pattern)");
            Intrinsics.checkNotNullParameter(withBreak, "input");
            directionsText = compile.matcher(withBreak).replaceAll("<br>");
            Intrinsics.checkNotNullExpressionValue(directionsText, "nativePattern.matcher(in\u2026).replaceAll(replacement)");
        }
        // Dropping five characters removes the five-character "<br> " prefix when one was added;
        // otherwise it removes the text's own first five characters.
        String directionsBody = directionsText.substring(5);
        Intrinsics.checkNotNullExpressionValue(directionsBody, "this as java.lang.String).substring(startIndex)");
        // Single-step text with no tag gets a trailing <br>, so the split below still ends with a
        // separator. For example, "Mix." becomes "Mix.<br>".
        if (!StringsKt.contains(directionsBody, "<br>", false)) {
            directionsBody = directionsBody.concat("<br>");
        }
        // Kotlin's Regex.split with limit 0 keeps trailing empty parts, so "Mix.<br>" splits into
        // ["Mix.", ""].
        ArrayList directionsList = (ArrayList) ArraysKt.toMutableList(((Collection) new Regex("<br>").split(directionsBody, 0)).toArray(new String[0]));
        Object lastDirection = directionsList.get(directionsList.size() - 1);
        Intrinsics.checkNotNullExpressionValue(lastDirection, "directionsDataList[directionsDataList.size-1]");
        // Only one trailing blank entry is removed. In the example, ["Mix.", ""] becomes ["Mix."],
        // giving a step count of 1.
        if (StringsKt.isBlank((CharSequence) lastDirection)) {
            directionsList.remove(directionsList.size() - 1);
        }
        // Turn the remaining line break tags into blank-line paragraph separators.
        String directionsDisplay = Pattern.compile("<BR >").matcher(
                Pattern.compile("<BR>").matcher(
                Pattern.compile("<br >").matcher(
                Pattern.compile("<br>").matcher(
                Pattern.compile("<br> ").matcher(
                Pattern.compile("\\.r<br> ").matcher(directionsBody).replaceAll(".\n\n")
                ).replaceAll("\n\n")
                ).replaceAll("\n\n")
                ).replaceAll("\n\n")
                ).replaceAll("\n\n")
                ).replaceAll("\n\n");
        TextView textView2 = this.directionsTextview;
        if (textView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("directionsTextview");
            throw null;
        }
        // The displayed directions come from the tag-replaced text, not from the split list, which
        // is used for counts, sharing and printing.
        textView2.setText(directionsDisplay);
        String ingredients = this.ingredients;
        if (ingredients == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ingredients");
            throw null;
        }
        // Ingredients follow the same prefix check as directions, but blank lines are not turned
        // into <br> here.
        String ingredientsText = TextFormatter.formatText(ingredients);
        String substring4 = ingredientsText.substring(NO_VALUE, 5);
        Intrinsics.checkNotNullExpressionValue(substring4, "this as java.lang.String\u2026ing(startIndex, endIndex)");
        String substring2 = (!StringsKt.contains(substring4, "<br>", false) ? "<br> ".concat(ingredientsText) : ingredientsText).substring(5);
        Intrinsics.checkNotNullExpressionValue(substring2, "this as java.lang.String).substring(startIndex)");
        // A trailing space lets a final "<br>" become "<br> " so the replacement below treats it
        // like every other tag. For example, "a<br>b<br>" becomes "a<br>b<br> " and then
        // "a<br>b<br>".
        String paddedIngredients = substring2.concat(" ");
        Pattern compile5 = Pattern.compile("<br> ");
        Intrinsics.checkNotNullExpressionValue(compile5, "compile(pattern)");
        Intrinsics.checkNotNullParameter(paddedIngredients, "input");
        // Collapsing "<br> " to "<br>" removes the leading space from each following ingredient.
        // For example, "2 eggs<br> 1 cup flour " becomes "2 eggs<br>1 cup flour ".
        String replaceAll3 = compile5.matcher(paddedIngredients).replaceAll("<br>");
        Intrinsics.checkNotNullExpressionValue(replaceAll3, "nativePattern.matcher(in\u2026).replaceAll(replacement)");
        String terminatedIngredients = !StringsKt.contains(replaceAll3, "<br>", false) ? replaceAll3.concat("<br>") : replaceAll3;
        // "a<br>b<br>" splits into ["a", "b", ""]. "2 eggs<br>1 cup flour " splits into ["2 eggs",
        // "1 cup flour "], whose non-blank last entry keeps its trailing space.
        ArrayList ingredientsList = (ArrayList) ArraysKt.toMutableList(((Collection) new Regex("<br>").split(terminatedIngredients, 0)).toArray(new String[0]));
        Object lastIngredient = ingredientsList.get(ingredientsList.size() - 1);
        Intrinsics.checkNotNullExpressionValue(lastIngredient, "ingredientsDataList[ingredientsDataList.size-1]");
        // Only a blank last entry is dropped, so ["a", "b", ""] gives two ingredients.
        if (StringsKt.isBlank((CharSequence) lastIngredient)) {
            ingredientsList.remove(ingredientsList.size() - 1);
        }
        LinearLayoutManager wrappingLinearLayoutManager = new LinearLayoutManager(this);
        wrappingLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        RecyclerView recyclerView = this.ingredientlist;
        if (recyclerView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ingredientlist");
            throw null;
        }
        recyclerView.setLayoutManager(wrappingLinearLayoutManager);
        String recipeId = this.recipeId;
        if (recipeId == null) {
            Intrinsics.throwUninitializedPropertyAccessException("id");
            throw null;
        }
        // The adapter receives this activity twice, together with the recipe id, the formatted
        // name and the parsed ingredient list it renders.
        RecipeListAdapter adapter = new RecipeListAdapter(this, this, recipeId, trimmedName, ingredientsList);
        RecyclerView recyclerView2 = this.ingredientlist;
        if (recyclerView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ingredientlist");
            throw null;
        }
        recyclerView2.setAdapter(adapter);
        TextView textView3 = this.ingredientcount;
        if (textView3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ingredientcount");
            throw null;
        }
        // Shows the number of parsed ingredients above the "items" label. For example, two
        // ingredients show "2" on one line and the label on the next.
        textView3.setText(ingredientsList.size() + "\n" + getString(R.string.items));
        TextView textView4 = this.directioncount;
        if (textView4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("directioncount");
            throw null;
        }
        // The step count uses the directions list after its trailing blank entry was removed.
        textView4.setText(directionsList.size() + "\n" + getString(R.string.steps));
        String nutfacts = this.nutfacts;
        if (nutfacts == null) {
            Intrinsics.throwUninitializedPropertyAccessException("nutritionalfacts");
            throw null;
        }
        // Nutrition facts are split on <br> as they are, with no formatting and no removal of a
        // trailing blank entry.
        ArrayList nutritionList = (ArrayList) ArraysKt.toMutableList(((Collection) new Regex("<br>").split(nutfacts, 0)).toArray(new String[0]));
        View linearLayout = this.nutrifactsLinearlayout;
        if (linearLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("nutrifactsLinearlayout");
            throw null;
        }
        // The nutrition list is handed to a DispatchClickListener with code 4 and this activity.
        linearLayout.setOnClickListener(new DispatchClickListener(4, this, nutritionList));
        // Plain-text version of the recipe used for sharing.
        Ref.ObjectRef<String> shareText = new Ref.ObjectRef<>();
        // The share text starts with the recipe name, three line breaks, the ingredients heading
        // and an underline row.
        shareText.element = new StringBuilder().append(trimmedName).append("\n\n\n").append(getString(R.string.ingredients)).append("\n__________\n\n").toString();
        int size = ingredientsList.size();
        // Each ingredient is appended followed by a blank line, in list order.
        for (int i = NO_VALUE; i < size; i++) {
            shareText.element = new StringBuilder().append(shareText.element).append((String) ingredientsList.get(i)).append("\n\n").toString();
        }
        // The directions heading is separated from the last ingredient by one more line break.
        shareText.element = shareText.element + "\n" + getString(R.string.directions) + "\n__________\n\n";
        int directionsSize = directionsList.size();
        // Each direction step is appended the same way as the ingredients.
        for (int i = NO_VALUE; i < directionsSize; i++) {
            shareText.element = new StringBuilder().append(shareText.element).append((String) directionsList.get(i)).append("\n\n").toString();
        }
        // The text ends with the find_more label and a store link built from the console string
        // resource.
        shareText.element = shareText.element + "\n" + getString(R.string.find_more)
                + " : https://play.google.com/store/apps/developer?id=" + getString(R.string.console);
        View shareLayout = this.sharerecipeLinearlayout;
        if (shareLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sharerecipeLinearlayout");
            throw null;
        }
        // The listener receives the Ref holder rather than the string, so it reads
        // shareText.element when it runs.
        shareLayout.setOnClickListener(new DispatchClickListener(5, this, shareText));
        View unitChartLayout = this.unitchartLinearlayout;
        if (unitChartLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("unitchartLinearlayout");
            throw null;
        }
        // The unit chart row and the favorite icon share FavoriteDetailClickListener and differ
        // only in the integer passed, 0 here and 1 below.
        unitChartLayout.setOnClickListener(new FavoriteDetailClickListener(this, 0));
        View printLayout = this.printLinearlayout;
        if (printLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("printLinearlayout");
            throw null;
        }
        // The print handler gets the formatted name and both parsed lists, so it works on the same
        // items that are counted and shared.
        printLayout.setOnClickListener(new ClickHandler(this, trimmedName, ingredientsList, directionsList, 1));
        ImageView imageView = this.favoriteImageview;
        if (imageView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("favoriteImageview");
            throw null;
        }
        // The filled favorite icon is set on every resume, because this screen only shows recipes
        // that are already favorites.
        imageView.setImageResource(R.drawable.favrg);
        View view = this.favoriteImageview;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("favoriteImageview");
            throw null;
        }
        view.setOnClickListener(new FavoriteDetailClickListener(this, 1));
    }

}
