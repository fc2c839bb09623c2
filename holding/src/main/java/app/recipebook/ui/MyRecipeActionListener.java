package app.recipebook.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.dalnetra.cake_recipes.AddMyRecipeActivity;
import com.dalnetra.cake_recipes.FavoritesActivity;
import com.dalnetra.cake_recipes.MyRecipeDetailActivity;
import com.dalnetra.cake_recipes.R;

// Click handler for MyRecipeDetailActivity; the kind selects the action:
//   0 = openEditPage
//   1 = reportIssue
//   2 = openUnitChart
//   3 = toggleFavorite
//   any other = openFavorites
public final class MyRecipeActionListener implements View.OnClickListener {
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
        i8.w0_2.k(activity, "this$0");
        activity.finish();
        Intent intent = new Intent(activity, AddMyRecipeActivity.class);
        String recipeId = activity.recipeId;
        if (recipeId == null) {
            i8.w0_2.J("id");
            throw null;
        }
        intent.putExtra("id", recipeId);
        activity.startActivity(intent);
    }

    private void reportIssue() {
        int defaultIndex = MyRecipeDetailActivity.defaultIndex;
        i8.w0_2.k(activity, "this$0");
        View view = LayoutInflater.from(activity).inflate(R.layout.dialogbox_report_recipe, null);
        i8.w0_2.j(view, "factory.inflate(R.layout…gbox_report_recipe, null)");
        EditText feedbackEt = (EditText) view.findViewById(R.id.feedback);
        RadioGroup radioGroup = (RadioGroup) view.findViewById(R.id.radioGroup1);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setView(view);
        builder.setTitle(activity.getString(R.string.report_a_problem));
        ReportClickListener okListener = new ReportClickListener(radioGroup, view, activity, feedbackEt, 1);
        builder.setPositiveButton(R.string.report, okListener);
        builder.show();
    }

    private void openUnitChart() {
        int defaultIndex = MyRecipeDetailActivity.defaultIndex;
        i8.w0_2.k(activity, "this$0");
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setView(LayoutInflater.from(activity).inflate(R.layout.dialogbox_unitchart, null));
        builder.show();
    }

    private void toggleFavorite() {
        int defaultIndex = MyRecipeDetailActivity.defaultIndex;
        i8.w0_2.k(activity, "this$0");
        RecipeDatabaseHelper recipeDatabaseHelper = activity.recipeDb;
        if (recipeDatabaseHelper == null) {
            i8.w0_2.J("db");
            throw null;
        }
        String recipeId = activity.recipeId;
        if (recipeId == null) {
            i8.w0_2.J("id");
            throw null;
        }
        b7.m_2 snackbar;

        if (recipeDatabaseHelper.countRecipe(Integer.parseInt(recipeId)) > 0) {
            activity.getFavoriteImage().setImageResource(R.drawable.favr);
            RecipeDatabaseHelper db2 = activity.recipeDb;
            if (db2 == null) {
                i8.w0_2.J("db");
                throw null;
            }
            String id = activity.recipeId;
            if (id == null) {
                i8.w0_2.J("id");
                throw null;
            }
            db2.deleteRecipe(Integer.parseInt(id));

            StringBuilder urlBuilder = new StringBuilder("https://appbackend.example/");
            urlBuilder.append(activity.getString(R.string.hbrecipes2));
            urlBuilder.append("/commoncodes/myrecipefavoriteminus.php?recipeid=");
            String id2 = activity.recipeId;
            if (id2 == null) {
                i8.w0_2.J("id");
                throw null;
            }
            urlBuilder.append(id2);
            activity.fetchUrl(urlBuilder.toString());

            View parentLayout = activity.parentLayout;
            if (parentLayout == null) {
                i8.w0_2.J("parentLayout");
                throw null;
            }
            String message = activity.getString(R.string.favoriteremoved);
            snackbar = b7.m_2.f(parentLayout, message, -1);
        } else {
            activity.getFavoriteImage().setImageResource(R.drawable.favrg);
            RecipeDatabaseHelper db3 = activity.recipeDb;
            if (db3 == null) {
                i8.w0_2.J("db");
                throw null;
            }
            String id3 = activity.recipeId;
            if (id3 == null) {
                i8.w0_2.J("id");
                throw null;
            }
            int recipeIdInt = Integer.parseInt(id3);
            String recipeName = activity.unusedStringL;
            if (recipeName == null) {
                i8.w0_2.J("recipename");
                throw null;
            }
            String imageUrl = activity.unusedStringM;
            if (imageUrl == null) {
                i8.w0_2.J("imageurl");
                throw null;
            }
            String duration = activity.unusedStringP;
            if (duration == null) {
                i8.w0_2.J("duration");
                throw null;
            }
            String rawIngredients = activity.unusedStringO;
            if (rawIngredients == null) {
                i8.w0_2.J("ingredients");
                throw null;
            }
            String ingredients = "<br> ".concat(rawIngredients);
            StringBuilder b2 = new StringBuilder("<br> ");
            String rawDirections = activity.unusedStringN;
            if (rawDirections == null) {
                i8.w0_2.J("directions");
                throw null;
            }
            String brTag = "<br>";
            String directions = r.h_2.b(b2, rawDirections, brTag);
            String yieldVal = activity.unusedStringQ;
            if (yieldVal == null) {
                i8.w0_2.J("servings");
                throw null;
            }
            String calories = activity.calories;
            if (calories == null) {
                i8.w0_2.J("calories");
                throw null;
            }
            String nutrition = activity.unusedStringS;
            if (nutrition == null) {
                i8.w0_2.J("nutritionalfacts");
                throw null;
            }
            db3.insertRecipe(recipeIdInt, recipeName, imageUrl, duration, ingredients, directions, yieldVal, calories, nutrition);

            Settings.Secure.getString(activity.getContentResolver(), "android_id");
            StringBuilder urlBuilder = new StringBuilder("https://appbackend.example/");
            urlBuilder.append(activity.getString(R.string.hbrecipes2));
            urlBuilder.append("/commoncodes/myrecipefavoriteadd.php?recipeid=");
            String id4 = activity.recipeId;
            if (id4 == null) {
                i8.w0_2.J("id");
                throw null;
            }
            urlBuilder.append(id4);
            activity.fetchUrl(urlBuilder.toString());

            View parentLayout = activity.parentLayout;
            if (parentLayout == null) {
                i8.w0_2.J("parentLayout");
                throw null;
            }
            String message = activity.getString(R.string.favoriteadded);
            snackbar = b7.m_2.f(parentLayout, message, -1);
            String viewAll = activity.getString(R.string.favviewall);
            MyRecipeActionListener viewListener = new MyRecipeActionListener(activity, 4);
            snackbar.g(viewAll, viewListener);
        }
        snackbar.h();
    }

    private void openFavorites() {
        int defaultIndex = MyRecipeDetailActivity.defaultIndex;
        i8.w0_2.k(activity, "this$0");
        Intent favoritesIntent = new Intent(activity, FavoritesActivity.class);
        activity.startActivity(favoritesIntent);
    }
}
