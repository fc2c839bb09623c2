/*
 * Binds a list of RecipeItem objects to a RecyclerView that has two row types. Items whose id
 * contains "-" become native ad rows; all others become recipe cards. A recipe card shows the
 * image, title, calories, duration and favourites, and is hidden when its id is in the blocked
 * list read from the "pref" SharedPreferences. Tapping a card passes its position to an
 * AdDialogClickListener. openDetail then starts the detail screen; AdCallback, for example, calls
 * it after the interstitial. For users whose premium flag is 0, an interstitial is requested at
 * construction and again by loadFullAd each time AdCallback finishes with the previous one.
 */
package app.recipebook.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.dalnetra.cake_recipes.DetailActivity;
import com.dalnetra.cake_recipes.R;

import java.util.ArrayList;

import app.ads.TaggedDispatcher;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * Adapter that builds the grid used to show recipe entries.
 *
 * <p>It fills each recipe row with the image, title, calories, duration and favourites,
 * hides blocked recipes, loads a native ad into rows whose id contains "-",
 * and opens the detail page when an item is tapped. Non-premium users also get
 * an interstitial ad loaded.</p>
 */
public final class RecipeGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * AdCallback sets this to null after the ad is closed or fails to show, before the next load
     * starts.
     */
    public InterstitialAd interstitialAd;
    public final Activity activity;
    /**
     * Holds the hidden recipe ids separated by commas. An id only matches as ",id,", so the stored
     * string needs a comma before the first id and after the last one.
     */
    public final String blockedList;
    public final Context context;
    public final SharedPreferences prefs;
    public final String lang;
    /**
     * Untyped list of RecipeItem. Adapter positions index straight into it, and every access casts
     * the entry.
     */
    public final ArrayList recipes;
    /**
     * 0 means a non-premium user; interstitials are loaded only in that case.
     */
    public final int premiumUser;
    public final int theme;

    public RecipeGridAdapter(Activity activity, Context context, ArrayList recipes) {
        super();
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(recipes, "list");

        this.activity = activity;
        this.context = context;
        this.recipes = recipes;

        SharedPreferences sharedPreferences = activity.getSharedPreferences("pref", Context.MODE_PRIVATE);
        Intrinsics.checkNotNullExpressionValue(sharedPreferences, "activity.getSharedPrefer…f\", Context.MODE_PRIVATE)");
        prefs = sharedPreferences;
        lang = prefs.getString("lang", "");
        premiumUser = prefs.getInt("premiumuser", 0);
        theme = prefs.getInt("theme", R.style.AppTheme);
        blockedList = prefs.getString("blockedListRecipe", "");
        // Loading starts as soon as the adapter exists, so an interstitial may already be ready at
        // the first tap.
        loadFullAd();
    }

    @Override
    public int getItemCount() {
        return recipes.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A "-" in the id marks an ad slot. For example, "12" gives a recipe row (type 0) and
        // "ad-1" gives a native ad row (type 1).
        if (StringsKt.contains(((RecipeItem) recipes.get(position)).id, "-", false)) {
            return 1;
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        String huskyRecipes;
        int itemViewType = getItemViewType(position);
        String str = null;
        Activity activity = this.activity;
        // getItemViewType returns only 0 or 1, so any other type would bind nothing.
        if (itemViewType != 0) {
            if (itemViewType == 1) {
                // A new native ad is requested each time an ad row is bound, including when a
                // recycled holder is bound again while scrolling. TaggedDispatcher receives the
                // loaded ad together with this adapter and the holder.
                String adUnitId = activity.getString(R.string.native_ad_unit_content);
                AdLoader.Builder loader = new AdLoader.Builder(activity, adUnitId);
                TaggedDispatcher adapter = new TaggedDispatcher(8, this, (NativeAdViewHolder2) holder);
                loader.forNativeAd(adapter);
                AdLoader adLoader;
                adLoader = loader.build();
                AdRequest.Builder builder = new AdRequest.Builder();
                adLoader.loadAd(builder.build());
            }
        } else {
            huskyRecipes = this.blockedList;
            Intrinsics.checkNotNull(huskyRecipes);
            // The commas around the id prevent partial matches: with ",3,12,", id 12 is hidden but
            // id 1 is not, because ",1," does not occur. Visibility is set in both branches
            // because a recycled holder may still carry the value from an earlier row.
            if (StringsKt.contains(huskyRecipes, "," + ((RecipeItem) this.recipes.get(position)).id + ",", false)) {
                ((GridItemViewHolder2) holder).cardView.setVisibility(View.GONE);
            } else {
                ((GridItemViewHolder2) holder).cardView.setVisibility(View.VISIBLE);
            }
            huskyRecipes = TextFormatter.formatText(String.valueOf(((RecipeItem) this.recipes.get(position)).title));
            ((GridItemViewHolder2) holder).recipeName.setText(huskyRecipes);
            // The localized unit is appended after a space, so 250 becomes "250" followed by the
            // calories string.
            huskyRecipes = ((RecipeItem) this.recipes.get(position)).calories + " " + this.context.getString(R.string.calories);
            ((GridItemViewHolder2) holder).calorie.setText(huskyRecipes);
            // When duration is null, str stays null and the duration view gets null text;
            // otherwise the value is shown trimmed.
            huskyRecipes = ((RecipeItem) this.recipes.get(position)).duration;
            if (huskyRecipes != null) {
                str = StringsKt.trim(huskyRecipes).toString();
            }
            ((GridItemViewHolder2) holder).duration.setText(str);
            ((GridItemViewHolder2) holder).favorites.setText(((RecipeItem) this.recipes.get(position)).favorites);
            // Glide is tied to the activity and center-crops the image from imageUrl into the
            // card.
            Glide.with(this.activity).load(((RecipeItem) this.recipes.get(position)).imageUrl).centerCrop().into(((GridItemViewHolder2) holder).image);
            ((GridItemViewHolder2) holder).cardView.setOnClickListener(new AdDialogClickListener((GridItemViewHolder2) holder, this, position, position, 0));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // Only type 0 gets the recipe card layout and every other type gets the ad layout, which
        // matches the casts in onBindViewHolder.
        if (viewType == 0) {
            View viewInflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_grid, parent, false);
            Intrinsics.checkNotNullExpressionValue(viewInflate, "inflatedView");
            return new GridItemViewHolder2(viewInflate);
        }

        View viewInflate2 = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_grid_ad, parent, false);
        Intrinsics.checkNotNullExpressionValue(viewInflate2, "inflatedView");
        return new NativeAdViewHolder2(viewInflate2);
    }

    /**
     * The detail URL combines the hbrecipes2 string resource, the item id and the saved language;
     * for example, id 42 with lang "en" ends in searchdetails4.php?id=42&lang=en. The id and lang
     * are also sent as separate extras, and the formatted title goes in as pageTitle.
     */
    public final void openDetail(int position) {
        String urlImages = TextFormatter.formatText(String.valueOf(((RecipeItem) this.recipes.get(position)).title));
        String hbrecipes2 = this.activity.getString(R.string.hbrecipes2);
        String urlstring = "https://content-host.example/" + hbrecipes2 + "/commoncodes/searchdetails4.php?id=" + ((RecipeItem) this.recipes.get(position)).id + "&lang=" + this.lang;
        Intent detailactivity = new Intent(this.activity, DetailActivity.class);
        detailactivity.putExtra("url", urlstring);
        detailactivity.putExtra("id", ((RecipeItem) this.recipes.get(position)).id);
        detailactivity.putExtra("lang", this.lang);
        detailactivity.putExtra("pageTitle", urlImages);
        this.activity.startActivity(detailactivity);
    }

    /**
     * Does nothing when premiumUser is not 0. Otherwise it requests an interstitial for the
     * full_ad_unit_id resource, and an AdLoadCallback created with code 2 receives the result.
     */
    public final void loadFullAd() {
        if (this.premiumUser == 0) {
            AdRequest.Builder builder = new AdRequest.Builder();
            AdRequest adRequest = builder.build();
            Activity activity = this.activity;
            InterstitialAd.load(activity, activity.getString(R.string.full_ad_unit_id), adRequest, new AdLoadCallback(this, 2));
        }
    }
}
