/*
 * Finds the views of a recommendation row once, when the holder is created: a card, a heading
 * text, a "more" text, a bottom title and a nested RecyclerView. Binding code can then set their
 * content through fields.
 */
package app.recipebook.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.dalnetra.cake_recipes.R;

import kotlin.jvm.internal.Intrinsics;

public final class VideoRecommendViewHolder extends RecyclerView.ViewHolder {
    public final CardView recommendCardView;
    public final TextView recommendHeadingTextView;
    public final TextView recommendMoreTextView;
    /**
     * This holder sets neither an adapter nor a layout manager on the nested list; binding code
     * supplies what it shows.
     */
    public final RecyclerView recommendRecyclerView;
    public final TextView bottomTitleTextView;

    public VideoRecommendViewHolder(View itemView) {
        super(itemView);
        // The headings layout is only looked up here, but the lookup still requires that id in the
        // inflated layout: the check throws if findViewById returns null, and the cast throws if
        // the view is not a LinearLayout.
        View headings = itemView.findViewById(R.id.headingsLinearlayout);
        Intrinsics.checkNotNullExpressionValue(headings, "ItemView.findViewById(R.id.headingsLinearlayout)");
        LinearLayout headingsLayout = (LinearLayout) headings;
        View recyclerView = itemView.findViewById(R.id.videorecommendRecyclerview);
        Intrinsics.checkNotNullExpressionValue(recyclerView, "ItemView.findViewById(R.\u2026deorecommendRecyclerview)");
        this.recommendRecyclerView = (RecyclerView) recyclerView;
        View headingText = itemView.findViewById(R.id.recommendheadingTextview);
        Intrinsics.checkNotNullExpressionValue(headingText, "ItemView.findViewById(R.\u2026recommendheadingTextview)");
        this.recommendHeadingTextView = (TextView) headingText;
        View moreText = itemView.findViewById(R.id.recommendmoreTextview);
        Intrinsics.checkNotNullExpressionValue(moreText, "ItemView.findViewById(R.id.recommendmoreTextview)");
        this.recommendMoreTextView = (TextView) moreText;
        View bottomTitleText = itemView.findViewById(R.id.bottomtitleTextview);
        Intrinsics.checkNotNullExpressionValue(bottomTitleText, "ItemView.findViewById(R.id.bottomtitleTextview)");
        this.bottomTitleTextView = (TextView) bottomTitleText;
        // As with the other lookups, a missing id or another view type at that id fails here,
        // during holder creation, rather than later, during binding.
        View card = itemView.findViewById(R.id.videorecommendCardview);
        Intrinsics.checkNotNullExpressionValue(card, "ItemView.findViewById(R.id.videorecommendCardview)");
        this.recommendCardView = (CardView) card;
    }
}
