/*
 * Builds the home screen. It picks a light or dark theme from stored preferences, sets up ad
 * consent, billing, a push-topic subscription, analytics and an in-app update check, and shows a
 * first-launch, rating or premium dialog. Home content comes from a JSON response. It is first
 * shown from the DatabaseHandler cache when one exists, then downloaded again on an IO coroutine;
 * parseHomeData fills the category and recommendation lists and bindHomeViews puts them into the
 * top cards and two RecyclerViews. bindHomeViews also downloads a story response whose arrays fill
 * four lists, which the bind methods later show in one shared set of author and video views.
 */
package com.dalnetra.cake_recipes

import app.recipebook.ui.StoryItem
import app.recipebook.ui.BillingSetupListener
import app.recipebook.ui.HomeContentLoader
import app.recipebook.ui.DialogActionClickListener
import app.recipebook.ui.HomeCategoryAdapter
import app.recipebook.ui.HomeButtonClickListener
import app.recipebook.ui.HomeCategoryItem
import app.recipebook.ui.AdLoadCallback
import app.recipebook.ui.HomeNavigationHandler
import app.recipebook.ui.RecipeListAdapter
import app.recipebook.ui.RecommendItem
import app.recipebook.ui.UserPhotoItem
import app.recipebook.ui.UserRecipeItem
import app.recipebook.ui.HomeItemClickListener
import app.recipebook.ui.html

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.provider.Settings
import android.util.TypedValue
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.core.graphics.drawable.toDrawable
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.bumptech.glide.Glide
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.google.android.material.snackbar.Snackbar
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.messaging.FirebaseMessaging

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

import java.net.MalformedURLException
import java.net.URL
import java.util.concurrent.atomic.AtomicBoolean

import org.json.JSONArray
import org.json.JSONObject
import org.jsoup.Jsoup


/**
 * Also serves as the Play Billing purchases listener. The BillingClient built in onCreate reports
 * purchase updates to onPurchasesUpdated, and acknowledgePurchase is the public entry for
 * confirming a purchase.
 */
class HomeActivity : AppCompatActivity(), PurchasesUpdatedListener {

    companion object{

        /**
         * Used as the threshold when asking the cache how many responses it holds for a URL: a
         * count above 0 means a stored response exists.
         */
        const val zeroValue = 0

    }

    /**
     * 0 means the light AppTheme and 1 the DarkTheme. onCreate settles it before setContentView,
     * and it stays 0 if the stored selection is none of 0, 1 or 2.
     */
    @JvmField var themeMode: Int = zeroValue
    private lateinit var toolbar: Toolbar
    private lateinit var bottomNavigationView: BottomNavigationView

    private lateinit var settingsButton: ImageView
    private lateinit var searchButton: ImageView
    private lateinit var offerButton: ImageView

    lateinit var firstCard: CardView
    lateinit var secondCard: CardView

    private lateinit var firstImage: ImageView
    private lateinit var secondImage:ImageView
    private lateinit var thirdImage: ImageView

    private lateinit var firstTitle: TextView
    private lateinit var secondTitle: TextView
    private lateinit var thirdTitle: TextView

    private lateinit var homeRecycler: RecyclerView

    lateinit var storyImage1: ImageView
    lateinit var storyImage2: ImageView
    lateinit var storyImage3: ImageView
    lateinit var storyImage4: ImageView
    lateinit var storyImage5: ImageView
    // The circles that show the seen ring of the author-video and kitchen-video reels.
    val videoStoryFrame: ImageView get() = storyImage3
    val kitchenStoryFrame: ImageView get() = storyImage2

    // Views: recommendation carousel
    private lateinit var recommendHeading: TextView
    private lateinit var recommendMore: TextView
    private lateinit var recommendRecycler: RecyclerView
    private lateinit var containerLayout: LinearLayout
    /**
     * Offline store for raw home responses, keyed by the request URL. It is created in onCreate
     * before the first cache lookup, so anything that reads it must run after that.
     */
    lateinit var db: DatabaseHandler
    lateinit var progressBar: LinearProgressIndicator
    /**
     * Read-only alias of containerLayout. That layout is hidden while the first download runs with
     * no cached copy and shown again when the download ends.
     */
    val containerLinearlayout: LinearLayout get() = containerLayout

    //Variables

    lateinit var androidId: String

    @JvmField var spareCountP = 0
    @JvmField var spareCountQ = 0
    @JvmField var spareCountR = 0
    @JvmField var spareCountS = 0

    lateinit var authorImage: ImageView
    lateinit var authorName: TextView
    lateinit var videoImage: ImageView
    @set:JvmName("setViewleft") lateinit var viewLeft: View
    @set:JvmName("setViewright") lateinit var viewRight: View
    lateinit var videoTitle: TextView
    lateinit var watchVideoButton: Button

    lateinit var placeholderImage: ImageView

    /**
     * Category cells for the grid. parseHomeData rebuilds this list, and HomeCategoryAdapter is
     * handed this same list object.
     */
    val home_array_list = ArrayList<HomeCategoryItem>()
    /**
     * Entries for the horizontal recommendation carousel, rebuilt by parseHomeData from the
     * personaldata array.
     */
    val recommend_array_list = ArrayList<RecommendItem>()
    /**
     * The next four lists are filled only from the story response in bindHomeViews, each only when
     * its array passes the size check there. The bind methods read them by index.
     */
    @JvmField val authorVideos = ArrayList<StoryItem>()
    @JvmField val otherVideos = ArrayList<StoryItem>()
    @JvmField val storyItems = ArrayList<UserPhotoItem>()
    @JvmField val videoItems = ArrayList<UserRecipeItem>()

