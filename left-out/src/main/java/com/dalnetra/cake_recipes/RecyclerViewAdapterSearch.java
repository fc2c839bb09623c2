/*
 * Shows ItemObjectFav search results as photo-and-name rows and sends a tap to
 * DetailsSearchFragment in frame_container, showing an interstitial ad first when one is due. The
 * constructor starts the ad load, and a successful load stores the ad in mInterstitialAd. On a
 * tap, the "advar" preference (a minute-of-hour string, or -1 before any ad) decides whether an ad
 * is due. When an ad is shown, the id is parked in adbuff, and the ad's dismiss callback opens the
 * details page. That callback also starts loading the next ad. When no ad is due or loaded, the
 * click opens the details page directly.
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

public class RecyclerViewAdapterSearch extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	private List<Object> itemList;
	private FragmentActivity context;
	private static Typeface typeFace;
	ItemObjectFav currentItem;
	/**
	 * Carries the tapped item's id from onClick to onAdDismissedFullScreenContent, which runs
	 * later and has no access to the row.
	 */
	String adbuff;

	public RecyclerViewAdapterSearch(FragmentActivity context, List<Object> itemList) {
		this.itemList = itemList;
		this.context = context;
		typeFace = ResourcesCompat.getFont(context, R.font.roboto);
		requestInterstitial();
	}


	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View layoutView = LayoutInflater.from(parent.getContext()).inflate(
				R.layout.listview_rowold, null);
		return new RecyclerViewHoldersFav(layoutView);

	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holderg, int position) {

		RecyclerViewHoldersFav holder = (RecyclerViewHoldersFav) holderg;
		currentItem = (ItemObjectFav) itemList.get(position);

		Glide.with(context)
				.load(currentItem.getPhoto())
				.transition(DrawableTransitionOptions.withCrossFade())
				.apply(new RequestOptions().centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL))
				.into(holder.gphoto);

		// The name is cleaned of HTML encoding before display. Black is then set explicitly so
		// that a recycled row never keeps another colour.
		String tmp = new Htmlencodingcleaner().htmlcontentclearer(currentItem.getName());
		holder.gname.setText(tmp);
		holder.gname.setTypeface(typeFace);

        holder.gname.setTextColor(Color.parseColor("#000000"));
		holder.listcard.setOnClickListener(new OnItemClickListener(position));

	}

	@Override
	public int getItemCount() {
		return this.itemList.size();
	}

	// allows clicks events to be caught
	private class OnItemClickListener implements View.OnClickListener {
		private int mPosition;

		OnItemClickListener(int position) {
			mPosition = position;
		}

		@Override
		public void onClick(View arg0) {
			currentItem = (ItemObjectFav) itemList.get(mPosition);
			adbuff = currentItem.getId();

			// "advar" holds the minute of the hour, 0 to 59, at which the last ad was shown,
			// stored as a string. The value -1 marks the state before any ad has been shown.
			Integer startTime = Integer.parseInt(context.getSharedPreferences("pref", Context.MODE_PRIVATE).getString("advar", ""));
			// With no earlier ad, an ad is shown at once if one is loaded. The current minute is
			// committed first, so the next tap measures from this point.
			if (startTime == -1) { //Initial state
				if (mInterstitialAd != null) {
					int endTime = Calendar.getInstance().get(Calendar.MINUTE);
					SharedPreferences.Editor prefsPrivate = context.getSharedPreferences("pref", Context.MODE_PRIVATE).edit();
					prefsPrivate.putString("advar", Integer.toString(endTime));
					prefsPrivate.commit();
					mInterstitialAd.show(context);
				} else {
					Fragment nextFrag = new DetailsSearchFragment();
					Bundle args = new Bundle();
					args.putString("ids", currentItem.getId());
					nextFrag.setArguments(args);
					FragmentTransaction tran = context.getSupportFragmentManager().beginTransaction();
					tran.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
					tran.replace(R.id.frame_container, nextFrag, "detailpage");
					tran.addToBackStack("detailpage");
					tran.commitAllowingStateLoss();
				}
			} else { //not first click after timer expires
				int endTime = Calendar.getInstance().get(Calendar.MINUTE);
				// Only the absolute difference of minute-of-hour values is compared. With start 10
				// and end 12 the difference is 2, so an ad is due. With start 10 and end 11 the
				// difference is 1, so the page opens directly. With start 59 and end 0 the
				// difference is 59, so an ad is due.
				if (Math.abs(startTime - endTime) > 1) {
					if (mInterstitialAd != null) {
						// commit() writes synchronously, so the new minute is stored before the ad
						// takes over the screen.
						SharedPreferences.Editor prefsPrivate = context.getSharedPreferences("pref", Context.MODE_PRIVATE).edit();
						prefsPrivate.putString("advar", Integer.toString(endTime));
						prefsPrivate.commit();
						mInterstitialAd.show(context);
					} else {
						Fragment nextFrag = new DetailsSearchFragment();
						Bundle args = new Bundle();
						args.putString("ids", currentItem.getId());
						nextFrag.setArguments(args);
						FragmentTransaction tran = context.getSupportFragmentManager().beginTransaction();
						tran.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
						tran.replace(R.id.frame_container, nextFrag, "detailpage");
						tran.addToBackStack("detailpage");
						tran.commitAllowingStateLoss();
					}
				} else { //Within 1 minutes of clicking - Dont show
					// The same details transaction appears in every branch: replace
					// frame_container under the tag "detailpage", add it to the back stack, and
					// use commitAllowingStateLoss so the commit does not throw after the
					// activity's state has been saved.
					Fragment nextFrag = new DetailsSearchFragment();
					Bundle args = new Bundle();
					args.putString("ids", currentItem.getId());
					nextFrag.setArguments(args);
					FragmentTransaction tran = context.getSupportFragmentManager().beginTransaction();
					tran.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
					tran.replace(R.id.frame_container, nextFrag, "detailpage");
					tran.addToBackStack("detailpage");
					tran.commitAllowingStateLoss();
				}
			}

		}
	}

	/**
	 * Initialised before the constructor body runs, so it is null until onAdLoaded assigns it. It
	 * is null again after a show or a failure, which makes onClick skip the ad path.
	 */
	InterstitialAd mInterstitialAd = null;

	/**
	 * Ads are loaded only when "premiumuser" is 0. If "termsaccept" equals 2, the request adds
	 * AdMob's npa extra, set to "1", through the AdMobAdapter network-extras bundle. Any other
	 * value gives a plain request.
	 */
	private void requestInterstitial() {
		SharedPreferences prefsPrivate = context.getSharedPreferences("pref", 0);
		Integer paid = Integer.valueOf(prefsPrivate.getInt("premiumuser", 0));
		if (paid == 0) {
			Integer checker = prefsPrivate.getInt("termsaccept", 0);
			AdRequest adRequest;

			if (checker != 2) {
				adRequest = new AdRequest.Builder().build();
			} else {
				Bundle extras = new Bundle();
				extras.putString("npa", "1");

				adRequest = new AdRequest.Builder()
						.addNetworkExtrasBundle(AdMobAdapter.class, extras)
						.build();
			}

			InterstitialAd.load(context, context.getString(R.string.full_ad_unit_id), adRequest, new InterstitialAdLoadCallback() {
				@Override
				public void onAdLoaded(InterstitialAd interstitialAd) {
					mInterstitialAd = interstitialAd;
					mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
						@Override
						public void onAdDismissedFullScreenContent() {
							// Loading the next ad here keeps one ready for the next due tap. The
							// details page then opens for the id stored in adbuff.
							super.onAdDismissedFullScreenContent();
							requestInterstitial();
							Fragment nextFrag = new DetailsSearchFragment();
							Bundle args = new Bundle();
							args.putString("ids", adbuff);
							nextFrag.setArguments(args);
							FragmentTransaction tran = context.getSupportFragmentManager().beginTransaction();
							tran.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
							tran.replace(R.id.frame_container, nextFrag, "detailpage");
							tran.addToBackStack("detailpage");
							tran.commitAllowingStateLoss();
						}

						@Override
						public void onAdShowedFullScreenContent() {
							super.onAdShowedFullScreenContent();
							// Clearing the reference once the ad is on screen keeps a later tap
							// from trying to show the same ad object again.
							mInterstitialAd = null;
						}

						@Override
						public void onAdFailedToShowFullScreenContent(AdError adError) {
							super.onAdFailedToShowFullScreenContent(adError);
							mInterstitialAd = null;
							// A failed show still runs the dismiss path, so the user reaches the
							// details page and a new ad load begins.
							onAdDismissedFullScreenContent();
						}
					});
				}

				@Override
				public void onAdFailedToLoad(LoadAdError loadAdError) {
					mInterstitialAd = null;
				}
			});
		}
	}

}
