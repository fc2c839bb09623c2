/*
 * Keeps the views of one recommended-recipe card: the clickable container, the thumbnail, the
 * title and the duration. RecipeListAdapter creates it for type 0. Binding fills the two text
 * views with formatted text, loads the thumbnail through Glide, attaches the click listener to
 * layout, and hides layout when the recipe id is blocked.
 */
package app.recipebook.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalnetra.cake_recipes.R;

import kotlin.jvm.internal.Intrinsics;

public final class RecommendViewHolder extends RecyclerView.ViewHolder {

    public final ImageView thumbnail;

    public final LinearLayout layout;

    public final TextView title;

    public final TextView duration;

    /**
     * The four lookups run once per holder and each is null-checked, so the item layout must
     * define every id or construction throws.
     */
    public RecommendViewHolder(View view) {
        super(view);
        View findViewById = view.findViewById(R.id.reciperecommendLinearlayout);
        Intrinsics.checkNotNullExpressionValue(findViewById, "ItemView.findViewById(R.\u2026iperecommendLinearlayout)");
        this.layout = (LinearLayout) findViewById;
        View findViewById2 = view.findViewById(R.id.thumbnailImageview);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "ItemView.findViewById(R.id.thumbnailImageview)");
        this.thumbnail = (ImageView) findViewById2;
        View findViewById3 = view.findViewById(R.id.recipetitle);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "ItemView.findViewById(R.id.recipetitle)");
        this.title = (TextView) findViewById3;
        View findViewById4 = view.findViewById(R.id.recipeduration);
        Intrinsics.checkNotNullExpressionValue(findViewById4, "ItemView.findViewById(R.id.recipeduration)");
        this.duration = (TextView) findViewById4;
    }
}
