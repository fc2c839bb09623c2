/*
 * Finishes the search screen when its SearchView is closed.
 */
package app.recipebook.ui;

import android.app.Activity;
import android.widget.SearchView;

import com.dalnetra.cake_recipes.SearchActivity;

import kotlin.jvm.internal.Intrinsics;

public final class SearchCloseListener implements SearchView.OnCloseListener {
    public final SearchActivity activity;

    public SearchCloseListener(SearchActivity searchActivity) {
        this.activity = searchActivity;
    }

    @Override
    public final boolean onClose() {

        int defaultValue = SearchActivity.defaultValue;

        Activity activity = this.activity;

        Intrinsics.checkNotNullParameter(activity, "this$0");
        activity.finish();
        // Returning false also lets SearchView run its default close handling.
        return false;
    }
}
