/*
 * Shows category cards with a cropped photo and an upper-cased white title; tapping one opens a
 * SeasonalGridFragment filtered by that category, sometimes after a full-screen interstitial ad.
 * The constructor starts loading an ad through requestInterstitial. The click handler uses a
 * minute value saved under "advar" to decide whether to show it. When an ad is shown, navigation
 * waits for its dismiss or show-failure callback, which reads the category from adbuff and loads
 * the next ad. mInterstitialAd holds at most one ready ad and is cleared once that ad is shown or
 * fails.
 */
package com.dalnetra.cake_recipes;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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

public class RecyclerViewAdapterSub extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Static font shared by all instances and reloaded by each constructor.
     */
    private static Typeface typeFace;
    private List<Object> itemList;
    ItemObjectFav iitemList;
    private FragmentActivity context;
    /**
     * Category name of the last clicked card, kept so the ad callbacks can navigate to it after
     * the ad closes.
     */
    String adbuff;
    /**
     * Stays null until an ad loads, and always for premium users, so clicks then navigate
     * directly.
     */
    InterstitialAd mInterstitialAd = null;
    public RecyclerViewAdapterSub(FragmentActivity context, List<Object> itemList) {
        this.itemList = itemList;
        this.context = context;

        typeFace = ResourcesCompat.getFont(context,R.font.roboto_medium);
        // Loading starts here so an ad may already be ready by the first click.
        requestInterstitial();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view;
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_row, null);
        RecyclerViewHoldersHome rcv = new RecyclerViewHoldersHome(view);
        return rcv;
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        RecyclerViewHoldersHome mholder = (RecyclerViewHoldersHome) holder;

        iitemList = (ItemObjectFav) itemList.get(position);
        Glide.with(context)
                .load(iitemList.getPhoto())
                .transition(DrawableTransitionOptions.withCrossFade())
                .apply(new RequestOptions().centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL)
                )
                .into(mholder.gphoto);

        mholder.gname.setText(iitemList.getId().toUpperCase());
        mholder.gname.setTypeface(typeFace);
        mholder.gname.setTextColor(Color.parseColor("#FFFFFF"));

        // Each card gets its own listener that carries the bound position.
        mholder.listcard.setOnClickListener(new OnItemClickListener(position));
    }

    private class OnItemClickListener implements View.OnClickListener {
        private int mPosition;

        OnItemClickListener(int position) {

            this.mPosition = position;

        }

        @Override
        public void onClick(View arg0) {
            // The context must be a MainActivity, because its search view is hidden before
            // navigating.
            MainActivity mainActivity = (MainActivity) context;

            mainActivity.search.setVisibility(View.GONE);
            iitemList = (ItemObjectFav) itemList.get(mPosition);
            adbuff = iitemList.getName();
            SharedPreferences pref1 = context.getSharedPreferences("pref", Context.MODE_PRIVATE);

            // The stored value is parsed as an integer; -1 turns ads off for this click.
            Integer lastAdMinute = Integer.parseInt(pref1.getString("advar", ""));


            if(lastAdMinute == -1) {
                Fragment filterFragment = new SeasonalGridFragment();
                Bundle bundle = new Bundle();
                bundle.putString("category", iitemList.getName());
                filterFragment.setArguments(bundle);


                FragmentTransaction ft = context.getSupportFragmentManager().beginTransaction();

                ft.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
                ft.replace(R.id.frame_container, filterFragment, "gridpage");
                ft.addToBackStack("gridpage").commitAllowingStateLoss();

            }else{
                // Compare the minute stored when the last ad was shown with the current minute
                Calendar calendar = Calendar.getInstance();
                Integer minute = calendar.get(Calendar.MINUTE);
                // Example: last ad at minute 10 and now minute 12 give gap -2, absolute value 2,
                // so an ad may show; at minute 11 the gap is 1 and the grid opens at once. Only
                // minutes are compared, so 59 and 0 differ by 59.
                int gap = lastAdMinute - minute;
                if(Math.abs(gap)>1){
                    if (mInterstitialAd != null) {

                        SharedPreferences sharedPref = context.getSharedPreferences("pref", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedPref.edit();
                        // The current minute is saved before the ad shows, so the next click
                        // measures its gap from this ad.
                        editor.putString("advar", Integer.toString(minute));
                        editor.commit();

                        // Opening the grid is left to the FullScreenContentCallback set in
                        // requestInterstitial.
                        mInterstitialAd.show(context);
                    } else {

                        // No ad is ready, so the grid opens directly.
                        Fragment filterFragment = new SeasonalGridFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("category", iitemList.getName());
                        filterFragment.setArguments(bundle);

                        FragmentTransaction ft = context.getSupportFragmentManager().beginTransaction();
                        ft.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
                        ft.replace(R.id.frame_container, filterFragment, "gridpage");
                        ft.addToBackStack("gridpage").commitAllowingStateLoss();

                    }
                }else{
                    Fragment filterFragment = new SeasonalGridFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("category", iitemList.getName());
                    filterFragment.setArguments(bundle);

                    FragmentTransaction ft = context.getSupportFragmentManager().beginTransaction();
                    ft.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
                    ft.replace(R.id.frame_container, filterFragment, "gridpage");
                    ft.addToBackStack("gridpage").commitAllowingStateLoss();

                }

            }



        }
    }

    @Override
    public int getItemCount() {
        return this.itemList.size();
    }

    /**
     * Loads one interstitial unless premiumuser is set. The loaded ad is kept in mInterstitialAd,
     * with callbacks that open the category in adbuff once the ad closes.
     */
    private void requestInterstitial() {
        SharedPreferences sharedPreferences =  context.getSharedPreferences("pref", Context.MODE_PRIVATE);

        Integer premiumuser = sharedPreferences.getInt("premiumuser", 0);
        if (premiumuser == 0) {
            Integer terms = sharedPreferences.getInt("termsaccept", 0);
            AdRequest adRequest;
            // When termsaccept is 2, the request carries the AdMob "npa" extra, which asks for
            // non-personalized ads.
            if (terms == 2) {

                Bundle extras = new Bundle();
                extras.putString("npa", "1");

                adRequest = new AdRequest.Builder()
                        .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                        .build();
            } else {
                adRequest = new AdRequest.Builder()
                        .build();
            }
            InterstitialAd.load(context,context.getString(R.string.full_ad_unit_id), adRequest,
                    new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(InterstitialAd interstitialAd) {
                            mInterstitialAd = interstitialAd;
                            mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdDismissedFullScreenContent() {

                                    // Requests the next ad before opening the grid, so one may be
                                    // ready for a later click.
                                    requestInterstitial();
                                    Fragment filterFragment = new SeasonalGridFragment();
                                    Bundle bundle = new Bundle();
                                    bundle.putString("category", adbuff);
                                    filterFragment.setArguments(bundle);

                                    // commitAllowingStateLoss lets this run even if the activity
                                    // already saved its state while the ad was on screen.
                                    FragmentTransaction ft = context.getSupportFragmentManager().beginTransaction();
                                    ft.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
                                    ft.replace(R.id.frame_container, filterFragment, "gridpage");
                                    ft.addToBackStack("gridpage").commitAllowingStateLoss();

                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(AdError adError) {
                                    // Clearing the ad and reusing the dismiss path still opens the
                                    // chosen category and loads a new ad.
                                    mInterstitialAd = null;
                                    onAdDismissedFullScreenContent();
                                }

                                @Override
                                public void onAdShowedFullScreenContent() {

                                    // Cleared once shown, so the same ad is never shown twice.
                                    mInterstitialAd = null;
                                }
                            });
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            // A failed load leaves no ad, so later clicks go straight to the grid;
                            // nothing here retries the load.
                            mInterstitialAd = null;
                        }
                    });

        }
    }

}
