package app.recipebook.ui;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalnetra.cake_recipes.GridActivity;
import com.dalnetra.cake_recipes.SearchActivity;

// Scroll listener that loads the next page of a recipe list: kind 1 GridActivity, any other kind
// SearchActivity.
public final class GridScrollListener extends RecyclerView.OnScrollListener {
    public final int type;
    public final AppCompatActivity activity;
    // Search pages are counted here, per search URL.
    public String searchUrl;
    public int page;
    // Grid items held when the last page was asked for.
    public int requestedAt;

    public GridScrollListener(AppCompatActivity activity, int type) {
        super();
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        switch (type) {
            case 1: {
                GridActivity owner = (GridActivity) activity;
                GridLayoutManager manager = owner.layoutManager;
                owner.setItemCount(manager.getItemCount());
                int lastVisible = manager.findLastVisibleItemPosition();
                // The next page loads when the item count is at most columnCount plus the last
                // visible position, and no page is loading.
                // A page that added no recipes (the empty page after the last one) ends the paging.
                if (owner.getPage() > 0 && !owner.getDataLoaded() && owner.getItems().size() == requestedAt) {
                    return;
                }
                if (!owner.getDataLoaded() && owner.getItemCount() <= owner.getColumnCount() + lastVisible) {
                    requestedAt = owner.getItems().size();
                    owner.setPage(owner.getPage() + 1);
                    String pageUrl = owner.urlString + "&page=" + owner.getPage();
                    owner.setDataLoaded(true);
                    // A cached page shows at once; the page is fetched either way.
                    if (owner.database.countOfflineEntries(pageUrl) > 0) {
                        owner.progressBar.setVisibility(View.GONE);
                        owner.parseItems(owner.database.getOfflineResponse(pageUrl));
                        owner.adapter.notifyDataSetChanged();
                        owner.setDataLoaded(false);
                    } else {
                        owner.progressBar.setVisibility(View.VISIBLE);
                    }
                    owner.fetchPage(1, pageUrl);
                }
                return;
            }
            default: {
                SearchActivity owner = (SearchActivity) activity;
                // A new search starts counting its pages again.
                if (!owner.urlString0.equals(searchUrl)) {
                    searchUrl = owner.urlString0;
                    page = 0;
                    owner.setLastReached(false);
                }
                GridLayoutManager manager = owner.gridLayoutManager;
                int total = manager.getItemCount();
                int lastVisible = manager.findLastVisibleItemPosition();
                // A next page that added no recipes ends the paging of this search.
                if (page > 0 && !owner.getFirstRun() && total == owner.getPreviousSize()) {
                    owner.setLastReached(true);
                }
                // Only a first page longer than fixedLimit is paged on.
                if (!owner.getFirstRun() && !owner.isLastReached() && total > owner.getFixedLimit() && total <= owner.getFixedLimit() + lastVisible) {
                    page++;
                    String pageUrl = searchUrl + "&page=" + page;
                    owner.setFirstRun(true);
                    if (owner.db.countOfflineEntries(pageUrl) > 0) {
                        owner.parseRecipes(owner.db.getOfflineResponse(pageUrl));
                        owner.adapter.notifyDataSetChanged();
                        owner.setFirstRun(false);
                    }
                    owner.fetchPage(1, pageUrl);
                }
                return;
            }
        }
    }
}
