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
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.internal.ads.zzbpo;
import com.google.android.gms.internal.ads.zzbte;
import com.google.android.gms.internal.ads.zzcbn;
import com.dalnetra.cake_recipes.DetailActivity;
import com.dalnetra.cake_recipes.R;

import java.util.ArrayList;

import app.ads.TaggedDispatcher;
import app.listeners.TaggedClickListener;

/** Search result list: recipe cards, a recommended videos row and native ads. */
public final class VideoRecipeAdapter extends androidx.recyclerview.widget.h0_2 {
    /**
     * Null until the load listener stores an ad; cleared by the callbacks after each use.
     */
    public l4.a_2 interstitialAd;
    public final Activity activity;
    public final Context context;
    public final SharedPreferences prefs;
    public final String lang;
    public final int premiumUser;
    public final int theme;
    public final String search;
    public final ArrayList videos;
    public final ArrayList recipes;
    public final String blockedList;

    public VideoRecipeAdapter(Activity activity, Context context, String search, ArrayList videosList, ArrayList recipesList) {
        this.activity = activity;
        this.context = context;
        // Settings are read once here, so changes to language, theme, premium status or the
        // blocked list take effect only in a new adapter.
        SharedPreferences sharedPreferences = activity.getSharedPreferences("pref", Context.MODE_PRIVATE);
        i8.w0_2.j(sharedPreferences, "activity.getSharedPrefer\u2026f\", Context.MODE_PRIVATE)");
        this.prefs = sharedPreferences;
        this.lang = sharedPreferences.getString("lang", "");
        this.premiumUser = sharedPreferences.getInt("premiumuser", 0);
        this.theme = sharedPreferences.getInt("theme", R.style.AppTheme);
        this.search = search;
        this.videos = videosList;
        this.recipes = recipesList;
        // The list is stored comma-delimited with commas around each id; the check below wraps the
        // id in commas so that id 12 does not match 123.
        this.blockedList = sharedPreferences.getString("blockedListRecipe", "");
        loadInterstitial();
    }

