/*
 * Applies a sort choice from the grid screen's popup menu: relevance stores sortorder 0, favorites
 * 1 and latest 2 through the shared editor. It then finishes the current GridActivity and starts a
 * new one with the same url, pageTitle, sortable and paging extras. Any other menu item changes
 * nothing.
 */
package app.recipebook.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.MenuItem;
import android.widget.PopupMenu;

import com.dalnetra.cake_recipes.GridActivity;
import com.dalnetra.cake_recipes.R;

public final class SortMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
    /**
     * The caller supplies the editor; putInt and commit here write to whichever preferences file
     * it belongs to.
     */
    public final SharedPreferences.Editor editor;
    public final GridActivity activity;

    public SortMenuItemClickListener(SharedPreferences.Editor editor, GridActivity activity) {
        this.editor = editor;
        this.activity = activity;


    }

    // Stores the chosen sort order and restarts the grid with the same extras
    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        final SharedPreferences.Editor editor;
        final GridActivity activity = this.activity;
        final Intent intent;
        if (item.getItemId() == R.id.relevanceButton) {
            editor = this.editor;
            editor.putInt("sortorder", 0);
            // commit writes to storage synchronously, so the new order is saved before the
            // activity is finished and restarted.
            editor.commit();
            // finish comes before startActivity, but the extras are read from the finishing
            // activity's fields, which can still be read after finish.
            activity.finish();
            intent = new Intent(activity, GridActivity.class);
            intent.putExtra("url", activity.urlRealString);
            intent.putExtra("pageTitle", activity.pageTitle);
            intent.putExtra("sortable", activity.sortable);
            intent.putExtra("paging", activity.paging);
            activity.startActivity(intent);
        } else if (item.getItemId() == R.id.favoritesButton) {
            editor = this.editor;
            editor.putInt("sortorder", 1);
            editor.commit();
            activity.finish();
            intent = new Intent(activity, GridActivity.class);
            intent.putExtra("url", activity.urlRealString);
            intent.putExtra("pageTitle", activity.pageTitle);
            intent.putExtra("sortable", activity.sortable);
            intent.putExtra("paging", activity.paging);
            activity.startActivity(intent);
        } else if (item.getItemId() == R.id.latestButton) {
            editor = this.editor;
            editor.putInt("sortorder", 2);
            editor.commit();
            activity.finish();
            intent = new Intent(activity, GridActivity.class);
            intent.putExtra("url", activity.urlRealString);
            intent.putExtra("pageTitle", activity.pageTitle);
            intent.putExtra("sortable", activity.sortable);
            intent.putExtra("paging", activity.paging);
            activity.startActivity(intent);
        }

        // Returns true for every item, unmatched ones included, so the click is always reported as
        // handled.
        return true;
    }
}