    /**
     * Built from the first banner entry in parseHomeData and loaded into the first top card by
     * bindHomeViews.
     */
    var bannerImageUrl = ""
    /**
     * Title of that same banner entry. It is shown on the first card and passed as the page title
     * by openNotifications.
     */
    var pageTitle = ""

    //Variables: admob

    private var premiumUser = 1
    /**
     * Read from preferences in onCreate with an empty default. It is used as the lang parameter in
     * the request URLs and in the push topic name.
     */
    lateinit var language: String
    lateinit var region: String
    private lateinit var photoUrl: String
    /**
     * A nonzero value makes onCreate show the rating dialog on launches after the first. It is
     * read from preferences with a default of 1.
     */
    @JvmField var rateVariant = 1
    /**
     * 0 marks the first launch. onCreate stores 1 straight away, so the first-launch branch runs
     * only once.
     */
    private var firstInstall = 0


    /**
     * Only assigned in onCreate when the user is not premium, so reading it for a premium user
     * throws the lateinit error.
     */
    lateinit var consentInformation: ConsentInformation
    /**
     * Starts as null and is not assigned anywhere in this class.
     */
    @JvmField var interstitialAd: InterstitialAd? = null

    /**
     * Guards MobileAds.initialize. getAndSet(true) returns false only for the first caller, so of
     * the two paths in onCreate at most one initializes.
     */
    @JvmField val adsInitialized = AtomicBoolean(false)

    /**
     * Built and connected in onCreate inside a try. acknowledgePurchase dereferences it with !!,
     * so it must not be called before that setup.
     */
    @JvmField var billingClient: BillingClient? = null

    /**
     * Shows entry position of authorVideos in the shared author and video views and gives the
     * watch button code 2. The position must be below authorVideos.size, or the list read throws.
     */
    fun bindFirstVideo(position: Int){
        val imgRequest = Glide.with(this).load(authorVideos[position].authorImage)
        val circularAuthorImg = imgRequest.circleCrop()
        circularAuthorImg.into(authorImage)
        authorName.text = authorVideos[position].authorName


        val  videoImgRequest = Glide.with(this).load(authorVideos[position].videoImage)
        val videoImg = videoImgRequest.fitCenter()
        videoImg.into(videoImage)

        videoTitle.text = authorVideos[position].title

        watchVideoButton.setOnClickListener(HomeItemClickListener(this,position,2))


    }

    /**
     * Purchase updates from the billing client arrive here and are ignored. The only
     * acknowledgement path in this class is acknowledgePurchase.
     */
    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {

    }

    // Opens the grid screen for the top banner
    fun openNotifications() {
        // Built from the stored language and region, so onCreate must read both first. An empty
        // preference gives an empty query value.
        val url = "https://recipes.example/" + getString(R.string.hbrecipes2) + "/commoncodes/notification.php?lang=" + language + "&region=" + region
        val intent = Intent(this, GridActivity::class.java)
        intent.putExtra("url", url)
        intent.putExtra("pageTitle", pageTitle)
        intent.putExtra("sortable", "no")
        startActivity(intent)
    }

    // Opens the grid screen with the newest recipes
    fun openNewArrivals() {
        // Same path prefix as the notification page, plus the category name. Paging is also
        // switched off for this grid.
        val url = "https://recipes.example/" + getString(R.string.hbrecipes2) + "/commoncodes/newarrivals2.php?lang=" + language + "&catname=" + getString(R.string.catname) + "&region=" + region
        val intent = Intent(this, GridActivity::class.java)
        intent.putExtra("url", url)
        intent.putExtra("pageTitle", getString(R.string.banner2))
        intent.putExtra("sortable", "no")
        intent.putExtra("paging", "no")
        startActivity(intent)
    }

    // Reads the whole response as text; a failed request (or a null URL) gives null.
    private fun getData(url: URL?): String? = try { url!!.readText() } catch (e: Exception) { null }

