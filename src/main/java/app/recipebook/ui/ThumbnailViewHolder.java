/*
 * Caches the card, image and caption views of one thumbnail list item, so binding does not search
 * the layout again.
 */
package app.recipebook.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.dalnetra.cake_recipes.R;

import kotlin.jvm.internal.Intrinsics;

public final class ThumbnailViewHolder extends RecyclerView.ViewHolder {
    public final ImageView image;
    public final TextView text;
    public final CardView card;

    /**
     * The layout must contain itemcard, itemImageview and itemTextview with matching view types,
     * or construction fails.
     */
    public ThumbnailViewHolder(View view) {
        super(view);
        View cardView = view.findViewById(R.id.itemcard);
        Intrinsics.checkNotNullExpressionValue(cardView, "ItemView.findViewById(R.id.itemcard)");
        this.card = (CardView) cardView;
        View imageView = view.findViewById(R.id.itemImageview);
        Intrinsics.checkNotNullExpressionValue(imageView, "ItemView.findViewById(R.id.itemImageview)");
        this.image = (ImageView) imageView;
        View textView = view.findViewById(R.id.itemTextview);
        Intrinsics.checkNotNullExpressionValue(textView, "ItemView.findViewById(R.id.itemTextview)");
        this.text = (TextView) textView;
    }
}
