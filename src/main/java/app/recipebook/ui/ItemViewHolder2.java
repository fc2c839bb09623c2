package app.recipebook.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.f1_2;

import com.dalnetra.cake_recipes.R;

import i8.w0_2;

public final class ItemViewHolder2 extends f1_2 {

    public final CardView card;
    public final ImageView image;
    public final TextView label;

    public ItemViewHolder2(View ItemView) {
        super(ItemView);

        View findViewById = ItemView.findViewById(R.id.itemcard);
        w0_2.j(findViewById, "ItemView.findViewById(R.id.itemcard)");
        this.card = (CardView) findViewById;
        View findViewById2 = ItemView.findViewById(R.id.itemImageview);
        w0_2.j(findViewById2, "ItemView.findViewById(R.id.itemImageview)");
        this.image = (ImageView) findViewById2;
        View findViewById3 = ItemView.findViewById(R.id.itemTextview);
        w0_2.j(findViewById3, "ItemView.findViewById(R.id.itemTextview)");
        this.label = (TextView) findViewById3;
    }

}
