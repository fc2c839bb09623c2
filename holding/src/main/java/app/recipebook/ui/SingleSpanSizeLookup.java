package app.recipebook.ui;

// The first item takes spanCount columns; every other item takes one column.
public final class SingleSpanSizeLookup extends androidx.recyclerview.widget.u_2 {
    public final int spanCount;

    public SingleSpanSizeLookup(int spanCount) {
        this.spanCount = spanCount;
    }

    @Override
    public int c(int position) {
        return position == 0 ? spanCount : 1;
    }
}
