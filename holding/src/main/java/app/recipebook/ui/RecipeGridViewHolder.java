package app.recipebook.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.f1_2;

import com.dalnetra.cake_recipes.R;

import i8.w0_2;

/**
 * Holds the views of one recipe grid card; every id below must exist in the inflated layout with
 * the cast type.
 */
public final class RecipeGridViewHolder extends f1_2 {
    public final CardView cardView;
    public final TextView nameTextView;
    public final ImageView imageView;

    public final TextView favoritesTextView;
    public final TextView calorieTextView;
    public final TextView durationTextView;
    public RecipeGridViewHolder(View view) {
        super(view);

        View gridCard = view.findViewById(R.id.griditemcard);
        w0_2.j(gridCard, "ItemView.findViewById(R.id.griditemcard)");
        this.cardView = (CardView) gridCard;

        View image = view.findViewById(R.id.image);
        w0_2.j(image, "ItemView.findViewById(R.id.image)");
        this.imageView = (ImageView) image;

        View recipeName = view.findViewById(R.id.recipename);
        w0_2.j(recipeName, "ItemView.findViewById(R.id.recipename)");
        this.nameTextView = (TextView) recipeName;

        View gridCalorie = view.findViewById(R.id.gridcalorie);
        w0_2.j(gridCalorie, "ItemView.findViewById(R.id.gridcalorie)");
        this.calorieTextView = (TextView) gridCalorie;

        View gridDuration = view.findViewById(R.id.gridduration);
        w0_2.j(gridDuration, "ItemView.findViewById(R.id.gridduration)");
        this.durationTextView = (TextView) gridDuration;

        View gridFavorites = view.findViewById(R.id.gridfavorites);
        w0_2.j(gridFavorites, "ItemView.findViewById(R.id.gridfavorites)");
        this.favoritesTextView = (TextView) gridFavorites;
    }
}
