/*
 * Lists ItemObjectFav recipes with a photo and cleaned name, and opens MyRecipedetailFragment for
 * a tapped recipe, sometimes after an interstitial ad. The constructor starts loading an ad unless
 * the "premiumuser" preference is nonzero, and a loaded ad is kept in mInterstitialAd. A click
 * stores its recipe id in adbuff and reads "advar", the minute of the last shown ad, to decide
 * whether to show the ad or navigate at once. Showing writes the current minute back. When the ad
 * closes or fails to show, its callback navigates to adbuff and requests the next ad.
 */
package com.dalnetra.cake_recipes;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.Calendar;
import java.util.List;

public class RecyclerViewAdapterMyrecipe extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<Object> itemList;
    private FragmentActivity context;
    /**
     * Scratch reference overwritten by every bind and click.
     */
    ItemObjectFav iitemList;
    private static Typeface typeFace;
    /**
     * Recipe id of the last click. The ad callback navigates to it, so it must be set before
     * show() is called.
     */
    String adbuff;
    /**
     * Null until a load succeeds, and set back to null when the ad shows, fails to show or fails
     * to load; non-null means an ad is ready.
     */
    InterstitialAd mInterstitialAd = null;

    public RecyclerViewAdapterMyrecipe(FragmentActivity context, List<Object> itemList) {
        this.itemList = itemList;
        this.context = context;
        typeFace = ResourcesCompat.getFont(context,R.font.roboto);
        // Loading starts as soon as the adapter is built and completes asynchronously, so clicks
        // before it finishes find null and navigate directly.
        requestInterstitial();

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.listview_rowold, null);
        RecyclerView.ViewHolder rcv = new RecyclerViewHoldersFav(layoutView);
        return rcv;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder items, final int positions) {
        RecyclerViewHoldersFav holder = (RecyclerViewHoldersFav) items;
        iitemList = (ItemObjectFav) itemList.get(positions);
        {
            Glide.with(context)
                    .load(iitemList.getPhoto())
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .apply(new RequestOptions().centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL))
                    .into(holder.gphoto);
            Htmlencodingcleaner objval = new Htmlencodingcleaner();
            String str = objval.htmlcontentclearer(iitemList.getName());
            holder.gname.setText(str);
            holder.gname.setTypeface(typeFace);


            holder.listcard.setOnClickListener(new OnItemClickListener(positions));
        }
    }

    private void requestInterstitial() {

        SharedPreferences prefs = context.getSharedPreferences("pref", Context.MODE_PRIVATE);

        // Any nonzero premiumuser value skips loading entirely, leaving mInterstitialAd null so
        // every click navigates directly.
        Integer prename = Integer.valueOf(prefs.getInt("premiumuser", 0));
        if(prename==0) {
            AdRequest adRequest;
            // Only the value 2 requests non-personalized ads; any other value, including the
            // default 0, sends a plain request.
            Integer termschk = prefs.getInt("termsaccept", 0);
            if (termschk != 2) {
                adRequest = new AdRequest.Builder().build();
            } else {
                // non-personalized ads
                Bundle extras = new Bundle();
                extras.putString("npa", "1");
                adRequest = new AdRequest.Builder()
                        .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                        .build();
            }
            InterstitialAd.load(context, context.getString(R.string.full_ad_unit_id), adRequest,
                    new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                            // The mInterstitialAd reference will be null until
                            // an ad is loaded.
                            mInterstitialAd = interstitialAd;
                            mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    // Called when fullscreen content is dismissed.
                                    requestInterstitial();


                                    // Navigation after an ad uses adbuff rather than a list
                                    // position. commitAllowingStateLoss does not throw if the
                                    // activity state is already saved when the ad closes, though
                                    // the transaction can then be lost on restore.
                                    Fragment detail = new MyRecipedetailFragment();
                                    Bundle extras = new Bundle();
                                    extras.putString("ids",adbuff);
                                    detail.setArguments(extras);
                                    FragmentTransaction fragmentTransaction=context.getSupportFragmentManager().beginTransaction();
                                    fragmentTransaction.setCustomAnimations (R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
                                    fragmentTransaction.replace(R.id.frame_container, detail, "detailpage").addToBackStack("detailpage").commitAllowingStateLoss();
                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(AdError adError) {
                                    // Called when fullscreen content failed to show.
                                    mInterstitialAd = null;
                                    // A failed show takes the dismissal path, so the recipe still
                                    // opens and a new ad is requested.
                                    onAdDismissedFullScreenContent();
                                }

                                @Override
                                public void onAdShowedFullScreenContent() {
                                    // Called when fullscreen content is shown.
                                    // Make sure to set your reference to null so you don't
                                    // show it a second time.
                                    mInterstitialAd = null;
                                }
                            });
                        }

                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                            // Nothing retries here. requestInterstitial otherwise runs only from
                            // the constructor and after an ad closes, so this adapter shows no ads
                            // after a failed load.
                            mInterstitialAd = null;
                        }
                    });
        }
    }

    private class OnItemClickListener implements View.OnClickListener {
        private int mPosition;

        OnItemClickListener(int position){
            mPosition = position;
        }
        @Override
        public void onClick(View v) {

            // The recipe id is saved before any ad is shown, because the ad callback navigates
            // using adbuff.
            iitemList = (ItemObjectFav) itemList.get(mPosition);
            adbuff = iitemList.getId();

            // minute of the last shown ad, or -1
            Integer adchk = Integer.parseInt(context.getSharedPreferences("pref", Context.MODE_PRIVATE).getString("advar", ""));

            // advar must already hold an integer string, because with no stored value the empty
            // default makes parseInt throw NumberFormatException. A value of -1 means no ad has
            // been recorded, so one is shown if ready.
            if (adchk == (-1)) {
                if (mInterstitialAd != null) {


                    // Only the minute of the hour (0 to 59) is kept, and it is written before
                    // show() so the next click sees it.
                    Calendar cal = Calendar.getInstance();
                    int time = cal.get(Calendar.MINUTE);
                    SharedPreferences.Editor editor = context.getSharedPreferences("pref", Context.MODE_PRIVATE).edit();
                    editor.putString("advar", Integer.toString(time));
                    // commit() writes synchronously, so the new minute is stored before the ad
                    // takes over the screen.
                    editor.commit();
                    // Navigation is left to the dismissal or show-failure callback, which opens
                    // the recipe saved in adbuff.
                    mInterstitialAd.show(context);

                } else {
                    // No ad is ready, so the recipe opens straight away with the clicked entry's
                    // id.
                    Fragment detail = new MyRecipedetailFragment();
                    Bundle extras = new Bundle();
                    extras.putString("ids", iitemList.getId());
                    detail.setArguments(extras);
                    FragmentTransaction fragmentTransaction = context.getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
                    fragmentTransaction.replace(R.id.frame_container, detail, "detailpage").addToBackStack("detailpage").commitAllowingStateLoss();
                }
            } else {
                Calendar cal = Calendar.getInstance();
                int currentval = cal.get(Calendar.MINUTE);
                // Compares minutes of the hour, not elapsed time. With an ad at minute 10, a click
                // at 12 gives 2 and shows an ad, while a click at 11 gives 1 and navigates. Across
                // the hour, an ad at 59 and a click at 0 give 59, so another ad can show a minute
                // later.
                if(Math.abs(adchk - currentval)>1) {
                    if (mInterstitialAd != null) {

                        // advar is updated only when an ad is actually shown, so a click with no
                        // ad ready leaves the last shown minute in place.
                        SharedPreferences.Editor editor = context.getSharedPreferences("pref", Context.MODE_PRIVATE).edit();
                        editor.putString("advar", Integer.toString(currentval));
                        editor.commit();
                        mInterstitialAd.show(context);

                    } else {
                        Fragment detail = new MyRecipedetailFragment();
                        Bundle extras = new Bundle();
                        extras.putString("ids", iitemList.getId());
                        detail.setArguments(extras);
                        FragmentTransaction fragmentTransaction = context.getSupportFragmentManager().beginTransaction();
                        fragmentTransaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
                        fragmentTransaction.replace(R.id.frame_container, detail, "detailpage").addToBackStack("detailpage").commitAllowingStateLoss();
                    }
                }
                else
                {
                    // Within a minute of the last ad, the ad is skipped and the recipe opens
                    // directly.
                    Fragment detail = new MyRecipedetailFragment();
                    Bundle extras = new Bundle();
                    extras.putString("ids", iitemList.getId());
                    detail.setArguments(extras);
                    FragmentTransaction fragmentTransaction = context.getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
                    fragmentTransaction.replace(R.id.frame_container, detail, "detailpage").addToBackStack("detailpage").commitAllowingStateLoss();
                }
            }

        }
    }

    @Override
    public int getItemCount() {
        // returns the number of elements the adapter will display
        return itemList.size();
    }


}
