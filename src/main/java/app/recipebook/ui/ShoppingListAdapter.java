/*
 * Shows shopping-list entries in a RecyclerView, one text row per element of items, and strikes an
 * entry through when the database holds crosstext rows for it. The list is fixed at construction.
 * DeleteItemClickListener writes through the same database helper created here, so the rebind
 * after a delete reads the new state.
 */
package app.recipebook.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalnetra.cake_recipes.DatabaseHandler;
import com.dalnetra.cake_recipes.R;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class ShoppingListAdapter extends RecyclerView.Adapter {
    public final Activity activity;
    public final Context context;
    /**
     * Raw list; every element must be a LabelHolder or binding throws ClassCastException.
     */
    public final ArrayList items;
    public final DatabaseHandler store;

    public ShoppingListAdapter(Activity _activity, Context context, ArrayList items) {
        this.activity = _activity;
        this.context = context;
        this.items = items;
        this.activity.getSharedPreferences("pref", Context.MODE_PRIVATE).getInt("premiumuser", 0);
        this.store = new DatabaseHandler(this.context);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        IngredientViewHolder2 viewHolder = (IngredientViewHolder2) holder;
        Object item = this.items.get(position);
        LabelHolder label = (LabelHolder) item;
        // String.valueOf turns a null value into the text "null" rather than failing.
        String labelValue = String.valueOf(label.value);
        TextView textView = viewHolder.ingredientText;
        textView.setText(labelValue);
        // Crossed-out items are drawn with a strike-through
        int crossText = this.store.countCrosstext(labelValue);
        // Clearing only the strike-through bit when the item is not crossed
        // out also clears a strike-through left over from a recycled view.
        int paintFlags = crossText != 0 ? textView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG : textView.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG;
        // A count of 2, say, sets the strike-through flag; only 0 clears it.
        textView.setPaintFlags(paintFlags);
        // The listener captures the position at bind time, together with the value 5, which
        // RowActionListener receives as its third argument.
        RowActionListener rowActionListener = new RowActionListener(this, position, 5);
        viewHolder.ingredientLayout.setOnClickListener(rowActionListener);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        Context parentContext = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(parentContext);

        // attachToRoot is false because the RecyclerView adds the row view itself; parent is
        // passed so the layout's size parameters apply.
        View inflatedView = inflater.inflate(R.layout.item_shoppinglist_sub, parent, false);
        Intrinsics.checkNotNullExpressionValue(inflatedView, "inflatedView");
        return new IngredientViewHolder2(inflatedView);
    }
}
