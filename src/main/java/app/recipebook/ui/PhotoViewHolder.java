/*
 * Caches the four child views of a photo row (card, image, name text and report icon), so binding
 * code reaches them through fields instead of searching the view tree on every bind.
 */
package app.recipebook.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.dalnetra.cake_recipes.R;

import kotlin.jvm.internal.Intrinsics;

public final class PhotoViewHolder extends RecyclerView.ViewHolder {
    public final CardView cardView;
    public final ImageView photoImageView;
    public final TextView nameTextView;
    public final ImageView reportImageView;

    public PhotoViewHolder(View itemView) {
        super(itemView);
        // Each lookup is null-checked and then cast. A layout that lacks one of these ids, or
        // holds another view type at it, fails when the holder is created rather than later,
        // during binding.
        View photoCard = itemView.findViewById(R.id.photocard);
        Intrinsics.checkNotNullExpressionValue(photoCard, "ItemView.findViewById(R.id.photocard)");
        this.cardView = (CardView) photoCard;
        View photoImage = itemView.findViewById(R.id.photoImageview);
        Intrinsics.checkNotNullExpressionValue(photoImage, "ItemView.findViewById(R.id.photoImageview)");
        this.photoImageView = (ImageView) photoImage;
        View nameText = itemView.findViewById(R.id.nameTextview);
        Intrinsics.checkNotNullExpressionValue(nameText, "ItemView.findViewById(R.id.nameTextview)");
        this.nameTextView = (TextView) nameText;
        View reportImage = itemView.findViewById(R.id.reportImageview);
        Intrinsics.checkNotNullExpressionValue(reportImage, "ItemView.findViewById(R.id.reportImageview)");
        this.reportImageView = (ImageView) reportImage;
    }
}
