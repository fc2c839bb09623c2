/*
 * Holds the single title TextView of a heading row, found once at construction; a layout without
 * titleTextview fails the not-null check.
 */
package app.recipebook.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalnetra.cake_recipes.R;

import kotlin.jvm.internal.Intrinsics;

public final class TitleViewHolder extends RecyclerView.ViewHolder {
    public final TextView title;

    public TitleViewHolder(View view) {
        super(view);
        View titleView = view.findViewById(R.id.titleTextview);
        Intrinsics.checkNotNullExpressionValue(titleView, "ItemView.findViewById(R.id.titleTextview)");
        this.title = (TextView) titleView;
    }
}
