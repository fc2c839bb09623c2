/*
 * Shows the user's recipe images as cards, each with an approval label and the image.
 * onCreateViewHolder inflates item_myrecipe_image into a CardItemViewHolder, onBindViewHolder
 * fills it from the RecipeImageItem at that position, and getItemCount reports the list size. The
 * list passed to the constructor is the single data source.
 */
package app.recipebook.ui;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.listeners.DispatchClickListener;

import com.dalnetra.cake_recipes.MyRecipeImagesActivity;
import com.dalnetra.cake_recipes.R;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class MyRecipeImagesAdapter extends RecyclerView.Adapter {
    public final int themeResId;
    public final String languageCode;
    public final Activity activity;
    public final MyRecipeImagesActivity hostActivity;
    public final ArrayList images;
    public final Context context;

    /**
     * The same activity is kept as both activity and hostActivity, while context supplies the
     * status strings.
     */
    public MyRecipeImagesAdapter(MyRecipeImagesActivity activity, MyRecipeImagesActivity context, ArrayList list) {
        Intrinsics.checkNotNullParameter(list, "list");
        this.activity = activity;
        this.context = context;
        this.images = list;
        this.hostActivity = activity;
        // Settings are read from the private "pref" file once, at construction. theme falls back
        // to R.style.AppTheme and lang to an empty string, so later preference changes are not
        // seen by this adapter.
        SharedPreferences sharedPreferences = this.activity.getSharedPreferences("pref", 0);
        Intrinsics.checkNotNullExpressionValue(sharedPreferences, "activity.getSharedPrefer\u2026f\", Context.MODE_PRIVATE)");
        this.themeResId = sharedPreferences.getInt("theme", R.style.AppTheme);
        this.languageCode = sharedPreferences.getString("lang", "");
        sharedPreferences.getInt("premiumuser", 0);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        CardItemViewHolder cardItemViewHolder = (CardItemViewHolder) holder;
        // The position is boxed in a Ref.IntRef so the click listener created below carries the
        // value bound for this row.
        final Ref.IntRef positionRef = new Ref.IntRef();
        positionRef.element = position;
        String status = ((RecipeImageItem) this.images.get(position)).status;
        if (status != null) {
            // Single-character strings hash to their char code, so "0", "1" and "2" give 48, 49
            // and 50, and equals then confirms the match. Any other value, or a null status,
            // leaves the label as it was.
            int hashCode = status.hashCode();
            // This is the default color, used by the approved case; the pending case overwrites it
            // before parsing.
            String color = "#1baa68";
            switch (hashCode) {
                case 48:
                    if (status.equals("0")) {
                        cardItemViewHolder.statusView.setText(this.context.getString(R.string.pending_approve));
                        color = "#158996";
                        cardItemViewHolder.statusView.setBackgroundColor(Color.parseColor(color));
                        break;
                    }
                    break;
                case 49:
                    if (status.equals("1")) {
                        cardItemViewHolder.statusView.setText(this.context.getString(R.string.approve));
                        cardItemViewHolder.statusView.setBackgroundColor(Color.parseColor(color));
                        break;
                    }
                    break;
                case 50:
                    if (status.equals("2")) {
                        cardItemViewHolder.statusView.setText(this.context.getString(R.string.rejected));
                        cardItemViewHolder.statusView.setBackgroundColor(Color.parseColor("#f44636"));
                        break;
                    }
                    break;
            }
        }
        com.bumptech.glide.Glide.with(this.activity).load(((RecipeImageItem) this.images.get(position)).imageUrl).centerCrop().into(cardItemViewHolder.imageView);
        // Listener kind 12 receives this adapter and the row's position; what the click does is
        // decided inside DispatchClickListener.
        cardItemViewHolder.cardView.setOnClickListener(new DispatchClickListener(12, this, positionRef));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // attachToRoot is false because RecyclerView adds the item view to parent itself.
        View inflatedView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_myrecipe_image, parent, false);
        Intrinsics.checkNotNullExpressionValue(inflatedView, "inflatedView");
        return new CardItemViewHolder(inflatedView);
    }

    @Override
    public final int getItemCount() {
        return this.images.size();
    }
}
