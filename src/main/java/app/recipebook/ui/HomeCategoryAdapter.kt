/*
 * Shows recipe categories as cards and native ad rows in one RecyclerView, picking the row type by
 * whether an item's category contains "-". Construction reads language, region, premium flag and
 * theme from preferences, then requests an interstitial ad for non-premium users. Card taps go to
 * AdDialogClickListener, which is given this adapter; openCategory builds the grid query and
 * starts GridActivity. Each bound ad row loads its own native ad through TaggedDispatcher.
 */
package app.recipebook.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ads.TaggedDispatcher
import com.bumptech.glide.Glide
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.dalnetra.cake_recipes.GridActivity
import com.dalnetra.cake_recipes.R

/**
 * Home list of recipe categories. Entries whose category contains "-" are
 * shown as native ad rows instead of category cards.
 */
class HomeCategoryAdapter(
    @JvmField val activity: Activity,
    context: Context,
    val items: ArrayList<HomeCategoryItem>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Preferences are read once, at construction, so later changes are not seen by this adapter.
     */
    val pref: SharedPreferences = activity.getSharedPreferences("pref", Activity.MODE_PRIVATE)
    val mLang = pref.getString("lang", "")
    val region = pref.getString("region", "")
    /**
     * 0 means not premium, and only then does loadInterstitialAd request an ad.
     */
    val premiumUser = pref.getInt("premiumuser", 0)
    val bgtheme = pref.getInt("theme", R.style.AppTheme)
    // The click listener reads the preferences and the theme under these names.
    @JvmField val prefs: SharedPreferences = pref
    @JvmField val theme: Int = bgtheme
    @JvmField var interstitialAd: InterstitialAd? = null

    init {
        // Runs after the property initializers above, because Kotlin runs initializers and init
        // blocks in declaration order, so premiumUser is already set.
        loadInterstitialAd()
    }

    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int): Int {
        // Every item needs a non-null category, or the !! throws; a category such as "cake-pops"
        // makes that row an ad.
        return if (items[position].category!!.contains("-")) TYPE_AD else TYPE_ITEM
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_ITEM -> HomeItemViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_home, parent, false)
            )
            else -> NativeAdViewHolder3(
                LayoutInflater.from(parent.context).inflate(R.layout.item_home_ad, parent, false)
            )
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            TYPE_ITEM -> {
                val itemView = holder as HomeItemViewHolder
                val pageTitle = items[position].title.toString().capitalizeAll()
                itemView.title.text = pageTitle
                Glide.with(activity).load(items[position].imageUrl).centerCrop().into(itemView.image)
                itemView.card.setOnClickListener(AdDialogClickListener(itemView, this, position, position, 1))
            }
            TYPE_AD -> {
                val itemView = holder as NativeAdViewHolder3
                // A new loader and request are built on each bind, so scrolling an ad row back
                // into view loads another ad.
                val adLoader = AdLoader.Builder(activity, activity.getString(R.string.native_ad_unit_content))
                    .forNativeAd(TaggedDispatcher(9, this, itemView))
                    .build()
                adLoader.loadAd(
                    AdRequest.Builder().build()
                )
            }
            else -> return
        }
    }

    fun openCategory(position: Int) {
        // Spaces become %20 and each "-" becomes %27, so "Cheese Cake" is sent as "Cheese%20Cake";
        // a null category appears as "null" in the URL.
        val encodedCategory = items[position].category
            ?.replace(" ", "%20")
            ?.replace("-", "%27")
        val url =
            "https://content-host.example/" + activity.getString(R.string.hbrecipes2) + "/" +
                    activity.getString(R.string.gridfile) +
                    "?category=" + encodedCategory +
                    "&lang=" + mLang +
                    "&region=" + region
        val intent = Intent(activity, GridActivity::class.java)
        intent.putExtra("url", url)
        // Only the first character is uppercased, so "chocolate cake" becomes "Chocolate cake".
        intent.putExtra("pageTitle", items[position].title?.replaceFirstChar { it.uppercase() })
        intent.putExtra("sortable", "yes")
        activity.startActivity(intent)
    }

    fun loadInterstitialAd() {
        if (premiumUser == 0) {
            val adRequest = AdRequest.Builder().build()
            InterstitialAd.load(activity, activity.getString(R.string.full_ad_unit_id_2), adRequest, AdLoadCallback(this, 3))
        }
    }

    companion object {
        private const val TYPE_ITEM = 0
        private const val TYPE_AD = 1
    }
}
