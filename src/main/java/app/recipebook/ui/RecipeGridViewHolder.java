/*
 * Finds the card, image, recipe name, calorie, duration and favourites views of a recipe grid cell
 * once, when the holder is created, and keeps them in fields for binding code to fill.
 */
package app.recipebook.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.dalnetra.cake_recipes.R;

import kotlin.jvm.internal.Intrinsics;

public final class RecipeGridViewHolder extends RecyclerView.ViewHolder {
    public final CardView cardView;
    public final TextView nameTextView;
    public final ImageView imageView;

    /**
     * These text views only hold references; this class sets no text or images, which is left to
     * whatever binds the holder.
     */
    public final TextView favoritesTextView;
    public final TextView calorieTextView;
    public final TextView durationTextView;
    public RecipeGridViewHolder(View view) {
        super(view);

        // Each lookup is null-checked and then cast. A layout missing one of these six ids, or
        // holding another view type there, throws when the holder is built, not later, during
        // binding.
        View gridCard = view.findViewById(R.id.griditemcard);
        Intrinsics.checkNotNullExpressionValue(gridCard, "ItemView.findViewById(R.id.griditemcard)");
        this.cardView = (CardView) gridCard;

        View image = view.findViewById(R.id.image);
        Intrinsics.checkNotNullExpressionValue(image, "ItemView.findViewById(R.id.image)");
        this.imageView = (ImageView) image;

        View recipeName = view.findViewById(R.id.recipename);
        Intrinsics.checkNotNullExpressionValue(recipeName, "ItemView.findViewById(R.id.recipename)");
        this.nameTextView = (TextView) recipeName;

        View gridCalorie = view.findViewById(R.id.gridcalorie);
        Intrinsics.checkNotNullExpressionValue(gridCalorie, "ItemView.findViewById(R.id.gridcalorie)");
        this.calorieTextView = (TextView) gridCalorie;

        View gridDuration = view.findViewById(R.id.gridduration);
        Intrinsics.checkNotNullExpressionValue(gridDuration, "ItemView.findViewById(R.id.gridduration)");
        this.durationTextView = (TextView) gridDuration;

        View gridFavorites = view.findViewById(R.id.gridfavorites);
        Intrinsics.checkNotNullExpressionValue(gridFavorites, "ItemView.findViewById(R.id.gridfavorites)");
        this.favoritesTextView = (TextView) gridFavorites;
    }
}
