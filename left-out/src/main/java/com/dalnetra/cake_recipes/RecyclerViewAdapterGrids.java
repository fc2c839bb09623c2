/*
 * Fills a grid of recipe cards from a list of ItemObject entries and opens a detail page in the
 * frame container when a card is tapped. Creating the adapter starts loading an interstitial ad
 * for non-premium users. A tap compares the current minute with a stamp kept under "advar" in the
 * "pref" preferences to decide whether to show that ad first or open the page at once. When the ad
 * is shown, the tapped id waits in adbuff and the page is opened from the ad's dismissal callback,
 * which also loads the next ad.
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
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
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

public class RecyclerViewAdapterGrids extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    /**
     * The activity is used for Glide, the preferences, the fragment manager and as the host for
     * showing the ad.
     */
    private FragmentActivity context;
    /**
     * Every element is cast to ItemObject when bound and when clicked, so the list may hold only
     * ItemObject entries.
     */
    private List<Object> itemList;
    /**
     * Static, so all adapter instances share one font, and each constructor loads it again.
     */
    private static Typeface typeFace;
    /**
     * Scratch field, overwritten by every bind and every click, so it holds no per-row state.
     */
    ItemObject iitemList;
    /**
     * Id of the last tapped item, read later by the ad's dismissal callback once the ad closes.
     */
    String adbuff;
    /**
     * Stays null until a load succeeds, and is set back to null once the ad shows or fails, so
     * each loaded ad is shown at most once.
     */
    InterstitialAd mInterstitialAd = null;
    public RecyclerViewAdapterGrids(FragmentActivity context, List<Object> itemList) {
        this.itemList = itemList;
        this.context = context;
        typeFace = ResourcesCompat.getFont(context, R.font.roboto);
        // The load runs asynchronously, so taps made before it finishes open the page without an
        // ad.
        requestInterstitial();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.listview_row, null);
        RecyclerViewHolders rcv = new RecyclerViewHolders(layoutView);
        return rcv;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        final RecyclerViewHolders holders = (RecyclerViewHolders)holder;
        // Because this shared field is overwritten, the click listener reads its item again from
        // the list instead of relying on it.
        iitemList = (ItemObject) itemList.get(position);
        // Center-crops the photo, fades it in, and caches both the original and the transformed
        // image on disk.
        Glide.with(context)
                .load(iitemList.getPhoto())
                .transition(DrawableTransitionOptions.withCrossFade())
                .apply(new RequestOptions()
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.ALL))
                .into(holders.gphoto);
        Htmlencodingcleaner cleanhtmlcnt = new Htmlencodingcleaner();
        String decodehtml = cleanhtmlcnt.htmlcontentclearer(iitemList.getName());
        holders.gname.setText(decodehtml);
        holders.gname.setTypeface(typeFace);
        holders.gduration.setText(iitemList.getDuration().trim());
        // Calories of "-" or empty hide the view. A recycled holder is shown again, because the
        // other branch makes it visible again.
        if (iitemList.getCalories().equals("-") || iitemList.getCalories().equals("")) {
            holders.gcalorie.setVisibility(View.GONE);
        } else {
            holders.gcalorie.setVisibility(View.VISIBLE);
            holders.gcalorie.setText(iitemList.getCalories() + " " + context.getString(R.string.calories));
        }
        // A count of "0" shows empty text; both branches set the text, so a recycled card never
        // keeps a previous row's count.
        if (iitemList.getFavcount().equals("0")) {
            holders.gfavcount.setText("");
        } else {
            holders.gfavcount.setText(iitemList.getFavcount());
        }
        holders.gduration.setTypeface(typeFace);
        holders.gcalorie.setTypeface(typeFace);
        holders.gfavcount.setTypeface(typeFace);
        // The listener keeps the position it was bound with, and the item at that position is
        // looked up again at tap time.
        holders.listcard.setOnClickListener(new OnItemClickListener(position));
    }

    @Override
    public int getItemCount() {
        return this.itemList.size();
    }

    /**
     * Chooses between showing the interstitial and opening the detail page directly, with the
     * choice based on the stored minute.
     */
    private class OnItemClickListener implements View.OnClickListener {
        private int mPosition;
        OnItemClickListener(int position) {
            mPosition = position;

        }
        @Override
        public void onClick(View view) {
            iitemList = (ItemObject) itemList.get(mPosition);
            // Stored before any ad is shown, because the dismissal callback opens the page for
            // this id.
            adbuff = iitemList.getId();
            SharedPreferences sharedpreferences = context.getSharedPreferences("pref", Context.MODE_PRIVATE);
            // The stored value must parse as an integer; -1 marks a state with no minute stamp
            // yet.
            Integer timetochk = Integer.parseInt(sharedpreferences.getString("advar", ""));
            // With no stamp, a loaded ad is shown right away; otherwise the page opens directly.
            if(timetochk == -1){
                if(mInterstitialAd!=null){
                    Calendar calendar = Calendar.getInstance();
                    int currentminuite = calendar.get(Calendar.MINUTE);
                    SharedPreferences.Editor editor = context.getSharedPreferences("pref", Context.MODE_PRIVATE).edit();
                    // The minute is stamped before the ad is shown, so the next tap within the
                    // same minute or the one after skips the ad.
                    editor.putString("advar", Integer.toString(currentminuite));
                    editor.commit();
                    mInterstitialAd.show(context);
                }else{
                    DetailsSearchFragment fragment = new DetailsSearchFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("ids",iitemList.getId());
                    fragment.setArguments(bundle);
                    FragmentManager fragmentManager = context.getSupportFragmentManager();
                    FragmentTransaction ft = fragmentManager.beginTransaction();
                    ft.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
                    // Replacing the container and adding to the back stack under "detailpage" lets
                    // Back return to the grid; commitAllowingStateLoss commits even after the
                    // activity has saved its state.
                    ft.replace(R.id.frame_container, fragment, "detailpage");
                    ft.addToBackStack("detailpage");
                    ft.commitAllowingStateLoss();
                }
            }else{
                Calendar calendar = Calendar.getInstance();
                int currentminuite = calendar.get(Calendar.MINUTE);
                // Only the minute field is compared, so hours are ignored. For example, a stamp of
                // 10 and a current minute of 12 give 2, which shows the ad; 10 and 11 give 1,
                // which opens the page; 59 and 0 give 59, which shows the ad.
                int diff = Math.abs(timetochk - currentminuite);
                if(diff > 1){
                    // If enough time has passed but no ad is loaded, the stamp is left unchanged
                    // and the page opens directly.
                    if(mInterstitialAd!=null){
                        SharedPreferences.Editor editor = context.getSharedPreferences("pref", Context.MODE_PRIVATE).edit();
                        editor.putString("advar", Integer.toString(currentminuite));
                        editor.commit();
                        mInterstitialAd.show(context);
                    }else{
                        DetailsSearchFragment fragment = new DetailsSearchFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("ids",iitemList.getId());
                        fragment.setArguments(bundle);
                        FragmentManager fragmentManager = context.getSupportFragmentManager();
                        FragmentTransaction ft = fragmentManager.beginTransaction();
                        ft.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
                        ft.replace(R.id.frame_container, fragment, "detailpage");
                        ft.addToBackStack("detailpage");
                        ft.commitAllowingStateLoss();
                    }
                }else{
                    // Less than two minutes since the stamp: no ad, only the page.
                    DetailsSearchFragment fragment = new DetailsSearchFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("ids",iitemList.getId());
                    fragment.setArguments(bundle);
                    FragmentManager fragmentManager = context.getSupportFragmentManager();
                    FragmentTransaction ft = fragmentManager.beginTransaction();
                    ft.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
                    ft.replace(R.id.frame_container, fragment, "detailpage");
                    ft.addToBackStack("detailpage");
                    ft.commitAllowingStateLoss();
                }
            }
        }
    }
    /**
     * Loads an interstitial ad unless the user is premium.
     */
    private void requestInterstitial() {
        SharedPreferences sharedpreferences = context.getSharedPreferences("pref", Context.MODE_PRIVATE);
        // Any value other than 0 under "premiumuser" skips loading, so mInterstitialAd stays null
        // and every tap opens the page directly.
        Integer premiumcheck = Integer.valueOf(sharedpreferences.getInt("premiumuser", 0));
        if(premiumcheck == 0){
            AdRequest adRequest;
            Integer chk_term = sharedpreferences.getInt("termsaccept", 0);
            // A "termsaccept" value of 2 adds the AdMob extra "npa"="1", which requests
            // non-personalized ads; any other value sends a plain request.
            if(chk_term != 2){
                adRequest = new AdRequest.Builder().build();
            }else{
                Bundle extras = new Bundle();
                extras.putString("npa", "1");
                adRequest = new AdRequest.Builder()
                        .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                        .build();
            }
            // The result arrives only in the callbacks below.
            InterstitialAd.load(context, context.getString(R.string.full_ad_unit_id), adRequest,
                    new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                            mInterstitialAd = interstitialAd;
                            mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    // The next ad is requested before navigating, so a later tap
                                    // may find one loaded.
                                    requestInterstitial();
                                    DetailsSearchFragment fragment = new DetailsSearchFragment();
                                    Bundle bundle = new Bundle();
                                    // The id comes from adbuff, which was saved at tap time, and
                                    // not from the shared item field, which later binds may have
                                    // changed.
                                    bundle.putString("ids",adbuff);
                                    fragment.setArguments(bundle);
                                    FragmentManager fragmentManager = context.getSupportFragmentManager();
                                    FragmentTransaction ft = fragmentManager.beginTransaction();
                                    ft.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
                                    ft.replace(R.id.frame_container, fragment, "detailpage");
                                    ft.addToBackStack("detailpage");
                                    ft.commitAllowingStateLoss();
                                }

                                // When showing fails, the page opens as on dismissal, and "advar"
                                // was already moved to the current minute.
                                @Override
                                public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                    mInterstitialAd = null;
                                    onAdDismissedFullScreenContent();
                                }

                                @Override
                                public void onAdShowedFullScreenContent() {
                                    // Cleared as soon as the ad appears, so until the reload
                                    // started on dismissal finishes, taps open the page directly.
                                    mInterstitialAd = null;
                                }
                            });
                        }

                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                            // After a failed load, another load starts only when a new adapter is
                            // created or an ad is dismissed.
                            mInterstitialAd = null;
                        }
                    });
        }
    }
}
