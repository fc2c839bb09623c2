package app.recipebook.ui;

import androidx.recyclerview.widget.GridLayoutManager;

// The first item takes spanCount columns; every other item takes one column.
public final class SingleSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final int spanCount;

    public SingleSpanSizeLookup(int spanCount) {
        this.spanCount = spanCount;
    }

    @Override
    public int getSpanSize(int position) {
        // With spanCount 3, item 0 fills a whole row and the remaining items sit three to a row.
        return position == 0 ? spanCount : 1;
    }
}
