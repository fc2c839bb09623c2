package app.recipebook.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.f1_2;

import com.dalnetra.cake_recipes.R;

import i8.w0_2;

/**
 * Each lookup throws if its view id is missing from the item layout, so the layout and these ids
 * must stay in step.
 */
public final class PhotoViewHolder extends f1_2 {
    public final CardView cardView;
    public final ImageView photoImageView;
    public final TextView nameTextView;
    public final ImageView reportImageView;

    public PhotoViewHolder(View itemView) {
        super(itemView);
        View photoCard = itemView.findViewById(R.id.photocard);
        w0_2.j(photoCard, "ItemView.findViewById(R.id.photocard)");
        this.cardView = (CardView) photoCard;
        View photoImage = itemView.findViewById(R.id.photoImageview);
        w0_2.j(photoImage, "ItemView.findViewById(R.id.photoImageview)");
        this.photoImageView = (ImageView) photoImage;
        View nameText = itemView.findViewById(R.id.nameTextview);
        w0_2.j(nameText, "ItemView.findViewById(R.id.nameTextview)");
        this.nameTextView = (TextView) nameText;
        View reportImage = itemView.findViewById(R.id.reportImageview);
        w0_2.j(reportImage, "ItemView.findViewById(R.id.reportImageview)");
        this.reportImageView = (ImageView) reportImage;
    }
}