    /**
     * Order matters here. The theme is chosen and set before setContentView, the views are found
     * before loadInterstitialAd and the cached bind, and the language and region are read before
     * any URL is built. Home data is shown from cache if present, then replaced when a fresh
     * download succeeds.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Defaults: theme selection 0 follows the system, premiumuser 0 means not premium, and an
        // empty lang or region leaves those URL parameters empty.
        val pref = getSharedPreferences("pref", Context.MODE_PRIVATE)
        val selection = pref.getInt("theme_selection",0)
        premiumUser = pref.getInt("premiumuser",0)
        language = pref.getString("lang","").toString()
        region = pref.getString("region","").toString()
        photoUrl = pref.getString("photourl","").toString()
        rateVariant = pref.getInt("ratevar",1)
        firstInstall = pref.getInt("firstinstall",0)

        val notification = pref.getInt("notification",2)
        val editor = getSharedPreferences("pref",Context.MODE_PRIVATE).edit()

        // Selection 1 forces light, 2 forces dark, and 0 follows the system night flag. Each
        // branch also stores the chosen style under the theme key with a blocking commit. Example:
        // selection 0 on a device in night mode stores DarkTheme and sets themeMode to 1.
        when (selection) {
            1 -> {
                editor.putInt("theme", R.style.AppTheme)
                editor.commit()
                themeMode = 0
            }
            2 -> {
                editor.putInt("theme", R.style.DarkTheme)
                editor.commit()
                themeMode = 1
            }
            0 -> {
                when (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
                    Configuration.UI_MODE_NIGHT_YES -> {
                        editor.putInt("theme", R.style.DarkTheme)
                        editor.commit()
                        themeMode = 1
                    }
                    Configuration.UI_MODE_NIGHT_NO-> {
                        editor.putInt("theme", R.style.AppTheme)
                        editor.commit()
                        themeMode = 0
                    }
                    // An undefined night flag is treated as light.
                    Configuration.UI_MODE_NIGHT_UNDEFINED-> {
                        editor.putInt("theme", R.style.AppTheme)
                        editor.commit()
                        themeMode = 0
                    }
                }
            }

        }


        // setTheme has to run before setContentView, or the inflated views keep the default theme.
        if(themeMode == 1){
            setTheme(R.style.DarkTheme)
        }else{
            setTheme(R.style.AppTheme)
        }
        setContentView(R.layout.activity_home)

        // Consent and ad setup are skipped entirely for premium users.
        if(premiumUser == 0) {
            consentInformation = UserMessagingPlatform.getConsentInformation(this)
            var params =
                ConsentRequestParameters
                    .Builder()
                    .setTagForUnderAgeOfConsent(false)
                    .build()
            // The success callback runs once the consent state is refreshed. If ads may then be
            // requested, MobileAds is initialized unless the check below already did it. The
            // failure callback does nothing.
            consentInformation.requestConsentInfoUpdate(
                this,
                params,
                {   if(consentInformation.canRequestAds()){
                    try {
                        if (!adsInitialized.getAndSet(true)) {
                            MobileAds.initialize(this)
                        }

                    }catch (e:Exception){

                    }
                } },
                {

                })

            // This checks the consent state already stored from an earlier session, so ads can
            // start without waiting for the refresh. The shared flag keeps this path and the
            // callback from both initializing.
            if (consentInformation.canRequestAds() && !adsInitialized.getAndSet(true)) {
                try {
                    MobileAds.initialize(this)
                } catch (e: Exception) {

                }
            }

        }




        val mainLayout = findViewById<View>(android.R.id.content)
        val contentLayout = findViewById<AppBarLayout>(R.id.appBar)
        toolbar = findViewById(R.id.toolbar)
        settingsButton = findViewById(R.id.settingsbtn)
        searchButton = findViewById(R.id.searchbtn)
        offerButton = findViewById(R.id.offerbtn)
        // Premium users do not see the offer button.
        if(premiumUser != 0){
            offerButton.visibility = View.GONE
        }
        setSupportActionBar(toolbar)
        bottomNavigationView = findViewById(R.id.nav_view)
        bottomNavigationView.setOnItemSelectedListener(HomeNavigationHandler(this))
        progressBar = findViewById(R.id.progressBar)


        firstCard = findViewById(R.id.card0)
        firstImage = findViewById(R.id.image0)
        firstTitle = findViewById(R.id.textview0)

        secondCard = findViewById(R.id.card1)
        secondImage = findViewById(R.id.image1)
        secondTitle = findViewById(R.id.textview1)

        val thirdCard = findViewById<CardView>(R.id.card2)
        thirdImage = findViewById(R.id.image2)
        thirdTitle = findViewById(R.id.textview2)

        homeRecycler = findViewById(R.id.recyclerhome)


        storyImage1 = findViewById(R.id.story1)
        storyImage2 = findViewById(R.id.story2)
        storyImage3 = findViewById(R.id.story3)
        storyImage4 = findViewById(R.id.story4)
        storyImage5 = findViewById(R.id.story5)

        // Initialize recommendation views
        recommendHeading = findViewById(R.id.recommendheadingTextview)
        recommendMore = findViewById(R.id.recommendmoreTextview)
        recommendRecycler = findViewById(R.id.reciperecommendRecyclerview)
        containerLayout = findViewById(R.id.containerLinearlayout)
        db = DatabaseHandler(this@HomeActivity)
        // Runs after premiumUser has been read, because loadInterstitialAd checks it.
        loadInterstitialAd()

        // getStringExtra returns null when the extra is absent. The !! then throws, and the catch
        // turns that into an empty string, which skips the routing at the end of onCreate.
        val notificationContent: String = try {
            intent.getStringExtra("notificationContent")!!
        } catch (e: Exception) {
            ""
        }

        // 2 is the default and means "not yet subscribed". The flag becomes 0 (ON in Settings) only after the topic
        // subscription succeeds, so a failed attempt is retried on the next launch.
        if(notification == 2){

            FirebaseMessaging
                .getInstance()
                .subscribeToTopic("recipe_"+language)
                .addOnCompleteListener { task->
                    if(task.isSuccessful){
                        editor.putInt("notification", 0)
                        editor.commit()
                    }
                }
        }




        // On the first launch the flag is stored at once, then premium is offered to non-premium
        // users. On later launches the rating dialog wins whenever rateVariant is nonzero, even
        // for premium users. The premium dialog appears only when rateVariant is 0.
        if(firstInstall == 0){
            val editor = getSharedPreferences("pref",Context.MODE_PRIVATE).edit()
            editor.putInt("firstinstall",1)
            editor.commit()

            if(premiumUser == 0){
                showPremiumDialog()

            }

        } else if(rateVariant != 0){
            // The dialog is shown before its views are looked up. Its three buttons get
            // DialogActionClickListener with the dialog and codes 2, 3 and 4.
            val promoDialog = Dialog(this)
            promoDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            promoDialog.window?.setBackgroundDrawable(Color.TRANSPARENT.toDrawable())
            promoDialog.setContentView(R.layout.dialogbox_promote)
            promoDialog.show()

            val messageText = promoDialog.findViewById<TextView>(R.id.messageTextview)
            val laterButton = promoDialog.findViewById<TextView>(R.id.laterButton)
            val neverButton = promoDialog.findViewById<TextView>(R.id.neverButton)
            val rateButton = promoDialog.findViewById<TextView>(R.id.rateButton)

            // The message is three strings joined with no separator added here.
            messageText.text = getString(R.string.enjoyed_using) + getString(R.string.toolbarname) + getString(R.string.would_you_rate)

            laterButton.setOnClickListener(DialogActionClickListener(this,promoDialog,2))

            neverButton.setOnClickListener(DialogActionClickListener(this,promoDialog,3))

            rateButton.setOnClickListener(DialogActionClickListener(this,promoDialog,4))


        } else if(premiumUser == 0){
            showPremiumDialog()
        }





        // Used as the userid parameter of both the home and story URLs, so it has to be set before
        // bindHomeViews runs.
        androidId = Settings.Secure.getString(contentResolver,Settings.Secure.ANDROID_ID)


        // This exact string is also the cache key. Changing any of its parameters starts a new
        // cache entry, and the old one is no longer read.
        var url = "https://recipes.example/" + getString(R.string.hbrecipes2) + "/commoncodes/newcategories5.php?userid=" + androidId + "&appname=" + getString(R.string.appname) + "&lang=" + language + "&region=" + region + "&catname=" + getString(R.string.catname) + "&appvideos=" + getString(R.string.appvideos)
        // With a cached response the screen is filled at once, and it may be filled again when the
        // download below succeeds. Without one, the progress bar shows and the container stays
        // hidden until the download ends.
        if(db.responseCountOfflinestore(url)>zeroValue){
            parseHomeData(db.getResponseOfflinestore(url))
            bindHomeViews()

        }
        else{
            progressBar.visibility = View.VISIBLE
            containerLayout.visibility = View.GONE
        }


        // A malformed URL leaves targetURL null. getData then returns null, so the request takes
        // the failure path below.
        var targetURL: URL? = null
        try{
            targetURL = URL(url)
        } catch (ex: MalformedURLException) {

        }
        // The download and the Jsoup parse run on the IO dispatcher and are awaited on the main
        // thread below. Both belong to lifecycleScope, so they are cancelled when the activity is
        // destroyed.
        val homeResult = lifecycleScope.async(Dispatchers.IO) {
            val content: String? = getData(targetURL)
            val doc : org.jsoup.nodes.Document
            if (content != null) {
                doc= Jsoup.parse(content)
            }else{
                // An empty Document stands for a failed download, so the "data" check below
                // treats it as "unable to load".
                doc = org.jsoup.nodes.Document("")
            }
            doc
        }

        lifecycleScope.launch(Dispatchers.Main) {
                val document = homeResult.await()

                // Success is judged by the quoted word data appearing in the parsed text, not by a
                // full JSON parse. parseHomeData does the real parse and swallows its own errors.
                if(document.text().contains("\"data\"")) {
                    progressBar.visibility = View.GONE
                    containerLayout.visibility = View.VISIBLE
                    // This child coroutine inherits the Main dispatcher, so the cache write runs
                    // on the main thread after this block. It updates the existing entry for the
                    // URL or adds a new one.
                    launch {
                        if (db.responseCountOfflinestore(url) > zeroValue) db.updateResponseOfflinestore(url, document.text()) else db.addOfflinestore(url, document.text())
                    }

                    parseHomeData(document.text())
                    bindHomeViews()
                } else{
                    // On failure, the same deferred, URL and root view are passed to
                    // HomeContentLoader. The container is shown again whatever the cache held,
                    // followed by a short Snackbar.
                    HomeContentLoader(homeResult, this@HomeActivity, url, mainLayout).load()
                    progressBar.visibility = View.GONE
                    containerLayout.visibility = View.VISIBLE


                    Snackbar.make(
                        mainLayout,
                        getString(R.string.unable_to_load),
                        Snackbar.LENGTH_SHORT
                    )
                        .setAction(getString(R.string.ok), null)
                        .show()
                }
        }

        // The top bar buttons use codes 0, 1 and 2 of HomeButtonClickListener. The cards and story
        // circles get higher codes in bindHomeViews.
        settingsButton.setOnClickListener(HomeButtonClickListener(this,0))


        searchButton.setOnClickListener(HomeButtonClickListener(this,1))

        offerButton.setOnClickListener(HomeButtonClickListener(this,2))






        // The default image path and an empty preference both use the local profile icon; any
        // other value is loaded as a URL. Either way the image is cropped to a circle in the first
        // story slot.
        var requestUrl = photoUrl
        val request = if (requestUrl == "https://recipes.example/images/default.jpg") {
            Glide.with(this).load(R.drawable.ic_profile)
        } else if (requestUrl != "") {
            Glide.with(this).load(requestUrl)
        } else {
            Glide.with(this).load(R.drawable.ic_profile)
        }
        request.circleCrop().into(storyImage1)

        //Purchases initialize
        try {
            // The activity is its own purchases listener, and connection results go to
            // BillingSetupListener with code 0. Any exception here leaves billingClient as it was.
            billingClient = BillingClient
                .newBuilder(this)
                .setListener(this)
                .build()

            billingClient!!.startConnection(BillingSetupListener(this,0))


        } catch (e: Exception) {

        }

        //firebase
        try {
            // The event name is built from the app name string, so each app name logs its own
            // event.
            val mFirebaseAnalytics : FirebaseAnalytics = FirebaseAnalytics.getInstance(this)
            val bundle = Bundle()
            bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, "HomeActivity")
            mFirebaseAnalytics.logEvent(getString(R.string.appname)+"_Home_Activity", bundle)
        }catch (e: Exception){

        }



        //In-App Update
        val appUpdateManager = AppUpdateManagerFactory.create(this@HomeActivity)
        val appUpdateInfoTask = appUpdateManager.appUpdateInfo
        // The flow starts only for an update that is available and allowed as IMMEDIATE, with
        // request code 100 and this activity as the host.
        appUpdateInfoTask.addOnSuccessListener { appUpdateInfo ->
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)
            ) {
                appUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.IMMEDIATE, this, 100)
            }
        }










        try{

            // A payload such as recipe,123 splits into recipe and 123 and opens the detail screen
            // for id 123. The exact value premium opens the purchase screen. Text containing
            // recipe but no comma throws on index 1, and the catch ignores it.
            if(notificationContent!=""){
                if(notificationContent.contains("recipe")){

                    val id= notificationContent.split(',')[1]
                    // This local url shadows the home URL of onCreate, but only inside this
                    // branch.
                    val  url =
                        "https://recipes.example/" + getString(R.string.hbrecipes2) + "/commoncodes/searchdetails4.php?id=" + id + "&lang=" + language

                    val intent = Intent(this@HomeActivity, DetailActivity::class.java)
                    intent.putExtra("url", url)
                    intent.putExtra("id",id)
                    intent.putExtra("lang",language)
                    intent.putExtra("pageTitle", "")

                    startActivity(intent)

                }
                else if(notificationContent=="premium"){
                    val intent = Intent(this@HomeActivity,PurchaseActivity::class.java)
                    startActivity(intent)

                }
            }

        }catch (e:Exception){

        }



    }

    /**
     * Marks home as the selected bottom item every time this screen resumes.
     */
    override fun onResume() {
        super.onResume()
        bottomNavigationView.menu.findItem(R.id.home).isChecked = true

    }

