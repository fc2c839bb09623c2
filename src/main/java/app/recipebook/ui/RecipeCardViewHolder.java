/*
 * ViewHolder for a grid card. It looks up the card, image and recipe-name views by id once in the
 * constructor so binding can reuse them. A view of another type throws on the cast, and a missing
 * id leaves its field null.
 */
package app.recipebook.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.dalnetra.cake_recipes.R;

public final class RecipeCardViewHolder extends RecyclerView.ViewHolder {

    public final CardView cardView;
    public final ImageView imageView;
    public final TextView nameView;

    public RecipeCardViewHolder(final View view) {
        super(view);
        View card = view.findViewById(R.id.griditemcard);
        cardView = (CardView) card;
        View image = view.findViewById(R.id.image);
        imageView = (ImageView) image;
        View name = view.findViewById(R.id.recipename);
        nameView = (TextView) name;
    }

}
