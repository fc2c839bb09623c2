/*
 * Feeds a RecyclerView with recipe rows and, for users whose stored premiumuser flag is 0, native
 * ad cards placed every ITEMS_PER_AD positions. It also puts a full-screen interstitial in front
 * of some row taps. The constructor picks the ad spacing from a screen-size resource and starts
 * loading the interstitial. getItemViewType decides each position's kind, and onCreateViewHolder
 * and onBindViewHolder build and fill the matching holder. A tap stores the recipe id in adbuff,
 * then either shows the loaded interstitial, whose dismissal callback opens the details fragment
 * for adbuff and loads the next ad, or opens that fragment at once. The "pref" SharedPreferences
 * file is the shared state: premiumuser, termsaccept and the advar minute stamp steer these paths.
 */
package com.dalnetra.cake_recipes;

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
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.Calendar;
import java.util.List;

public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<Object> itemList;
    private FragmentActivity context;
    private static Typeface typeFace;
    /**
     * Static, so it is shared by every instance and the most recently constructed adapter sets it;
     * only screen_size_finder values 2 to 5 assign it.
     */
    public static int ITEMS_PER_AD ;
    /**
     * Scratch reference shared by binding and clicks; onClick reassigns it from its own position
     * before reading it, so nothing relies on its value between calls.
     */
    ItemObject iitemList;
    private static final int NATIVE_EXPRESS_AD_VIEW_TYPE = 1;
    private static final int MENU_ITEM_VIEW_TYPE = 0;

    InterstitialAd mInterstitialAd = null;
    // Id of the recipe to open once the interstitial is dismissed.
    String adbuff;



    public RecyclerViewAdapter(FragmentActivity context, List<Object> itemList) {
        this.itemList = itemList;
        this.context = context;
        typeFace = ResourcesCompat.getFont(context, R.font.roboto);
        // For example, a value of 3 spaces ads 10 positions apart, while 4 and 5 both give 12.
        int scrsize = this.context.getResources().getInteger(R.integer.screen_size_finder);
        if (scrsize == 2) {
            ITEMS_PER_AD=8;
        }else if(scrsize == 3){
            ITEMS_PER_AD=10;
        }else if(scrsize == 4){
            ITEMS_PER_AD=12;
        }else if(scrsize == 5){
            ITEMS_PER_AD=12;
        }

        // Loading starts at construction so an ad may be ready by the first tap; until onAdLoaded
        // runs, mInterstitialAd stays null and taps go straight to the details page.
        requestInterstitial();


    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder viewHolder;

        // Any type other than the menu row gets the ad card layout, whose holder stays empty until
        // onBindViewHolder adds an ad view to it.
        if (viewType != MENU_ITEM_VIEW_TYPE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listview_nativead, null);
            viewHolder = new NativeExpressAdviewHolder(view);
        } else {
            View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.listview_row, null);
            viewHolder = new RecyclerViewHolders(layoutView);
        }

        return viewHolder;

    }

    @Override
    public int getItemViewType(int position) {
        // Premium status is read from preferences on each call, not cached in the adapter.
        SharedPreferences settings = context.getSharedPreferences("pref", 0);
        Integer premuser = Integer.valueOf(settings.getInt("premiumuser", 0));

        // With ITEMS_PER_AD of 8, a non-premium user gets the ad type at positions 0, 8, 16 and so
        // on; the list must hold an ad view object at those indices, since binding casts it.
        return (Integer.valueOf(premuser)==0)&&(position % ITEMS_PER_AD == 0)
                ? NATIVE_EXPRESS_AD_VIEW_TYPE : MENU_ITEM_VIEW_TYPE;
    }



    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Recomputed from the position; the casts below rely on it matching the type this holder
        // was created for.
        int viewType = getItemViewType(position);

        switch (viewType) {
            case MENU_ITEM_VIEW_TYPE:
                RecyclerViewHolders recyclerViewrHolder = (RecyclerViewHolders) holder;

                // Row positions must hold ItemObject entries; ad positions are never cast to it.
                iitemList= (ItemObject) itemList.get(position);



                // DiskCacheStrategy.ALL keeps both the source and the transformed image in Glide's
                // disk cache, so scrolling back to a row can reuse them.
                Glide.with(context)
                        .load(iitemList.getPhoto())
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .apply(new RequestOptions()
                                .diskCacheStrategy(DiskCacheStrategy.ALL))
                        .into(recyclerViewrHolder.gphoto);

            String htmlcontent = iitemList.getName();

            String toconvert = new Htmlencodingcleaner().htmlcontentclearer(htmlcontent);

           recyclerViewrHolder.gname.setText(toconvert);
            recyclerViewrHolder.gname.setTypeface(typeFace);
            recyclerViewrHolder.gduration.setText(iitemList.getDuration().trim());
            // A calorie value of "-" or empty hides the field. The else branch sets it back
            // to visible, so a recycled holder that was hidden once shows it again.
            if((iitemList.getCalories().equals("-"))||(iitemList.getCalories().equals(""))){
                recyclerViewrHolder.gcalorie.setVisibility(View.GONE);
            }else {
                recyclerViewrHolder.gcalorie.setVisibility(View.VISIBLE);
                recyclerViewrHolder.gcalorie.setText(iitemList.getCalories()+" "+context.getString(R.string.calories));
            }

            // A favourite count of "0" shows as blank rather than a zero; any other string is
            // shown unchanged.
            if(iitemList.getFavcount().equals("0")){
                recyclerViewrHolder.gfavcount.setText("");
            }else{
                recyclerViewrHolder.gfavcount.setText(iitemList.getFavcount());
            }

            recyclerViewrHolder.gduration.setTypeface(typeFace);
            recyclerViewrHolder.gcalorie.setTypeface(typeFace);
            recyclerViewrHolder.gfavcount.setTypeface(typeFace);
            // The listener captures the bound position, not the item, and looks the item up again
            // when tapped.
            recyclerViewrHolder.listcard.setOnClickListener(new OnItemClickListener(position));


                break;
            case NATIVE_EXPRESS_AD_VIEW_TYPE:
                SharedPreferences settings = context.getSharedPreferences("pref", 0);
                Integer premuser = Integer.valueOf(settings.getInt("premiumuser", 0));

                if (Integer.valueOf(premuser)== 0) {
                    NativeExpressAdviewHolder nativeExpressAdviewHolder = (NativeExpressAdviewHolder) holder;
                    UnifiedNativeAdView adView = (UnifiedNativeAdView) itemList.get(position);
                    ViewGroup adCardView = (ViewGroup) nativeExpressAdviewHolder.itemView;
                    // The card is emptied first because a recycled holder may still contain the ad
                    // view of another position.
                    if (adCardView.getChildCount() > 0) {
                        adCardView.removeAllViews();
                    }
                    // A view can have only one parent, so the ad is detached from any card it was
                    // shown in before; addView would otherwise throw IllegalStateException.
                    if (adView.getParent() != null) {
                        ((ViewGroup) adView.getParent()).removeView(adView);
                    }


                    // Add the Native Express ad to the native express ad view.
                    adCardView.addView(adView);
                }


            default:


        }


    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    /**
     * Keeps the position from bind time and, on tap, decides whether to show the interstitial
     * first or open the details page directly.
     */
    private class OnItemClickListener implements View.OnClickListener {
        private int mPosition;

        OnItemClickListener(int position){
            mPosition = position;
        }

        @Override
        public void onClick(View v) {
            iitemList = (ItemObject) itemList.get(mPosition);

            adbuff = iitemList.getId();
            Integer adtime=0;
            Integer curtime=0;

            SharedPreferences settings = context.getSharedPreferences("pref", 0);
            // advar holds, as a string, the minute of the hour stored when an interstitial was
            // last shown; it must parse as an integer, and -1 skips the time check below.
            String adval = settings.getString("advar", "");
            adtime=Integer.parseInt(adval);

            // With -1 the ad is shown whenever one is loaded, and the current minute is stored so
            // that later taps go through the gap check.
            if(adtime==-1){
                if (mInterstitialAd != null) {
                    curtime = Calendar.getInstance().get(Calendar.MINUTE);
                    SharedPreferences.Editor editor = context.getSharedPreferences("pref", 0).edit();
                    editor.putString("advar", Integer.toString(curtime));
                    // commit writes synchronously, so the stamp is saved before the ad takes over
                    // the screen.
                    editor.commit();

                    // The details page is not opened here; onAdDismissedFullScreenContent opens it
                    // for adbuff after the ad closes.
                    mInterstitialAd.show(context);

                } else {
                    Fragment fragment = null;
                    fragment = new DetailsSearchFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("ids", iitemList.getId());

                    fragment.setArguments(bundle);

                    FragmentTransaction transaction = context.getSupportFragmentManager().beginTransaction();
                    transaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
                    // commitAllowingStateLoss lets the transaction run even after the activity has
                    // saved its state, at the cost of that change not being restored.
                    transaction.replace(R.id.frame_container, fragment, "detailpage")
                            .addToBackStack("detailpage")
                            .commitAllowingStateLoss();
                }

            }else{
            curtime = Calendar.getInstance().get(Calendar.MINUTE);
            // Only minutes of the hour are compared. A stored 10 and a current 12 give 2, so an ad
            // is shown, while a current 11 gives 1 and the page opens directly. Across the hour, a
            // stored 59 and a current 0 give 59, which also shows an ad.
            if((Math.abs(adtime-curtime))>1){
                if (mInterstitialAd != null) {

                    SharedPreferences.Editor editor = context.getSharedPreferences("pref", 0).edit();
                    editor.putString("advar", Integer.toString(curtime));
                    editor.commit();

                    mInterstitialAd.show(context);
                } else {
                    Fragment fragment = null;
                    fragment = new DetailsSearchFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("ids", iitemList.getId());

                    fragment.setArguments(bundle);

                    FragmentTransaction transaction = context.getSupportFragmentManager().beginTransaction();
                    transaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
                    transaction.replace(R.id.frame_container, fragment, "detailpage")
                            .addToBackStack("detailpage")
                            .commitAllowingStateLoss();
                }
            }else{

                // Within the one-minute gap no ad is shown and the page opens at once.
                Fragment fragment = null;
                fragment = new DetailsSearchFragment();
                Bundle bundle = new Bundle();
                bundle.putString("ids", iitemList.getId());

                fragment.setArguments(bundle);

                FragmentTransaction transaction = context.getSupportFragmentManager().beginTransaction();
                transaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
                transaction.replace(R.id.frame_container, fragment, "detailpage")
                        .addToBackStack("detailpage")
                        .commitAllowingStateLoss();
            }
        }



        }


    }
    /**
     * Loads one interstitial into mInterstitialAd, and does so only for non-premium users. It is
     * called from the constructor and again from each dismissal.
     */
    private void requestInterstitial() {

        SharedPreferences settings = context.getSharedPreferences("pref", 0);
        Integer premuser = Integer.valueOf(settings.getInt("premiumuser", 0));
        Integer termdata = settings.getInt("termsaccept", 0);

        if (Integer.valueOf(premuser)== 0) {
            AdRequest adRequest;

            // A termsaccept value of 2 adds the npa extra set to "1", which asks AdMob for
            // non-personalized ads; any other value sends a plain request.
            if (termdata!= 2) {
                 adRequest =
                        new AdRequest.Builder().build();
            } else {
                Bundle extras = new Bundle();

                extras.putString("npa", "1");
                adRequest =
                        new AdRequest.Builder()
                        .addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
            }

        // Loading is asynchronous; the callback fills mInterstitialAd later, and taps made before
        // then see null.
        InterstitialAd.load(context,context.getString(R.string.full_ad_unit_id), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        // The mInterstitialAd reference will be null until
                        // an ad is loaded.
                        mInterstitialAd = interstitialAd;

                        // Ties the ad to navigation: both a dismissal and a failed show end on the
                        // details page for adbuff.
                        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback(){

                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when fullscreen content is dismissed.

                                requestInterstitial();

                                // adbuff is read at dismissal time, so it holds the id from the
                                // tap that showed the ad.
                                Fragment fragment = null;
                                fragment = new DetailsSearchFragment();
                                Bundle bundle = new Bundle();
                                bundle.putString("ids", adbuff);
                                fragment.setArguments(bundle);
                                FragmentTransaction transaction = context.getSupportFragmentManager().beginTransaction();

                                transaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);

                                transaction.replace(R.id.frame_container, fragment, "detailpage")
                                        .addToBackStack("detailpage")
                                        .commitAllowingStateLoss();
                            }



                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when fullscreen content is shown.
                                // Make sure to set your reference to null so you don't
                                // show it a second time.
                                mInterstitialAd = null;
                            }

                            // If showing fails, mInterstitialAd is cleared and the page is
                            // opened as on dismissal.
                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                mInterstitialAd = null;
                                onAdDismissedFullScreenContent();
                            }
                        });
                    }

                    // A failed load leaves mInterstitialAd null, so taps open the details page
                    // directly until a later load succeeds.
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // Handle the error
                        mInterstitialAd = null;
                    }
                });

        }
    }
}
