/*
 * Holds a home list row's card, image and title views, found once when the holder is created so
 * binding code can reuse them on every rebind.
 */
package app.recipebook.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.dalnetra.cake_recipes.R;

import kotlin.jvm.internal.Intrinsics;

// ViewHolder for a home item.
public final class HomeItemViewHolder extends RecyclerView.ViewHolder {
    public final CardView card;
    public final ImageView image;
    public final TextView title;
    // Finds views for item.
    public HomeItemViewHolder(View view) {
        super(view);
        // Each lookup is null-checked and then cast. A layout lacking one of these ids, or using
        // another view class, fails here at construction.
        View findViewById = view.findViewById(R.id.homeitemcard);
        Intrinsics.checkNotNullExpressionValue(findViewById, "ItemView.findViewById(R.id.homeitemcard)");
        this.card = (CardView) findViewById;
        View findViewById2 = view.findViewById(R.id.homeitemimage);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "ItemView.findViewById(R.id.homeitemimage)");
        this.image = (ImageView) findViewById2;
        View findViewById3 = view.findViewById(R.id.homeitemtextview);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "ItemView.findViewById(R.id.homeitemtextview)");
        this.title = (TextView) findViewById3;
    }
}
