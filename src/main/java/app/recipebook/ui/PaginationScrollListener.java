/*
 * Loads the next page of a video list when the user scrolls near its end. The type picks the host:
 * 0 is a VideoGridActivity and any other value is a VideosActivity. Each branch compares the item
 * count with the last visible position plus a lookahead. When the host is not already loading, it
 * increments the host's page, sets the host's loading flag and shows a cached response for that
 * page URL if the host's database has one. Both branches then ask the host to fetch the page from
 * the network.
 */
package app.recipebook.ui;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalnetra.cake_recipes.VideoGridActivity;
import com.dalnetra.cake_recipes.VideosActivity;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

// Scroll listener for pagination
public final class PaginationScrollListener extends RecyclerView.OnScrollListener {
    public final int type;
    public final AppCompatActivity activity;
    /**
     * Held as Serializable but cast to String when page URLs are built, so it must be a String.
     * The page goes after "&page=", so the base needs its own query string for the result to parse
     * as one.
     */
    public final Serializable baseUrl;
    public PaginationScrollListener(AppCompatActivity activity, Serializable baseUrl, int type) {
        super();
        this.type = type;
        this.activity = activity;
        this.baseUrl = baseUrl;
    }
    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        int type = this.type;
        Serializable baseUrl = this.baseUrl;
        AppCompatActivity host = this.activity;
        switch (type) {
            case 0:
                Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
                VideoGridActivity owner2 = (VideoGridActivity) host;
                GridLayoutManager manager2 = owner2.layoutManager;
                if (manager2 != null) {
                    owner2.itemCount = manager2.getItemCount();
                    LinearLayoutManager layoutManager = owner2.layoutManager;
                    if (layoutManager != null) {
                        int findLastVisibleItemPosition2 = layoutManager.findLastVisibleItemPosition();
                        // Example: 40 items, last visible position 37 and columnCount 3 give 40 <=
                        // 40, so the next page loads; at position 36 it waits. The isLoading check
                        // stops repeated scroll events from starting the same page again.
                        if (!owner2.isLoading && owner2.itemCount <= owner2.columnCount + findLastVisibleItemPosition2) {
                            // The page is incremented before the URL is built, so a page of 1
                            // produces "&page=2".
                            owner2.page++;
                            StringBuilder sb3 = new StringBuilder();
                            sb3.append((String) baseUrl);
                            sb3.append("&page=");
                            sb3.append(owner2.page);
                            String pageUrl2 = sb3.toString();
                            // Set before any loading so scroll events during this work don't
                            // trigger the same page.
                            owner2.isLoading = true;
                            // When a response for this exact URL is stored, it is parsed and shown
                            // at once with the progress bar hidden (8 is View.GONE), and the flag
                            // is cleared. Without one, the bar is shown (0 is View.VISIBLE) and
                            // the flag stays set.
                            if (owner2.getDatabase().countOfflineEntries(pageUrl2) > 0) {
                                owner2.getProgressBar().setVisibility(8);
                                owner2.parseVideos(owner2.getDatabase().getOfflineResponse(pageUrl2));
                                RecyclerView.Adapter adapter2 = owner2.adapter;
                                if (adapter2 != null) {
                                    adapter2.notifyDataSetChanged();
                                    owner2.isLoading = false;
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                                    throw null;
                                }
                            } else {
                                owner2.getProgressBar().setVisibility(0);
                            }
                            // Runs in both cases, so a cached page is shown first and then
                            // requested again.
                            owner2.fetchVideos(1, pageUrl2);
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("gridLayoutManager");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("gridLayoutManager");
                    throw null;
                }
                return;
            default:
                Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
                VideosActivity owner = (VideosActivity) host;
                GridLayoutManager manager = owner.gridLayoutManager;
                if (manager != null) {
                    owner.itemCount = manager.getItemCount();
                    LinearLayoutManager gridLayoutManager = owner.gridLayoutManager;
                    if (gridLayoutManager != null) {
                        int findLastVisibleItemPosition = gridLayoutManager.findLastVisibleItemPosition();
                        // The same threshold rule as in the grid branch, using GRID_SPAN as the
                        // lookahead.
                        if (!owner.dataLoaded && owner.itemCount <= owner.getGRID_SPAN() + findLastVisibleItemPosition) {
                            owner.page++;
                            StringBuilder sb = new StringBuilder();
                            sb.append((String) baseUrl);
                            sb.append("&page=");
                            sb.append(owner.page);
                            String pageUrl = sb.toString();
                            // dataLoaded takes the place of isLoading here and is true while a
                            // page is in progress.
                            owner.dataLoaded = true;
                            // Same cache-first handling as the grid branch, followed by the
                            // network fetch in both cases.
                            if (owner.getDatabase().countOfflineEntries(pageUrl) > 0) {
                                owner.getProgressBar().setVisibility(8);
                                owner.parseItems(0, owner.getDatabase().getOfflineResponse(pageUrl));
                                RecyclerView.Adapter adapter = owner.adapter;
                                if (adapter != null) {
                                    adapter.notifyDataSetChanged();
                                    owner.dataLoaded = false;
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                                    throw null;
                                }
                            } else {
                                owner.getProgressBar().setVisibility(0);
                            }
                            owner.fetchFeed(1, pageUrl);
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("gridLayoutManager");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("gridLayoutManager");
                    throw null;
                }
                return;
        }
    }
}
