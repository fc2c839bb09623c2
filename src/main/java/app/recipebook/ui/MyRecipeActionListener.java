/*
 * Click handler for a user recipe's detail screen, with each instance bound to one action by its
 * kind. The actions read state directly from MyRecipeDetailActivity's fields, and each such read
 * throws if the field was never set, so the activity must have loaded its recipe before a click.
 * Toggling a favorite keeps three things in step: the favorite icon, the local favorites table in
 * RecipeDatabaseHelper, and a server request sent through the activity's fetchUrl. Adding a
 * favorite shows a Snackbar whose action is a new kind-4 listener.
 */
package app.recipebook.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.google.android.material.snackbar.Snackbar;
import com.dalnetra.cake_recipes.AddMyRecipeActivity;
import com.dalnetra.cake_recipes.FavoritesActivity;
import com.dalnetra.cake_recipes.MyRecipeDetailActivity;
import com.dalnetra.cake_recipes.R;

import kotlin.jvm.internal.Intrinsics;

// Click handler for MyRecipeDetailActivity; the kind selects the action:
//   0 = openEditPage
//   1 = reportIssue
//   2 = openUnitChart
//   3 = toggleFavorite
//   any other = openFavorites
public final class MyRecipeActionListener implements View.OnClickListener {
    /**
     * Chooses the action; any value other than 0 to 3 falls through to the favorites screen.
     */
    public final int kind;
    public final MyRecipeDetailActivity activity;

