/*
 * Holds the views of one grid recipe card, looked up once when the holder is created, so binding
 * can set the image, name, calorie, duration and favorites without searching the layout again.
 */
package app.recipebook.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.dalnetra.cake_recipes.R;

import kotlin.jvm.internal.Intrinsics;

/**
 * Every field is final, so a holder stays tied to the same views each time it is reused.
 */
public final class GridRecipeViewHolder extends RecyclerView.ViewHolder {
    public final ImageView image;
    public final TextView recipeName;
    public final CardView gridCard;
    public final TextView calorie;
    public final TextView duration;
    public final TextView favorites;

    /**
     * Each id must exist in the inflated layout: a missing one fails its not-null check and a
     * wrong view type fails its cast, both at construction rather than during binding.
     */
    public GridRecipeViewHolder(View view) {
        super(view);
        View cardView = view.findViewById(R.id.griditemcard);
        Intrinsics.checkNotNullExpressionValue(cardView, "ItemView.findViewById(R.id.griditemcard)");
        this.gridCard = (CardView) cardView;
        View imageView = view.findViewById(R.id.image);
        Intrinsics.checkNotNullExpressionValue(imageView, "ItemView.findViewById(R.id.image)");
        this.image = (ImageView) imageView;
        View nameView = view.findViewById(R.id.recipename);
        Intrinsics.checkNotNullExpressionValue(nameView, "ItemView.findViewById(R.id.recipename)");
        this.recipeName = (TextView) nameView;
        View calorieView = view.findViewById(R.id.gridcalorie);
        Intrinsics.checkNotNullExpressionValue(calorieView, "ItemView.findViewById(R.id.gridcalorie)");
        this.calorie = (TextView) calorieView;
        View durationView = view.findViewById(R.id.gridduration);
        Intrinsics.checkNotNullExpressionValue(durationView, "ItemView.findViewById(R.id.gridduration)");
        this.duration = (TextView) durationView;
        View favoritesView = view.findViewById(R.id.gridfavorites);
        Intrinsics.checkNotNullExpressionValue(favoritesView, "ItemView.findViewById(R.id.gridfavorites)");
        this.favorites = (TextView) favoritesView;
    }
}
