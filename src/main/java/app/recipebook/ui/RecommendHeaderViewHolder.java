/*
 * Looks up the views of a recommendation row once, when the holder is created, so that binding
 * code can reach the nested video list, the heading and the "more" text without searching the
 * layout again. Each lookup is checked with checkNotNullExpressionValue, so a layout missing one
 * of these ids fails here with a NullPointerException, not later while binding.
 */
package app.recipebook.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalnetra.cake_recipes.R;

import kotlin.jvm.internal.Intrinsics;

/**
 * Holds the views of the recommendation row: the recommended video list,
 * the heading text and the "more" text.
 */
public final class RecommendHeaderViewHolder extends RecyclerView.ViewHolder {
    public final TextView recommendHeading;
    public final RecyclerView recommendList;
    public final TextView recommendMore;

    public RecommendHeaderViewHolder(View ItemView) {
        super(ItemView);
        View viewFindViewById = ItemView.findViewById(R.id.headingsLinearlayout);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById, "ItemView.findViewById(R.id.headingsLinearlayout)");
        LinearLayout headingsLayout = (LinearLayout) viewFindViewById;
        View viewFindViewById2 = ItemView.findViewById(R.id.videorecommendRecyclerview);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById2, "ItemView.findViewById(R.…deorecommendRecyclerview)");
        // recommendList is a RecyclerView nested inside this row, so this one item of the outer
        // list holds its own scrolling list of videos.
        this.recommendList = (RecyclerView) viewFindViewById2;
        View viewFindViewById3 = ItemView.findViewById(R.id.recommendheadingTextview);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById3, "ItemView.findViewById(R.…recommendheadingTextview)");
        this.recommendHeading = (TextView) viewFindViewById3;
        View viewFindViewById4 = ItemView.findViewById(R.id.recommendmoreTextview);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById4, "ItemView.findViewById(R.id.recommendmoreTextview)");
        this.recommendMore = (TextView) viewFindViewById4;
    }
}
