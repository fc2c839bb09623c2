/*
 * RecyclerView adapter whose kind fixes both the row layout and the item type for its whole life.
 * Kind 0 binds RecipeItem2 entries as store cards, each with a Glide image and a
 * RowActionListener. Any other kind binds NameHolder entries as suggestion text with a
 * DispatchClickListener. Row text in both modes is passed through TextFormatter.formatText before
 * it is shown.
 */
package app.recipebook.ui;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.listeners.DispatchClickListener;

import com.bumptech.glide.Glide;

import com.dalnetra.cake_recipes.R;
import com.dalnetra.cake_recipes.RecipeStoreActivity;
import com.dalnetra.cake_recipes.SearchActivity;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

// RecyclerView adapter with two modes: kind 1 shows search suggestions for
// SearchActivity, any other kind shows store items for RecipeStoreActivity.
public final class StoreSearchAdapter extends RecyclerView.Adapter {
    public final int kind;
    public final Activity activity;
    /**
     * Elements are RecipeItem2 for kind 0 and NameHolder otherwise; the binder casts them without
     * checking.
     */
    public final ArrayList items;
    /**
     * The same activity as the activity field, kept under its concrete screen type.
     */
    public final AppCompatActivity storeActivity;

    public StoreSearchAdapter(int kind, Activity activity, Context context, ArrayList list) {
        this.kind = kind;
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(list, "list");
        this.activity = activity;
        this.items = list;
        // Kind 1 must be given a SearchActivity and every other kind a RecipeStoreActivity, or the
        // cast throws ClassCastException here, before any row is bound.
        if (kind != 1) {
            this.storeActivity = (RecipeStoreActivity) activity;
        } else {
            this.storeActivity = (SearchActivity) activity;
        }
    }

    @Override
    public int getItemCount() {
        // Both modes show one row per list entry.
        switch (kind) {
            case 0:  return items.size();
            default: return items.size();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (kind) {
            case 0: {
                Intrinsics.checkNotNullParameter(parent, "parent");
                // attachToRoot is false because RecyclerView attaches the row itself.
                View inflatedView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_kitchenstore_choosen, parent, false);
                Intrinsics.checkNotNullExpressionValue(inflatedView, "inflatedView");
                return new ItemViewHolder2(inflatedView);
            }
            default: {
                Intrinsics.checkNotNullParameter(parent, "parent");
                View inflatedView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_suggestions, parent, false);
                Intrinsics.checkNotNullExpressionValue(inflatedView, "inflatedView");
                return new SearchSuggestionViewHolder(inflatedView);
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (kind) {
            case 0: {
                ItemViewHolder2 viewHolder = (ItemViewHolder2) holder;
                // String.valueOf turns a null name into the text "null" instead of throwing.
                String title = String.valueOf(((RecipeItem2) items.get(position)).name);
                String name = TextFormatter.formatText(title);
                viewHolder.label.setText(name);
                // centerInside scales the image down to fit the view without cropping it.
                Glide
                        .with(activity)
                        .load(((RecipeItem2) items.get(position)).imageUrl)
                        .centerInside()
                        .into(viewHolder.image);
                // Each bind creates a listener holding this row's position, passed with kind 2, so
                // a recycled card always acts on its current item.
                RowActionListener listener = new RowActionListener(this, position, 2);
                viewHolder.card.setOnClickListener(listener);
                break;
            }
            default: {
                SearchSuggestionViewHolder viewHolder = (SearchSuggestionViewHolder) holder;
                String text = String.valueOf(((NameHolder) items.get(position)).value);
                String name = TextFormatter.formatText(text);
                TextView label = viewHolder.suggestionText;
                label.setText(name);
                // The listener gets the formatted text rather than the raw value, and it is
                // rebuilt on each bind so a recycled row carries its current suggestion.
                DispatchClickListener listener = new DispatchClickListener(13, this, name);
                label.setOnClickListener(listener);
                break;
            }
        }
    }
}