    /**
     * Opens the details screen; position must index into recipes.
     */
    public final void openDetail(int position) {
        String pageTitle = androidx.datastore.preferences.protobuf.i_2.D(String.valueOf(((RecipeItem) this.recipes.get(position)).title));
        Activity activity = this.activity;
        String url = "https://content-host.example/" + activity.getString(R.string.hbrecipes2) + "/commoncodes/searchdetails4.php?id=" + ((RecipeItem) this.recipes.get(position)).id + "&lang=" + this.lang;
        Intent intent = new Intent(activity, (Class<?>) DetailActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("id", ((RecipeItem) this.recipes.get(position)).id);
        intent.putExtra("lang", this.lang);
        intent.putExtra("pageTitle", pageTitle);
        activity.startActivity(intent);
    }

    @Override
    public final int a() {
        return this.recipes.size();
    }

    /**
     * An id containing "top" marks the recommended-videos row (1), an id containing "-" marks a
     * native ad slot (2), and anything else is a recipe (0). The "top" test runs first, so an id
     * containing both counts as the videos row.
     */
    @Override
    public final int c(int position) {
        ArrayList recipeList = this.recipes;
        if (va.i_2.Q(((RecipeItem) recipeList.get(position)).id, "top", false)) {
            return 1;
        }
        return va.i_2.Q(((RecipeItem) recipeList.get(position)).id, "-", false) ? 2 : 0;
    }

    @Override
    public final void e(androidx.recyclerview.widget.f1_2 itemHolder, int position) {
        int viewType = c(position);
        pa.n_2 itemPosition = new pa.n_2();
        itemPosition.a = position;
        ArrayList recipeList = this.recipes;
        Context context = this.context;
        Activity activity = this.activity;
        if (viewType == 0) {
            RecipeGridViewHolder recipeGridViewHolder = (RecipeGridViewHolder) itemHolder;
            String blocked = this.blockedList;
            i8.w0_2.h(blocked);
            if (va.i_2.P(blocked, "," + ((RecipeItem) recipeList.get(position)).id + ",")) {
                // 8 is GONE: a blocked recipe keeps its row but takes no space; 0 makes it
                // VISIBLE.
                recipeGridViewHolder.cardView.setVisibility(8);
            } else {
                recipeGridViewHolder.cardView.setVisibility(0);
            }
            String name = androidx.datastore.preferences.protobuf.i_2.D(String.valueOf(((RecipeItem) recipeList.get(position)).title));
            recipeGridViewHolder.nameTextView.setText(name);
            String calories = ((RecipeItem) recipeList.get(position)).calories + " " + context.getString(R.string.calories);
            recipeGridViewHolder.calorieTextView.setText(calories);
            String duration = ((RecipeItem) recipeList.get(position)).duration;
            // Surrounding whitespace is trimmed; a null duration clears the text.
            String durationText = duration != null ? va.i_2.i0(duration).toString() : null;
            recipeGridViewHolder.durationTextView.setText(durationText);
            recipeGridViewHolder.favoritesTextView.setText(((RecipeItem) recipeList.get(position)).favorites);
            ((com.bumptech.glide.o_2) com.bumptech.glide.b_2.f(activity).n(((RecipeItem) recipeList.get(position)).imageUrl).b()).A(recipeGridViewHolder.imageView);
            // Kind 2 routes the click to the VideoRecipeAdapter branch of the listener.
            recipeGridViewHolder.cardView.setOnClickListener(new VideoItemClickListener(itemHolder, this, position, itemPosition, 2));
            return;
        }
        if (viewType == 1) {
            RecommendViewHolderHolder recommendViewHolderHolder = (RecommendViewHolderHolder) itemHolder;
            ArrayList videoList = this.videos;
            View videoSection = recommendViewHolderHolder.videoSection;
            if (videoList.size() == 0) {
                videoSection.setVisibility(8);
            } else {
                videoSection.setVisibility(0);
            }
            TextView recipesHeader = recommendViewHolderHolder.recipesHeader;
            // A single entry means this videos row is the only row, so the "recipes" header is
            // hidden.
            if (recipeList.size() == 1) {
                recipesHeader.setVisibility(8);
            } else {
                recipesHeader.setVisibility(0);
            }
            TypedValue typedValue = new TypedValue();
            context.getTheme().resolveAttribute(R.attr.secondarytext, typedValue, true);
            int data = typedValue.data;
            // The colour is the resolved attribute int written as a decimal number inside the font
            // tag.
            Spanned title = p5.a_2.j(context.getString(R.string.recommended_title2) + "<br><font color='" + data + "'><small>" + context.getString(R.string.popular_recipe_videos) + "</small></font>");
            recommendViewHolderHolder.titleTextView.setText(title);
            recipesHeader.setText(p5.a_2.j("<u>" + context.getString(R.string.recipes) + "</u>"));
            // The constructor argument is not the orientation; X0(0) then sets it to horizontal.
            LinearLayoutManager layoutManager = new LinearLayoutManager(1);
            layoutManager.X0(0);
            RecyclerView videosRecyclerView = recommendViewHolderHolder.videosRecyclerView;
            videosRecyclerView.setLayoutManager(layoutManager);
            videosRecyclerView.setAdapter(new VideoListAdapter(1, activity, context, videoList));
            recommendViewHolderHolder.moreButton.setOnClickListener(new TaggedClickListener(this, 9));
            return;
        }
        if (viewType == 2) {
            NativeAdViewHolder nativeAdViewHolder = (NativeAdViewHolder) itemHolder;
            String adUnitId = activity.getString(R.string.native_ad_unit_content);
            i4.t_2 clientProvider = i4.v_2.f.b;
            zzbpo adapterCreator = new zzbpo();
            clientProvider.getClass();
            // A new ad request is made each time the slot is bound, so scrolling back loads
            // another ad.
            i4.l0_2 builder = (i4.l0_2) new i4.n_2(clientProvider, activity, adUnitId, adapterCreator).d(activity, false);
            try {
                builder.zzk(new zzbte(new TaggedDispatcher(10, this, nativeAdViewHolder)));
            } catch (RemoteException e) {
                zzcbn.zzk("Failed to add google native ad listener", e);
            }
            a4.f_2 adLoader = null;
            try {
                adLoader = new a4.f_2(activity, builder.zze());
            } catch (RemoteException e) {
                zzcbn.zzh("Failed to build AdLoader.", e);
                // If building the loader fails, a stub client is used so the later a() call does
                // not throw.
                adLoader = new a4.f_2(activity, new i4.x2_2(new i4.y2_2()));
            }
            adLoader.a(new a4.g_2(new z2.s(6)));
        }
    }

    @Override
    public final androidx.recyclerview.widget.f1_2 f(RecyclerView parent, int viewType) {
        View inflatedView;
        i8.w0_2.k(parent, "parent");
        if (viewType == 0) {
            inflatedView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_grid, parent, false);
            i8.w0_2.j(inflatedView, "inflatedView");
            return new RecipeGridViewHolder(inflatedView);
        }
        if (viewType != 2) {
            inflatedView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_recommend, parent, false);
            i8.w0_2.j(inflatedView, "inflatedView");
            return new RecommendViewHolderHolder(inflatedView);
        }
        inflatedView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_grid_ad, parent, false);
        i8.w0_2.j(inflatedView, "inflatedView");
        return new NativeAdViewHolder(inflatedView);
    }

    public final void loadInterstitial() {
        // Premium users (non-zero flag) never load an interstitial, so interstitialAd stays null
        // and taps open recipes directly.
        if (this.premiumUser == 0) {
            a4.g_2 adRequest = new a4.g_2(new z2.s(6));
            Activity activity = this.activity;
            l4.a_2.load(activity, activity.getString(R.string.full_ad_unit_id), adRequest, new InterstitialAdLoadListener(this, 5));
        }
    }
}