    /**
     * Only purchases in the PURCHASED state that are not yet acknowledged are sent. Pending or
     * already acknowledged purchases do nothing, and the response listener ignores the result.
     */
    fun acknowledgePurchase(purchase: Purchase) {
        if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
            var listener = AcknowledgePurchaseResponseListener { }
            if (!purchase.isAcknowledged) {
                val acknowledgePurchaseParams = AcknowledgePurchaseParams
                    .newBuilder()
                    .setPurchaseToken(purchase.purchaseToken)
                    .build()
                billingClient!!.acknowledgePurchase(acknowledgePurchaseParams, listener)
            }
        }
    }

    /**
     * Rebuilds both lists from one home response, clearing them first. A missing key, wrong type
     * or bad index throws into the empty catch, which keeps whatever was added before the failure.
     * The data, banner and personaldata arrays are all read before anything is added, so a missing
     * one leaves both lists empty.
     */
    fun parseHomeData(data: String){
        home_array_list.clear()
        recommend_array_list.clear()

        try{

            val homeObject = JSONObject(data)

            val homeItems = homeObject["data"] as JSONArray
            val buttonItems = homeObject["banner"] as JSONArray
            val pData = homeObject["personaldata"] as JSONArray


            val lastPosition = 0

            // Only the first banner entry is used.
            val buttonItem = buttonItems[lastPosition] as JSONObject
            bannerImageUrl = buttonItem["img"] as String
            // The last four characters are dropped and 1.webp is appended, so an img ending in
            // photo.jpg becomes photo1.webp. A value shorter than four characters makes substring
            // throw, and then neither list is filled.
            bannerImageUrl = bannerImageUrl.substring(0,bannerImageUrl.length-4)
            bannerImageUrl += "1.webp"


            val topItemLink= buttonItem["idstring"]  as String

            pageTitle = buttonItem["title"]  as String

            // The last entry of each array is skipped
            val itemCount = homeItems.length()
            // Example: 9 entries in data give 8 categories.
            for (i in 0 until itemCount-1) {
                val homeItem = homeItems[i] as JSONObject

                val source = homeItem["source"] as String


                val qurl = homeItem["qsource"] as String
                val lang2 = homeItem["lang"] as String

                home_array_list.add(HomeCategoryItem(source, qurl, lang2))
            }

            val pref = getSharedPreferences("pref",Context.MODE_PRIVATE)
            // Read again here so the latest stored value decides whether the placeholder items
            // below are inserted.
            premiumUser = pref.getInt("premiumuser",0)

            if(premiumUser == 0) {
                // The range end is fixed when the loop starts, while each insert grows the list.
                // Example: 10 categories give the range 4 to 9; inserts at 4 and 8 make 12 items.
                // Each inserted item has a dash in all three fields.
                for (i in 4 until home_array_list.size) {
                    if (i % 4 == 0) {
                        home_array_list.add(i, HomeCategoryItem("-", "-", "-"))
                    }
                }
            }



            //   pData start


            val pDataCount = pData.length()-1
            // The same last-entry skip applies here: 5 personaldata entries give 4
            // recommendations.
            for (i in 0 until pDataCount){


                val pDataItem = pData[i] as JSONObject

                val pSource = pDataItem ["source"] as String

                val pQurl = pDataItem ["qsource"] as String

                val pLang = pDataItem ["lang"] as String
                val pDuration = pDataItem ["duration"] as String

                recommend_array_list.add(RecommendItem(pSource, pQurl, pLang, pDuration))



            }

        } catch(e:Exception){

        }

    }

    /**
     * Works like bindFirstVideo but reads otherVideos and gives the watch button code 1.
     */
    fun bindSecondVideo(position: Int){
        val imgRequest = Glide.with(this).load(otherVideos[position].authorImage)
        val circularAuthorImg = imgRequest.circleCrop()
        circularAuthorImg.into(authorImage)
        authorName.text = otherVideos[position].authorName


        val  videoImgRequest = Glide.with(this).load(otherVideos[position].videoImage)
        val videoImg = videoImgRequest.fitCenter()
        videoImg.into(videoImage)

        videoTitle.text = otherVideos[position].title

        watchVideoButton.setOnClickListener(HomeItemClickListener(this,position,1))
    }

    /**
     * Every call starts a new load request. In this class it runs once, from onCreate, after the
     * views are found.
     */
    fun loadInterstitialAd(){
        if(premiumUser==0){
            var adRequest = AdRequest.Builder().build()

            // Ads are never requested for premium users. The result is handled by
            // AdLoadCallback.
            InterstitialAd.load(this, getString(R.string.full_ad_unit_id_2), adRequest,
                AdLoadCallback(this,0)
            )
        }
    }

    /**
     * Reads storyItems at position into the author and video views and gives the watch button code
     * 3. Unlike the other bind methods, it leaves videoTitle with the text it last had.
     */
    fun bindStoryItem(position: Int){
        val imgRequest = Glide.with(this).load(storyItems[position].authorImage)
        val circularAuthorImg = imgRequest.circleCrop()
        circularAuthorImg.into(authorImage)
        authorName.text = storyItems[position].authorName


        val  videoImgRequest = Glide.with(this).load(storyItems[position].videoImage)
        val videoImg = videoImgRequest.fitCenter()
        videoImg.into(videoImage)

        watchVideoButton.setOnClickListener(HomeItemClickListener(this,position,3))


    }

    /**
     * Builds and shows a new premium dialog on every call, then wires its buttons. Continue uses
     * the two-argument DialogActionClickListener and purchase uses code 1. An analytics event is
     * logged each time the dialog appears.
     */
    fun showPremiumDialog(){
        val premiumDialog = Dialog(this)
        premiumDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        premiumDialog.window?.setBackgroundDrawable(Color.TRANSPARENT.toDrawable())
        premiumDialog.setContentView(R.layout.dialogbox_premium)
        premiumDialog.show()

        try {
            val mFirebaseAnalytics = FirebaseAnalytics.getInstance(this)
            val bundle = Bundle()
            bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, "premiumDialogbox")
            mFirebaseAnalytics.logEvent(getString(R.string.appname)+"_premiumDialogbox", bundle)
        }catch (e: Exception) { }

        val continueButton = premiumDialog.findViewById<Button>(R.id.dialogb2)
        val purchaseButton = premiumDialog.findViewById<Button>(R.id.dialogb3)


        continueButton.setOnClickListener(DialogActionClickListener(premiumDialog,this))


        purchaseButton.setOnClickListener(DialogActionClickListener(this,premiumDialog,1))


    }

    /**
     * Works like bindFirstVideo but reads videoItems and gives the watch button code 0.
     */
    fun bindThirdVideo(position: Int){
        val imgRequest = Glide.with(this).load(videoItems[position].authorImage)
        val circularAuthorImg = imgRequest.circleCrop()
        circularAuthorImg.into(authorImage)
        authorName.text = videoItems[position].authorName


        val  videoImgRequest = Glide.with(this).load(videoItems[position].videoImage)
        val videoImg = videoImgRequest.fitCenter()
        videoImg.into(videoImage)

        videoTitle.text = videoItems[position].title

        watchVideoButton.setOnClickListener(HomeItemClickListener(this,position,0))
    }

    /**
     * Fills the three top cards, the recommendation carousel and the category grid from the lists
     * parseHomeData built, then starts the story download. It can run twice in one onCreate, once
     * from cache and once after the download. Each run sets new adapters and downloads the story
     * data again.
     */
    fun bindHomeViews(){

        val imgRequest = Glide.with(this).load(bannerImageUrl)
        imgRequest.centerCrop().into(firstImage)
        firstTitle.text = pageTitle

        // The second and third card images come from fixed paths ending in the app name plus 2 or
        // 3. Only the first two cards get click listeners, with codes 3 and 4.
        val img2Request = Glide.with(this).load("https://images.example/topimages/"+getString(R.string.appname)+"2.webp")
        img2Request.centerCrop().into(secondImage)
        secondTitle.text = getString(R.string.banner2)

        val img3Request = Glide.with(this).load("https://images.example/topimages/"+getString(R.string.appname)+"3.webp")
        img3Request.centerCrop().into(thirdImage)
        thirdTitle.text = getString(R.string.today_special)


        firstCard.setOnClickListener(HomeButtonClickListener(this,3))
        secondCard.setOnClickListener(HomeButtonClickListener(this,4))

        // Show the "Recommended" carousel
        try {
            // The secondary text color is resolved from the current theme, so the subtitle follows
            // light or dark mode. typedValue.data goes into the font tag as an int written in
            // decimal.
            val typedValue = TypedValue()
            val theme = getTheme()
            theme.resolveAttribute(R.attr.secondarytext, typedValue, true)
            val colorSecondary = typedValue.data
            val finalRecommendHeader = getString(R.string.recommended_title)+"<br><font color='"+colorSecondary+"'><small>"+getString(R.string.recommended_subtitle)+"</small></font>"
            recommendHeading.text = finalRecommendHeader.html()

            val layoutManager = LinearLayoutManager(this)
            layoutManager.orientation = LinearLayoutManager.HORIZONTAL
            recommendRecycler.layoutManager = layoutManager

            val adapter = RecipeListAdapter(0, this@HomeActivity, this@HomeActivity, recommend_array_list)
            recommendRecycler.adapter = adapter

            recommendMore.setOnClickListener(HomeButtonClickListener(this,5))

        } catch (e: Exception) {

        }



        // The grid column count comes from an integer resource.
        val homeSize = resources.getInteger(R.integer.home_screen_size_finder)
        val layoutManager = GridLayoutManager(this, homeSize)
        homeRecycler.layoutManager = layoutManager
        val adapter = HomeCategoryAdapter(this,this@HomeActivity,home_array_list)
        homeRecycler.adapter = adapter

            // The first story circle, the profile picture, always gets code 6. The other four
            // circles get listeners only after their arrays pass the size check below.
            storyImage1.setOnClickListener(HomeButtonClickListener(this,6))
            try {
                // Same parameters as the home URL, but for the story endpoint. This response is
                // not cached.
                var url = "https://recipes.example/" + getString(R.string.hbrecipes2) + "/commoncodes/" + "storyviewdata.php" + "?userid=" + androidId + "&appname=" + getString(R.string.appname) + "&lang=" + language + "&region=" + region + "&catname=" + getString(R.string.catname) + "&appvideos=" + getString(R.string.appvideos)
                var targetURL: URL? = null
                try {
                    targetURL = URL(url)
                } catch (ex: MalformedURLException) {

                }
                val storyResult = lifecycleScope.async(Dispatchers.IO) {
                    val content: String? = getData(targetURL)
                    var doc = org.jsoup.nodes.Document("")
                    if (content != null) {
                        doc= Jsoup.parse(content)
                    }else{
                        doc = org.jsoup.nodes.Document("")
                    }
                    doc
                }
                lifecycleScope.launch(Dispatchers.Main) {
                    val document = storyResult.await()

                    // A failed download gives an empty Document whose text is blank. That shows
                    // the Snackbar and skips all parsing.
                    if(document.text().isNullOrBlank()){
                        Snackbar.make(containerLayout,getString(R.string.unable_to_load),Snackbar.LENGTH_SHORT).setAction("Ok",null).show()
                    }else{


                        // This parse sits outside the per-section try blocks. Malformed JSON is
                        // caught here and ends this coroutine, which shows nothing.
                        val homeObject = try { JSONObject(document.text()) } catch (e: Exception) { return@launch }


                        // Each section below has its own try, so one bad array cancels only that
                        // section and shows a Snackbar with the exception text.
                        try {
                            val authorImageObj = homeObject["authorimages"] as JSONArray
                            val length = authorImageObj.length() - 1

                            // Needs exactly seven entries, since the length minus one must be 6.
                            // Only entries 1 to 4 are shown, in circles 2 to 5, and any other size
                            // leaves the circles unchanged.
                            if(length == 6) {

                                val item1 = authorImageObj[1] as JSONObject
                                val item1Img = item1["img"] as String
                                Glide.with(this@HomeActivity).load(item1Img).circleCrop().into(storyImage2)


                                val item2 = authorImageObj[2] as JSONObject
                                val item2Img = item2["img"] as String
                                Glide.with(this@HomeActivity).load(item2Img).circleCrop().into(storyImage3)


                                val item3 = authorImageObj[3] as JSONObject
                                val item3Img = item3["img"] as String
                                Glide.with(this@HomeActivity).load(item3Img).circleCrop().into(storyImage4)


                                val item4 = authorImageObj[4] as JSONObject
                                val item4Img = item4["img"] as String
                                Glide.with(this@HomeActivity).load(item4Img).circleCrop().into(storyImage5)


                            }
                        } catch (e: Exception) {
                            Snackbar.make(containerLayout,"storyitemdata:  "+e.toString(),Snackbar.LENGTH_SHORT).setAction("Ok",null).show()
                        }




                        try {
                            val authorVideoObject = homeObject["author_videos"] as JSONArray
                            // Because length starts at 6, an empty array passes the size check and
                            // the first read then throws into the catch. Otherwise the array must
                            // hold exactly seven entries.
                            var length = 6
                            if(authorVideoObject.length() >0){
                                length = authorVideoObject.length()-1
                            }

                            if(length == 6){
                                authorVideos.clear()
                                for(i in 0..length) {
                                    val item1 = authorVideoObject[i] as JSONObject
                                    val vidImg = item1["videoimg"] as String
                                    val img = item1["img"] as String
                                    val name = item1["name"] as String
                                    val video = item1["video"] as String
                                    // The first entry goes to index 0 and every later one is
                                    // inserted at index 1, which reverses them behind the first.
                                    // Entries 0 to 6 end up stored as 0, 6, 5, 4, 3, 2, 1.
                                    authorVideos.add(if(i==0){0}else{1}, StoryItem(video,vidImg,"","",name,img))
                                }
                                    // The third circle gets code 8 only after all seven entries
                                    // have been read.
                                    storyImage3.setOnClickListener(HomeButtonClickListener(this@HomeActivity,8))
                            }

                        } catch (e: Exception) {
                            Snackbar.make(containerLayout,"authorvideodata:  "+e.toString(),Snackbar.LENGTH_SHORT).setAction("Ok",null).show()
                        }


                        try {
                            // other_videos follows the same size rule and reversed order and fills
                            // otherVideos. The second circle then gets code 7.
                            val otherVideoObject = homeObject["other_videos"] as JSONArray
                            var length = 6
                            if(otherVideoObject.length() >0){
                                length = otherVideoObject.length()-1
                            }
                            if(length == 6){
                                otherVideos.clear()
                                for(i in 0..length) {
                                    val item1 = otherVideoObject[i] as JSONObject
                                    val vidImg = item1["videoimg"] as String
                                    val img = item1["img"] as String
                                    val name = item1["name"] as String
                                    val video = item1["video"] as String
                                    otherVideos.add(if(i==0){0}else{1}, StoryItem(video,vidImg,"","",name,img))
                                }
                                storyImage2.setOnClickListener(HomeButtonClickListener(this@HomeActivity,7))
                            }

                        } catch (e: Exception) {
                            Snackbar.make(containerLayout,"authorvideodata:  "+e.toString(),Snackbar.LENGTH_SHORT).setAction("Ok",null).show()
                        }



                        try {
                            // Story photos follow the same seven-entry rule and reversed order,
                            // and the fourth circle then gets code 9.
                            val iStoryObject = homeObject["story_image_items"] as JSONArray
                            var length = 6
                            if(iStoryObject.length() >0){
                                length = iStoryObject.length()-1

                            }

                            if(length == 6) {
                                storyItems.clear()
                                for (i in 0..length) {
                                    val item1 = iStoryObject[i] as JSONObject
                                    val img = item1["featuredimg"] as String
                                    val timestamp = item1["timestamp"] as String
                                    val source = item1["source"] as String
                                    val url = item1["url"] as String
                                    storyItems.add(if (i == 0) {
                                                    0
                                                } else {
                                                    1
                                                },
                                        UserPhotoItem(source, url, timestamp, img)
                                    )
                                }
                                storyImage4.setOnClickListener(HomeButtonClickListener(this@HomeActivity,9))
                            }
                        } catch (e: Exception) {
                            Snackbar.make(containerLayout, "iStoryObject:  " + e.toString(), Snackbar.LENGTH_SHORT).setAction("Ok", null).show()
                        }

                        try {
                            val sStoryObject = homeObject["story_video_items"] as JSONArray
                            var length = 6
                            if(sStoryObject.length() >0){
                                length = sStoryObject.length()-1
                            }
                            // Same seven-entry rule. After filling, the fifth story circle opens
                            // this list in its story dialog.
                            if(length == 6) {
                                videoItems.clear()
                                for (i in 0..length) {
                                    val item1 = sStoryObject[i] as JSONObject
                                    val vimg = item1["verticalimg"] as String
                                    val author = item1["author"] as String


                                    val himg = item1["horizontalimg"] as String
                                    val img = item1["authorimg"] as String
                                    val title = item1["title"] as String
                                    videoItems.add(
                                        if (i == 0) {
                                            0
                                        } else {
                                            1
                                        },
                                        UserRecipeItem(vimg, title, author, img, himg)
                                    )

                                }
                                storyImage5.setOnClickListener(HomeButtonClickListener(this@HomeActivity,10))
                            }
                        } catch (e: Exception) {
                            Snackbar.make(containerLayout,"sisStoryObject:  "+e.toString(),Snackbar.LENGTH_SHORT).setAction("Ok",null).show()
                        }



                    }

                }

            } catch (e: Exception) {

            }






    }

}
