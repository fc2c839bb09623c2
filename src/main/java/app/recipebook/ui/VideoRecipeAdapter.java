/*
 * Binds a search result list in which each RecipeItem's id picks its row type. An id containing
 * "top" becomes the recommended videos row, an id containing "-" becomes a native ad slot, and any
 * other id becomes a recipe card. The constructor reads the "pref" preferences once (language,
 * premium flag, theme, blocked recipe list) and requests an interstitial unless the user is
 * premium. Card taps go through VideoItemClickListener, which may show interstitialAd before
 * calling openDetail; openDetail builds the details URL and starts DetailActivity. Each bind of an
 * ad row starts a new native ad load.
 */
package app.recipebook.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.RemoteException;
import android.text.Spanned;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.core.text.HtmlCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.dalnetra.cake_recipes.DetailActivity;
import com.dalnetra.cake_recipes.R;

import java.util.ArrayList;

import app.ads.TaggedDispatcher;
import app.listeners.TaggedClickListener;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;

/** Search result list: recipe cards, a recommended videos row and native ads. */
public final class VideoRecipeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Not final: it starts null, and VideoItemClickListener reads it to decide whether a tap shows
     * an ad first.
     */
    public InterstitialAd interstitialAd;
    public final Activity activity;
    public final Context context;
    public final SharedPreferences prefs;
    public final String lang;
    /**
     * A value of 0 means not premium; only then does loadInterstitial request an ad.
     */
    public final int premiumUser;
    public final int theme;
    public final String search;
    public final ArrayList videos;
    public final ArrayList recipes;
    /**
     * Matched against ",id,", so the stored list needs commas at both ends; for example, ",12,40,"
     * hides recipes 12 and 40.
     */
    public final String blockedList;

    public VideoRecipeAdapter(Activity activity, Context context, String search, ArrayList videosList, ArrayList recipesList) {
        this.activity = activity;
        this.context = context;
        SharedPreferences sharedPreferences = activity.getSharedPreferences("pref", Context.MODE_PRIVATE);
        Intrinsics.checkNotNullExpressionValue(sharedPreferences, "activity.getSharedPrefer\u2026f\", Context.MODE_PRIVATE)");
        this.prefs = sharedPreferences;
        // With no stored language, the details URL ends in an empty "&lang=".
        this.lang = sharedPreferences.getString("lang", "");
        this.premiumUser = sharedPreferences.getInt("premiumuser", 0);
        this.theme = sharedPreferences.getInt("theme", R.style.AppTheme);
        this.search = search;
        this.videos = videosList;
        this.recipes = recipesList;
        this.blockedList = sharedPreferences.getString("blockedListRecipe", "");
        loadInterstitial();
    }

    public final void openDetail(int position) {
        // String.valueOf turns a null title into the text "null" before formatting.
        String pageTitle = TextFormatter.formatText(String.valueOf(((RecipeItem) this.recipes.get(position)).title));
        Activity activity = this.activity;
        // For id 57 and lang "en", the URL ends in
        // "/commoncodes/searchdetails4.php?id=57&lang=en"; the id and language are inserted
        // without URL encoding.
        String url = "https://content-host.example/" + activity.getString(R.string.hbrecipes2) + "/commoncodes/searchdetails4.php?id=" + ((RecipeItem) this.recipes.get(position)).id + "&lang=" + this.lang;
        Intent intent = new Intent(activity, (Class<?>) DetailActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("id", ((RecipeItem) this.recipes.get(position)).id);
        intent.putExtra("lang", this.lang);
        intent.putExtra("pageTitle", pageTitle);
        activity.startActivity(intent);
    }

    @Override
    public final int getItemCount() {
        // The count follows recipes only; videos appear solely inside the one recommended row.
        return this.recipes.size();
    }

    @Override
    public final int getItemViewType(int position) {
        ArrayList recipeList = this.recipes;
        // "top" is checked first and case-sensitively, so an id holding both "top" and "-" becomes
        // type 1.
        if (StringsKt.contains(((RecipeItem) recipeList.get(position)).id, "top", false)) {
            return 1;
        }
        return StringsKt.contains(((RecipeItem) recipeList.get(position)).id, "-", false) ? 2 : 0;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder itemHolder, int position) {
        int viewType = getItemViewType(position);
        Ref.IntRef itemPosition = new Ref.IntRef();
        itemPosition.element = position;
        ArrayList recipeList = this.recipes;
        Context context = this.context;
        Activity activity = this.activity;
        if (viewType == 0) {
            RecipeGridViewHolder recipeGridViewHolder = (RecipeGridViewHolder) itemHolder;
            String blocked = this.blockedList;
            Intrinsics.checkNotNull(blocked);
            // A blocked card is set to GONE (8) but keeps its position in the list; other cards
            // are set back to VISIBLE (0), because holders are reused.
            if (StringsKt.contains(blocked, "," + ((RecipeItem) recipeList.get(position)).id + ",", false)) {
                recipeGridViewHolder.cardView.setVisibility(8);
            } else {
                recipeGridViewHolder.cardView.setVisibility(0);
            }
            String name = TextFormatter.formatText(String.valueOf(((RecipeItem) recipeList.get(position)).title));
            recipeGridViewHolder.nameTextView.setText(name);
            String calories = ((RecipeItem) recipeList.get(position)).calories + " " + context.getString(R.string.calories);
            recipeGridViewHolder.calorieTextView.setText(calories);
            String duration = ((RecipeItem) recipeList.get(position)).duration;
            // Surrounding whitespace is trimmed, and a null duration stays null, which setText
            // shows as empty.
            String durationText = duration != null ? StringsKt.trim(duration).toString() : null;
            recipeGridViewHolder.durationTextView.setText(durationText);
            recipeGridViewHolder.favoritesTextView.setText(((RecipeItem) recipeList.get(position)).favorites);
            Glide.with(activity).load(((RecipeItem) recipeList.get(position)).imageUrl).centerCrop().into(recipeGridViewHolder.imageView);
            // A new listener is attached on each bind; kind 2 reaches VideoItemClickListener's
            // default branch, which casts the holder to RecipeGridViewHolder.
            recipeGridViewHolder.cardView.setOnClickListener(new VideoItemClickListener(itemHolder, this, position, itemPosition, 2));
            return;
        }
        if (viewType == 1) {
            VideoRecommendViewHolder recommendHolder = (VideoRecommendViewHolder) itemHolder;
            ArrayList videoList = this.videos;
            View videoSection = recommendHolder.recommendCardView;
            // The videos section is hidden when there are no videos.
            if (videoList.size() == 0) {
                videoSection.setVisibility(8);
            } else {
                videoSection.setVisibility(0);
            }
            TextView recipesHeader = recommendHolder.bottomTitleTextView;
            // The recipes header is hidden when the list holds only one item, which can only be
            // this row.
            if (recipeList.size() == 1) {
                recipesHeader.setVisibility(8);
            } else {
                recipesHeader.setVisibility(0);
            }
            TypedValue typedValue = new TypedValue();
            context.getTheme().resolveAttribute(R.attr.secondarytext, typedValue, true);
            int data = typedValue.data;
            Spanned title = HtmlCompat.fromHtml(context.getString(R.string.recommended_title2) + "<br><font color='" + data + "'><small>" + context.getString(R.string.popular_recipe_videos) + "</small></font>", HtmlCompat.FROM_HTML_MODE_LEGACY);
            recommendHolder.recommendHeadingTextView.setText(title);
            recipesHeader.setText(HtmlCompat.fromHtml("<u>" + context.getString(R.string.recipes) + "</u>", HtmlCompat.FROM_HTML_MODE_LEGACY));
            // The constructor takes the context; setOrientation then sets it to horizontal.
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            RecyclerView videosRecyclerView = recommendHolder.recommendRecyclerView;
            videosRecyclerView.setLayoutManager(layoutManager);
            // A new horizontal adapter over the same videos list is built on each bind, with kind
            // 1.
            videosRecyclerView.setAdapter(new HorizontalVideoAdapter(1, activity, context, videoList));
            recommendHolder.recommendMoreTextView.setOnClickListener(new TaggedClickListener(this, 9));
            return;
        }
        if (viewType == 2) {
            NativeAdViewHolder nativeAdViewHolder = (NativeAdViewHolder) itemHolder;
            // Each bind builds a new AdLoader and requests a native ad, which goes to
            // TaggedDispatcher together with this holder.
            String adUnitId = activity.getString(R.string.native_ad_unit_content);
            AdLoader.Builder builder = new AdLoader.Builder(activity, adUnitId);
            builder.forNativeAd(new TaggedDispatcher(10, this, nativeAdViewHolder));
            AdLoader adLoader = builder.build();
            adLoader.loadAd(new AdRequest.Builder().build());
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflatedView;
        Intrinsics.checkNotNullParameter(parent, "parent");
        // Type 0 gets the grid layout and type 2 the ad layout; any other type, including 1, gets
        // the recommended videos layout.
        if (viewType == 0) {
            inflatedView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_grid, parent, false);
            Intrinsics.checkNotNullExpressionValue(inflatedView, "inflatedView");
            return new RecipeGridViewHolder(inflatedView);
        }
        if (viewType != 2) {
            inflatedView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_recommend, parent, false);
            Intrinsics.checkNotNullExpressionValue(inflatedView, "inflatedView");
            return new VideoRecommendViewHolder(inflatedView);
        }
        inflatedView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_grid_ad, parent, false);
        Intrinsics.checkNotNullExpressionValue(inflatedView, "inflatedView");
        return new NativeAdViewHolder(inflatedView);
    }

    public final void loadInterstitial() {
        // Premium users never get an interstitial, so interstitialAd stays null and taps open
        // recipes directly.
        if (this.premiumUser == 0) {
            AdRequest adRequest = new AdRequest.Builder().build();
            Activity activity = this.activity;
            // The load result goes to AdLoadCallback with kind 5, which takes this adapter.
            InterstitialAd.load(activity, activity.getString(R.string.full_ad_unit_id), adRequest, new AdLoadCallback(this, 5));
        }
    }
}
