/*
 * Shows a home list of recipe categories in a RecyclerView, mixing category cards with native ad
 * slots, and opens GridActivity for a tapped category. The slot type comes from each ItemHomeData:
 * a titleid of "-" marks an ad row, and anything else is a card. Settings read once from the
 * "pref" SharedPreferences at construction decide ad personalisation and fill the language and
 * region query parameters. A tap may first show a cached interstitial, throttled by a timestamp
 * kept in the same preferences. The navigation in itemclick then runs after that ad closes or
 * fails to show, or at once when no ad is shown.
 */
package com.dalnetra.cake_recipes

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView

import java.util.ArrayList
import java.util.Calendar

class RecyclerHomeAdapter(val activity: Activity, contextreceived: Context, list: ArrayList<ItemHomeData>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder and
     * onBindViewHolder.
     */
    companion object {
        const val VIEW_TYPE_ITEM = 0
        const val VIEW_TYPE_AD = 1
    }

    /**
     * Read from preferences in init, defaulting to an empty string when unset, and appended
     * unchanged to the category URL in itemclick.
     */
    var lang: String? = null
    var region: String? = null

    val context: Context
    /**
     * Holds the loaded interstitial. It is null until a load succeeds, after a failed load, and
     * once an ad has been shown, so a click only tries to show an ad while this is set.
     */
    var mInterstitialAd: InterstitialAd? = null
    val list: ArrayList<ItemHomeData>
    var prefs: SharedPreferences
    val termsaccept: Int
    private val premiumuser: Int

    /**
     * Preferences are read only here, so later changes written elsewhere are not seen by this
     * adapter. The interstitial request starts right away so an ad can be ready before the first
     * tap.
     */
    init {
        context = contextreceived
        this.list = list
        prefs = activity.getSharedPreferences("pref", Context.MODE_PRIVATE)
        lang = prefs.getString("lang", "")
        region = prefs.getString("region", "")
        termsaccept = prefs.getInt("termsaccept", 0)
        premiumuser = prefs.getInt("premiumuser", 0)
        loadAd()
    }

    /**
     * Registers the headline, media and call-to-action views on the NativeAdView before
     * setNativeAd so the SDK binds the ad to them. The casts assume the item_home_ad layout uses a
     * TextView and a Button for those ids.
     */
    private fun populateNativeAdView(nativeAd: NativeAd, adView: NativeAdView) {
        adView.headlineView = adView.findViewById(R.id.contentad_headline)
        adView.mediaView = adView.findViewById(R.id.contentad_image)
        adView.callToActionView = adView.findViewById(R.id.contentad_call_to_action)
        (adView.headlineView as TextView).text = nativeAd.headline
        val mediaContent = nativeAd.mediaContent
        if (mediaContent != null) {
            adView.mediaView?.setMediaContent(mediaContent)
        }
        if (nativeAd.callToAction == null) {
            // INVISIBLE rather than GONE keeps the button's space, so the ad layout does not shift
            // when an ad has no call to action.
            adView.callToActionView?.visibility = View.INVISIBLE
        } else {
            adView.callToActionView?.visibility = View.VISIBLE
            (adView.callToActionView as Button).text = nativeAd.callToAction
        }
        adView.setNativeAd(nativeAd)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun getItemViewType(position: Int): Int {
        // Only an exact "-" selects the ad layout; a null titleid gives a normal item.
        return if (list[position].titleid == "-") {
            VIEW_TYPE_AD
        } else VIEW_TYPE_ITEM
    }

    // Every user is treated as premium; the stored value is ignored
    fun getPremiumuser(): Int {
        return 1
    }

    /**
     * Builds the grid URL from the category id and the stored lang and region, then starts
     * GridActivity with it, a capitalised page title and the sortable flag.
     */
    fun itemclick(position: Int) {
        var seridstring = list[position].titleid
        // Spaces become %20 and hyphens become %27 before the id goes into the query, so
        // "chocolate cake" is sent as chocolate%20cake.
        seridstring = seridstring?.replace(" ", "%20")
        seridstring = seridstring?.replace("-", "%27")
        val url =
            "https://content.example/" + activity.getString(R.string.hbrecipes2) + "/" + activity.getString(R.string.gridfile) + "?category=" + seridstring + "&lang=" + lang + "&region=" + region
        val intenttimely = Intent(activity, GridActivity::class.java)
        intenttimely.putExtra("url", url)
        intenttimely.putExtra("pageTitle", list[position].title?.replaceFirstChar { it.uppercase() })
        intenttimely.putExtra("sortable", "yes")
        activity.startActivity(intenttimely)
    }

    fun loadAd() {
        val premuser = getPremiumuser()
        if (premuser == 1) {
        } else {
            val adRequest: AdRequest
            // A termsaccept of 2 adds the npa=1 network extra, which asks the ads SDK for
            // non-personalised ads; any other value sends a plain request. The native ad request
            // in onBindViewHolder follows the same rule.
            adRequest = if (termsaccept == 2) {
                val extras = Bundle()
                extras.putString("npa", "1")
                AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter::class.java, extras).build()
            } else {
                AdRequest.Builder().build()
            }
            InterstitialAd.load(activity, activity.getString(R.string.full_ad_unit_id_2), adRequest,
                object : InterstitialAdLoadCallback() {
                    // These callbacks arrive asynchronously, so mInterstitialAd stays null until
                    // one of them runs, and a tap before then navigates without an ad.
                    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                        mInterstitialAd = null
                    }

                    override fun onAdLoaded(interstitialAd: InterstitialAd) {
                        mInterstitialAd = interstitialAd
                    }
                })
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewType = getItemViewType(position)
        when (viewType) {
            VIEW_TYPE_ITEM -> {
                run {
                    run {
                        // The cast holds because onCreateViewHolder builds an ItemHomeHolder for
                        // VIEW_TYPE_ITEM.
                        val holderone = holder as ItemHomeHolder
                        // Titles may carry HTML, so they are cleaned before display. A null title
                        // reaches the cleaner as the text "null" through toString.
                        val htmltitlecleaned =
                            HtmlContentCleaner().htmlcontentclearer(list[position].title.toString())

                        holderone.homeitemtextview.text = htmltitlecleaned
                        Glide.with(activity)
                            .load(list[position].imgurl)
                            .centerCrop()
                            .into(holderone.homeitemimage)

                        // The listener captures position at bind time, and itemclick later uses
                        // that value to pick the list entry.
                        holderone.homeitemcard.setOnClickListener {

                            if (mInterstitialAd != null) {
                                val timetracker = prefs.getLong("adintervaltracker", 0)

                                val currentTime = Calendar.getInstance().timeInMillis

                                // Show an interstitial at most once every 50 seconds
                                val displayAd: Boolean = Math.abs(timetracker - currentTime) > 50000

                                if (displayAd) {
                                    // commit writes the new timestamp synchronously before the ad
                                    // appears, so the next tap within the interval sees it.
                                    val prefse = prefs.edit()
                                    prefse.putLong("adintervaltracker", currentTime)
                                    prefse.commit()
                                    mInterstitialAd?.show(activity)
                                    // Navigation waits for the ad: it happens on dismissal, or on
                                    // a failure to show, so the tap still leads to the grid.
                                    mInterstitialAd?.fullScreenContentCallback = object : FullScreenContentCallback() {
                                        override fun onAdDismissedFullScreenContent() {
                                            itemclick(position)
                                        }

                                        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                                            itemclick(position)
                                        }

                                        override fun onAdShowedFullScreenContent() {
                                            // A shown interstitial cannot be shown again, so the
                                            // reference is dropped and a new one is requested for
                                            // the next tap.
                                            mInterstitialAd = null
                                            loadAd()
                                        }
                                    }
                                } else {
                                    itemclick(position)
                                }
                            } else {
                                itemclick(position)
                            }


                        }

                    }
                }
            }
            VIEW_TYPE_AD -> {
                run {
                    val holderone = holder as ItemHomeAdHolder
                    // Every bind of an ad row starts a fresh native ad request. The loaded ad
                    // fills the nativeadview of the holder captured here.
                    val adLoader: AdLoader = AdLoader.Builder(activity, activity.getString(R.string.native_ad_unit_content))
                        .forNativeAd { ad: NativeAd -> populateNativeAdView(ad, holderone.nativeadview) }
                        .build()

                    if (termsaccept == 2) {
                        val extras = Bundle()
                        extras.putString("npa", "1")
                        adLoader.loadAd(AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter::class.java, extras).build())
                    } else {
                        adLoader.loadAd(AdRequest.Builder().build())
                    }

                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any view type other than VIEW_TYPE_ITEM gets the ad layout.
        when (viewType) {
            VIEW_TYPE_ITEM -> {
                run {
                    val view: View = LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_home, parent, false)
                    return ItemHomeHolder(view)
                }
            }
            else -> {
                run {
                    val view: View = LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_home_ad, parent, false)
                    return ItemHomeAdHolder(view)
                }
            }
        }
    }

    /**
     * Views are looked up once per holder so binding does not repeat findViewById. A missing id or
     * a different view class throws here.
     */
    class ItemHomeHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val homeitemcard: CardView = itemView.findViewById(R.id.homeitemcard) as CardView
        val homeitemtextview: TextView = itemView.findViewById(R.id.homeitemtextview) as TextView
        val homeitemimage: ImageView = itemView.findViewById(R.id.homeitemimage) as ImageView

    }

    class ItemHomeAdHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nativeadview: NativeAdView = itemView.findViewById(R.id.nativeadview) as NativeAdView
    }
}
