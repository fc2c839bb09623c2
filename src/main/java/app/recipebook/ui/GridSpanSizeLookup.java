/*
 * Gives each position in a videos-screen GridLayoutManager its span width. Position 0 takes the
 * span count read from the grid_screen_size_finder integer resource, which can differ per device
 * configuration. All other items take one span.
 */
package app.recipebook.ui;

import androidx.recyclerview.widget.GridLayoutManager;

import com.dalnetra.cake_recipes.R;
import com.dalnetra.cake_recipes.VideosActivity;

// The first item spans the whole row.
public final class GridSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final VideosActivity activity;

    public GridSpanSizeLookup(VideosActivity videosActivity) {
        this.activity = videosActivity;
    }

    @Override
    public final int getSpanSize(int position) {
        return position == 0 ? this.activity.getResources().getInteger(R.integer.grid_screen_size_finder) : 1;
    }
}
