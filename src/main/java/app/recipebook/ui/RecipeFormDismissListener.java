/*
 * When the nutrition dialog closes, gathers the eight nutrition inputs of AddMyRecipeActivity into
 * one string and stores it in the activity's nutriPlaceholder field. Values keep a fixed order
 * separated by HTML line breaks: fat, saturated fat, cholesterol, sodium, carbohydrates, fibre,
 * sugars, protein. A reader of the field can therefore find each value by its position.
 */
package app.recipebook.ui;

import android.content.DialogInterface;

import com.dalnetra.cake_recipes.AddMyRecipeActivity;

import kotlin.jvm.internal.Intrinsics;

public final class RecipeFormDismissListener implements DialogInterface.OnDismissListener {
    public final AddMyRecipeActivity activity;

    public RecipeFormDismissListener(AddMyRecipeActivity addMyRecipeActivity) {
        this.activity = addMyRecipeActivity;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        int defaultValue = AddMyRecipeActivity.DEFAULT_VALUE;
        AddMyRecipeActivity this$0 = this.activity;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // An empty field becomes '-' so every position stays filled. Text is kept as typed and is
        // not parsed as a number.
        String fat = this$0.getFatInput().getText().toString().length() == 0 ? "-" : this$0.getFatInput().getText().toString();
        String saturatedFat = this$0.getSaturatedFatInput().getText().toString().length() == 0 ? "-" : this$0.getSaturatedFatInput().getText().toString();
        String cholesterol = this$0.getCholesterolInput().getText().toString().length() == 0 ? "-" : this$0.getCholesterolInput().getText().toString();
        String sodium = this$0.getSodiumInput().getText().toString().length() == 0 ? "-" : this$0.getSodiumInput().getText().toString();
        String carbs = this$0.getCarbsInput().getText().toString().length() == 0 ? "-" : this$0.getCarbsInput().getText().toString();
        String fiber = this$0.getFiberInput().getText().toString().length() == 0 ? "-" : this$0.getFiberInput().getText().toString();
        String sugars = this$0.getSugarsInput().getText().toString().length() == 0 ? "-" : this$0.getSugarsInput().getText().toString();
        String protein = this$0.getProteinInput().getText().toString().length() == 0 ? "-" : this$0.getProteinInput().getText().toString();
        // Example: fat '5', protein '3' and the rest empty gives
        // '5<br>-<br>-<br>-<br>-<br>-<br>-<br>3'. This runs on every dismiss, so each close
        // overwrites the earlier value.
        this$0.nutriPlaceholder = new StringBuilder().append(fat).append("<br>").append(saturatedFat).append("<br>")
                .append(cholesterol).append("<br>").append(sodium).append("<br>").append(carbs).append("<br>")
                .append(fiber).append("<br>").append(sugars).append("<br>").append(protein).toString();
    }
}