    public MyRecipeActionListener(MyRecipeDetailActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0: openEditPage(); return;
            case 1: reportIssue(); return;
            case 2: openUnitChart(); return;
            case 3: toggleFavorite(); return;
            default: openFavorites(); return;
        }
    }

    private void openEditPage() {
        int defaultIndex = MyRecipeDetailActivity.defaultIndex;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        // The detail screen finishes first, so it does not stay beneath the editor in the back
        // stack.
        activity.finish();
        Intent intent = new Intent(activity, AddMyRecipeActivity.class);
        String recipeId = activity.id;
        if (recipeId == null) {
            Intrinsics.throwUninitializedPropertyAccessException("id");
            throw null;
        }
        // The editor receives the recipe id under the key "id".
        intent.putExtra("id", recipeId);
        activity.startActivity(intent);
    }

    private void reportIssue() {
        int defaultIndex = MyRecipeDetailActivity.defaultIndex;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        // Inflated with no parent because the dialog supplies its own container.
        View view = LayoutInflater.from(activity).inflate(R.layout.dialogbox_report_recipe, null);
        Intrinsics.checkNotNullExpressionValue(view, "factory.inflate(R.layout…gbox_report_recipe, null)");
        EditText feedbackEt = (EditText) view.findViewById(R.id.feedback);
        RadioGroup radioGroup = (RadioGroup) view.findViewById(R.id.radioGroup1);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setView(view);
        builder.setTitle(activity.getString(R.string.report_a_problem));
        // The radio group, feedback field and dialog view are handed to the report listener along
        // with kind 1, so the user's choice and text are available when the positive button is
        // pressed.
        ReportClickListener okListener = new ReportClickListener(radioGroup, view, activity, feedbackEt, 1);
        builder.setPositiveButton(R.string.report, okListener);
        builder.show();
    }

    private void openUnitChart() {
        int defaultIndex = MyRecipeDetailActivity.defaultIndex;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        // The unit chart is a fixed layout shown in a dialog with no buttons.
        builder.setView(LayoutInflater.from(activity).inflate(R.layout.dialogbox_unitchart, null));
        builder.show();
    }

    private void toggleFavorite() {
        int defaultIndex = MyRecipeDetailActivity.defaultIndex;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        RecipeDatabaseHelper recipeDatabaseHelper = activity.db;
        if (recipeDatabaseHelper == null) {
            Intrinsics.throwUninitializedPropertyAccessException("db");
            throw null;
        }
        String recipeId = activity.id;
        if (recipeId == null) {
            Intrinsics.throwUninitializedPropertyAccessException("id");
            throw null;
        }
        Snackbar snackbar;

        // A count above zero means the recipe is already a favorite, so this click removes it;
        // otherwise it adds it. Integer.parseInt throws NumberFormatException if the id is not a
        // decimal integer.
        if (recipeDatabaseHelper.countRecipe(Integer.parseInt(recipeId)) > 0) {
            // The icon is switched before the database change, so it already shows the new state
            // if a later step throws.
            activity.getFavoriteImageview().setImageResource(R.drawable.favr);
            RecipeDatabaseHelper db2 = activity.db;
            if (db2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("db");
                throw null;
            }
            String id = activity.id;
            if (id == null) {
                Intrinsics.throwUninitializedPropertyAccessException("id");
                throw null;
            }
            db2.deleteRecipe(Integer.parseInt(id));

            // The server is told about the removal by recipe id; the middle path segment comes
            // from a string resource.
            StringBuilder urlBuilder = new StringBuilder("https://appbackend.example/");
            urlBuilder.append(activity.getString(R.string.hbrecipes2));
            urlBuilder.append("/commoncodes/myrecipefavoriteminus.php?recipeid=");
            String id2 = activity.id;
            if (id2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("id");
                throw null;
            }
            urlBuilder.append(id2);
            activity.fetchUrl(urlBuilder.toString());

            View parentLayout = activity.parentLayout;
            if (parentLayout == null) {
                Intrinsics.throwUninitializedPropertyAccessException("parentLayout");
                throw null;
            }
            String message = activity.getString(R.string.favoriteremoved);
            snackbar = Snackbar.make(parentLayout, message, Snackbar.LENGTH_SHORT);
        } else {
            activity.getFavoriteImageview().setImageResource(R.drawable.favrg);
            RecipeDatabaseHelper db3 = activity.db;
            if (db3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("db");
                throw null;
            }
            String id3 = activity.id;
            if (id3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("id");
                throw null;
            }
            int recipeIdInt = Integer.parseInt(id3);
            String recipeName = activity.recipename;
            if (recipeName == null) {
                Intrinsics.throwUninitializedPropertyAccessException("recipename");
                throw null;
            }
            String imageUrl = activity.imageUrl;
            if (imageUrl == null) {
                Intrinsics.throwUninitializedPropertyAccessException("imageurl");
                throw null;
            }
            String duration = activity.duration;
            if (duration == null) {
                Intrinsics.throwUninitializedPropertyAccessException("duration");
                throw null;
            }
            String rawIngredients = activity.ingredients;
            if (rawIngredients == null) {
                Intrinsics.throwUninitializedPropertyAccessException("ingredients");
                throw null;
            }
            // Ingredients are stored with a leading "<br> ", and directions with a leading "<br> "
            // and a trailing "<br>", so "Mix well" is stored as "<br> Mix well<br>".
            String ingredients = "<br> ".concat(rawIngredients);
            StringBuilder b2 = new StringBuilder("<br> ");
            String rawDirections = activity.directions;
            if (rawDirections == null) {
                Intrinsics.throwUninitializedPropertyAccessException("directions");
                throw null;
            }
            String brTag = "<br>";
            String directions = b2.append(rawDirections).append(brTag).toString();
            String yieldVal = activity.servings;
            if (yieldVal == null) {
                Intrinsics.throwUninitializedPropertyAccessException("servings");
                throw null;
            }
            String calories = activity.calories;
            if (calories == null) {
                Intrinsics.throwUninitializedPropertyAccessException("calories");
                throw null;
            }
            String nutrition = activity.nutritionalfacts;
            if (nutrition == null) {
                Intrinsics.throwUninitializedPropertyAccessException("nutritionalfacts");
                throw null;
            }
            // The argument order follows insertRecipe: id, name, image URL, duration, ingredients,
            // directions, servings, calories, nutritional facts.
            db3.insertRecipe(recipeIdInt, recipeName, imageUrl, duration, ingredients, directions, yieldVal, calories, nutrition);

            Settings.Secure.getString(activity.getContentResolver(), "android_id");
            StringBuilder urlBuilder = new StringBuilder("https://appbackend.example/");
            urlBuilder.append(activity.getString(R.string.hbrecipes2));
            // The add request mirrors the removal request and differs only in its script name.
            urlBuilder.append("/commoncodes/myrecipefavoriteadd.php?recipeid=");
            String id4 = activity.id;
            if (id4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("id");
                throw null;
            }
            urlBuilder.append(id4);
            activity.fetchUrl(urlBuilder.toString());

            View parentLayout = activity.parentLayout;
            if (parentLayout == null) {
                Intrinsics.throwUninitializedPropertyAccessException("parentLayout");
                throw null;
            }
            String message = activity.getString(R.string.favoriteadded);
            snackbar = Snackbar.make(parentLayout, message, Snackbar.LENGTH_SHORT);
            String viewAll = activity.getString(R.string.favviewall);
            // Kind 4 reaches the default branch, so the Snackbar action opens the favorites
            // screen.
            MyRecipeActionListener viewListener = new MyRecipeActionListener(activity, 4);
            snackbar.setAction(viewAll, viewListener);
        }
        // Both branches assign snackbar, so exactly one message appears per toggle.
        snackbar.show();
    }

    private void openFavorites() {
        int defaultIndex = MyRecipeDetailActivity.defaultIndex;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        // This screen is not finished, so going back from favorites returns here.
        Intent favoritesIntent = new Intent(activity, FavoritesActivity.class);
        activity.startActivity(favoritesIntent);
    }
}
