package app.recipebook.ui;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalnetra.cake_recipes.R;
import com.dalnetra.cake_recipes.RecipeStoreActivity;
import com.dalnetra.cake_recipes.SearchActivity;

import java.util.ArrayList;

// RecyclerView adapter with two modes: kind 1 shows search suggestions for
// SearchActivity, any other kind shows store items for RecipeStoreActivity.
public final class StoreSearchAdapter extends androidx.recyclerview.widget.h0_2 {
    public final int kind;
    public final Activity activity;
    public final ArrayList items;
    public final androidx.appcompat.app.a_2 storeActivity;

    public StoreSearchAdapter(int kind, Activity activity, Context context, ArrayList list) {
        this.kind = kind;
        i8.w0_2.k(activity, "activity");
        i8.w0_2.k(context, "context");
        i8.w0_2.k(list, "list");
        this.activity = activity;
        this.items = list;
        if (kind != 1) {
            this.storeActivity = (RecipeStoreActivity) activity;
        } else {
            this.storeActivity = (SearchActivity) activity;
        }
    }

    @Override
    public int a() {
        switch (kind) {
            case 0:  return items.size();
            default: return items.size();
        }
    }

    @Override
    public androidx.recyclerview.widget.f1_2 f(RecyclerView parent, int viewType) {
        switch (kind) {
            case 0: {
                i8.w0_2.k(parent, "parent");
                View inflatedView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_kitchenstore_choosen, parent, false);
                i8.w0_2.j(inflatedView, "inflatedView");
                return new ItemViewHolder2(inflatedView);
            }
            default: {
                i8.w0_2.k(parent, "parent");
                View inflatedView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_suggestions, parent, false);
                i8.w0_2.j(inflatedView, "inflatedView");
                return new SearchSuggestionViewHolder(inflatedView);
            }
        }
    }

    @Override
    public void e(androidx.recyclerview.widget.f1_2 holder, int position) {
        switch (kind) {
            case 0: {
                ItemViewHolder2 viewHolder = (ItemViewHolder2) holder;
                String title = String.valueOf(((RecipeItem2) items.get(position)).name);
                String name = androidx.datastore.preferences.protobuf.i_2.D(title);
                viewHolder.label.setText(name);
                com.bumptech.glide.o_2 builder = (com.bumptech.glide.o_2) com.bumptech.glide.b_2
                        .f(activity)
                        .n(((RecipeItem2) items.get(position)).imageUrl)
                        .c();
                builder.A(viewHolder.image);
                RowActionListener listener = new RowActionListener(this, position, 2);
                viewHolder.card.setOnClickListener(listener);
                break;
            }
            default: {
                SearchSuggestionViewHolder viewHolder = (SearchSuggestionViewHolder) holder;
                String text = String.valueOf(((NameHolder) items.get(position)).name);
                String name = androidx.datastore.preferences.protobuf.i_2.D(text);
                TextView label = viewHolder.suggestionText;
                label.setText(name);
                b7.l_2 listener = new b7.l_2(13, this, name);
                label.setOnClickListener(listener);
                break;
            }
        }
    }
}
