package app.recipebook.ui;

import androidx.recyclerview.widget.GridLayoutManager;

import com.dalnetra.cake_recipes.RecipeStoreActivity;

// Position zero and the position after each of the activity's four item groups take
// defaultSpan columns; every other item takes one column.
public final class StoreSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final RecipeStoreActivity activity;
    public final int defaultSpan;

    public StoreSpanSizeLookup(RecipeStoreActivity activity, int defaultSpan) {
        this.activity = activity;
        this.defaultSpan = defaultSpan;
    }

    @Override
    public int getSpanSize(int position) {
        // Each of the four groups is preceded by a full-width header, and one more full-width row
        // follows the last group. Header k sits after the earlier groups plus k earlier rows.
        // Example: vegetableCount 4 and fruitCount 3 give full-width rows at 0, 5 and 9. The
        // counts are read on every call.
        return (position == 0
                || position == activity.vegetableCount + 1
                || position == activity.vegetableCount + activity.fruitCount + 2
                || position == activity.vegetableCount + activity.fruitCount + activity.nonVegCount + 3
                || position == activity.vegetableCount + activity.fruitCount + activity.nonVegCount + activity.otherCount + 4)
                ? defaultSpan
                : 1;
    }
}
