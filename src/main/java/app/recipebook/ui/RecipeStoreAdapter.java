/*
 * Feeds a RecyclerView from one flat list that holds a title row before each of five blocks. The
 * four block sizes given to the constructor fix where those title rows sit. getItemViewType finds
 * title positions from the sizes, and onCreateViewHolder inflates a thumbnail or a title layout
 * for that type. onBindViewHolder then fills recipe rows with text, a Glide image and click
 * listeners, or title rows with a localized section name.
 */
package app.recipebook.ui;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dalnetra.cake_recipes.R;
import com.dalnetra.cake_recipes.RecipeStoreActivity;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class RecipeStoreAdapter extends RecyclerView.Adapter {

    public final Activity activity;
    public final Context context;
    /**
     * Must hold an entry at every position, title slots included. Recipe slots must hold
     * RecipeItem2 objects, because binding casts them.
     */
    public final ArrayList list;
    public final String lang;
    public final String region;
    public final RecipeStoreActivity storeActivity;
    public final int vegCount;
    public final int fruitCount;
    public final int nonVegCount;
    public final int otherCount;

    /**
     * The counts must match the list: a block of count n fills the n slots right after its title
     * row.
     */
    public RecipeStoreAdapter(Activity activity, Context context, ArrayList list, int vegCount, int fruitCount, int nonVegCount, int otherCount) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(list, "list");

        this.activity=activity;
        this.context=context;
        this.list=list;
        this.vegCount=vegCount;
        this.fruitCount=fruitCount;
        this.nonVegCount=nonVegCount;
        this.otherCount=otherCount;

        // Mode 0 is MODE_PRIVATE; a missing "lang" or "region" key gives an empty string.
        final SharedPreferences pref = activity.getSharedPreferences("pref", 0);
        this.lang = pref.getString("lang", "");
        this.region = pref.getString("region", "");
        pref.getInt("premiumuser", 0);
        // Throws ClassCastException unless the activity passed in is a RecipeStoreActivity.
        this.storeActivity=(RecipeStoreActivity)activity;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    // 1 marks the title row placed before each category block, 0 a recipe row
    @Override
    public int getItemViewType(int position) {
        // Each earlier block takes its count plus one title slot, so title k (counting from 0)
        // sits at the sum of the earlier counts plus k. For example, counts 3, 2, 4 and 1 place
        // titles at 0, 4, 7, 12 and 14, and rows after 14 are recipe rows.
        return ((position == 0 || position == vegCount + 1) || position == (vegCount + fruitCount + 2) || position == (((vegCount + fruitCount) + nonVegCount) + 3)) || position == (((vegCount + fruitCount) + nonVegCount) + otherCount) + 4 ? 1 : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        String str;

        switch (getItemViewType(position)) {
            case 0:
                ((ThumbnailViewHolder) holder).text.setText(TextFormatter.formatText(String.valueOf(((RecipeItem2) list.get(position)).title)));
                // Glide.with(activity) ties the load to the activity's lifecycle. centerInside
                // fits the image inside the view without cropping.
                Glide.with(activity).load(((RecipeItem2) list.get(position)).imageUrl).centerInside().into(((ThumbnailViewHolder) holder).image);

                ((ThumbnailViewHolder) holder).card.setOnLongClickListener(new RecipeLongClickListener(this, position));
                ((ThumbnailViewHolder) holder).card.setOnClickListener(new RowActionListener(this, position, 1));
                return;
            case 1:
                TitleViewHolder tvh = (TitleViewHolder) holder;
                // These checks repeat the title positions from getItemViewType in the same order,
                // so each title row gets the name of its block. The empty string is only a
                // fallback.
                if (position == 0) {
                    str = this.context.getString(R.string.veg);
                    Intrinsics.checkNotNullExpressionValue(str, "context.getString(R.string.veg)");
                } else if (position == this.vegCount + 1) {
                    String str2 = this.context.getString(R.string.fruit);
                    Intrinsics.checkNotNullExpressionValue(str2, "context.getString(R.string.fruit)");
                    str = str2;
                } else if (position == (this.vegCount + this.fruitCount) + 2) {
                    String str3 = this.context.getString(R.string.nonveg);
                    Intrinsics.checkNotNullExpressionValue(str3, "context.getString(R.string.nonveg)");
                    str = str3;
                } else if (position == (((this.vegCount + this.fruitCount) + this.nonVegCount) + 3) ) {
                    String str4 = this.context.getString(R.string.other);
                    Intrinsics.checkNotNullExpressionValue(str4, "context.getString(R.string.other)");
                    str = str4;
                } else if (position == ( ((this.vegCount + this.fruitCount) + this.nonVegCount) + this.otherCount) + 4) {
                    String str5 = this.context.getString(R.string.preference);
                    Intrinsics.checkNotNullExpressionValue(str5, "context.getString(R.string.preference)");
                    str = str5;
                } else {
                    str = "";
                }
                tvh.title.setText(str);
                return;
            default:
                return;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        switch (viewType) {
            case 0:
                // attachToRoot is false because RecyclerView adds the view to the parent itself.
                // The parent is still passed so that its layout params apply.
                View inflatedView =  LayoutInflater.from( parent.getContext()).inflate(R.layout.item_kitchenstore, parent, false);
                Intrinsics.checkNotNullExpressionValue(inflatedView, "inflatedView");
                return new ThumbnailViewHolder(inflatedView);
            // Any view type other than 0 gets the title layout, and getItemViewType returns only 0
            // or 1.
            default:
                View inflatedView2 =  LayoutInflater.from( parent.getContext()).inflate(R.layout.item_kitchenstore_title, parent, false);
                Intrinsics.checkNotNullExpressionValue(inflatedView2, "inflatedView");
                return new TitleViewHolder(inflatedView2);
        }
    }
}
