/*
 * Shows the kitchen store screen: a grid of ingredient entries grouped into sections, a horizontal
 * bottom list, a find-recipes button, an optional native ad and the bottom navigation. onCreate
 * resolves and applies the theme before inflating the layout. When the database has an offline
 * copy of the store response for the URL, it fills the grid from that at once. In every case it
 * also starts a network read of the same URL on the IO dispatcher, whose job RecipeStoreLoader
 * receives on the main dispatcher. populateRecipes turns the JSON into recipeItems and per-section
 * counts, and setupRecyclerViews hands those to the adapters, so it must run after
 * populateRecipes.
 */
package com.dalnetra.cake_recipes

import callbacks.ActivityCallback

import app.recipebook.ui.RecipeDatabaseHelper
import app.recipebook.ui.RecipeItem2
import app.recipebook.ui.RecipeStoreAdapter
import app.recipebook.ui.RecipeStoreLoader
import app.recipebook.ui.StoreSearchAdapter
import app.recipebook.ui.StoreSpanSizeLookup
import app.recipebook.ui.UrlTextReaderSecond

import android.content.res.Configuration
import android.os.Bundle
import android.os.RemoteException
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.ads.TaggedDispatcher

import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.google.firebase.analytics.FirebaseAnalytics

import clicks.FindRecipesClickListener

import java.io.IOException
import java.net.MalformedURLException
import java.net.URL

import org.json.JSONArray
import org.json.JSONObject

import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class RecipeStoreActivity : AppCompatActivity() {

    lateinit var database: RecipeDatabaseHelper
    private lateinit var toolbar: Toolbar
    lateinit var progressBar: LinearProgressIndicator
    private lateinit var bottomNavigationView: BottomNavigationView
    private lateinit var recipeList: RecyclerView
    private lateinit var bottomList: RecyclerView
    lateinit var bottomHolder: LinearLayout
    lateinit var findRecipeButton: FloatingActionButton

    private var themeMode: Int = 0
    @JvmField var vegetableCount = 0
    @JvmField var fruitCount = 0
    @JvmField var nonVegCount = 0
    @JvmField var otherCount = 0
    private var preferenceCount = 0
    /**
     * Flat list for the grid, built as one title item followed by that section's entries, for
     * vegetables, fruits, non-veg, other and preference in that order.
     */
    val recipeItems = ArrayList<RecipeItem2>()
    /**
     * Empty when the bottom adapter is created; it holds only what other code adds to it later.
     */
    val bottomItems = ArrayList<RecipeItem2>()

    lateinit var bottomAdapter: StoreSearchAdapter
    private lateinit var gridLayoutManager: GridLayoutManager
    private lateinit var linearLayoutManager: LinearLayoutManager

    private var lang = ""
    private var region = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val sharedPref = getSharedPreferences("pref", 0)
        val theme_selection = sharedPref.getInt("theme_selection", 0)
        val premiumUser = sharedPref.getInt("premiumuser", 0)
        // The offline lookup below is keyed by the URL, which includes lang, so each language
        // looks up its own cached entry.
        lang = sharedPref.getString("lang", "").toString()
        region = sharedPref.getString("region", "").toString()

        val editor = getSharedPreferences("pref", 0).edit()
        // 0 follows the system night mode (undefined counts as light), 1 forces light and 2 forces
        // dark; the chosen style is also written to the theme preference.
        if (theme_selection == 0) {
            when (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
                Configuration.UI_MODE_NIGHT_NO -> {
                    editor.putInt("theme", R.style.AppTheme)
                    editor.commit()
                    themeMode = 0
                }

                Configuration.UI_MODE_NIGHT_YES -> {
                    editor.putInt("theme", R.style.DarkTheme)
                    editor.commit()
                    themeMode = 1
                }

                Configuration.UI_MODE_NIGHT_UNDEFINED -> {
                    editor.putInt("theme", R.style.AppTheme)
                    editor.commit()
                    themeMode = 0
                }
            }
        } else if (theme_selection == 1) {
            editor.putInt("theme", R.style.AppTheme)
            editor.commit()
            themeMode = 0
        } else if (theme_selection == 2) {
            editor.putInt("theme", R.style.DarkTheme)
            editor.commit()
            themeMode = 1
        }

        // setTheme must come before setContentView so the inflated views use the chosen theme.
        if (themeMode == 1)
            setTheme(R.style.DarkTheme)
        else
            setTheme(R.style.AppTheme)

        setContentView(R.layout.activity_recipe_store)
        database = RecipeDatabaseHelper(this)

        val appBarLayout: AppBarLayout = findViewById(R.id.appBar)
        toolbar = findViewById(R.id.toolbar)
        progressBar = findViewById(R.id.progressBar)
        recipeList = findViewById(R.id.list)
        bottomList = findViewById(R.id.bottomlist)
        bottomHolder = findViewById(R.id.bottomReyclerviewholder)
        findRecipeButton = findViewById(R.id.find_recipe)

        setSupportActionBar(toolbar)
        toolbar.title = getString(R.string.kitchen_store)
        setSupportActionBar(toolbar)
        if (supportActionBar != null) { // add back arrow to toolbar
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
        }

        bottomNavigationView = findViewById(R.id.nav_view)
        // The tab is selected before the listener is attached, so this initial selection is not
        // reported to ActivityCallback.
        bottomNavigationView.selectedItemId = R.id.recipe_finder
        bottomNavigationView.setOnItemSelectedListener(
            ActivityCallback(
                this,
                23
            )
        )


        val firstUrl = "https://kitchen.example/forms/recipefinder.php?lang=$lang"
        // With a cached response the grid is built immediately and the progress bar hidden.
        // Without one the progress bar stays visible.
        if (database.countOfflineEntries(firstUrl) > 0) {
            progressBar.setVisibility(View.GONE)
            populateRecipes(database.getOfflineResponse(firstUrl))
            setupRecyclerViews()

        } else {
            progressBar.setVisibility(View.VISIBLE)
        }

        // A malformed URL leaves url null, so the IO block returns null without reading. An
        // IOException also yields null, so both failures reach the loader's job as a null result.
        var url: URL? = null
        try {
            url = URL(firstUrl)
        } catch (ignored: MalformedURLException) {
        }
        // read the url on the io dispatcher, then handle the response on the main dispatcher
        val responseJob = lifecycleScope.async(
            Dispatchers.IO,
            block = { try { url?.readText() } catch (e: IOException) { null } }
        )
        // Both coroutines belong to lifecycleScope and are cancelled when the activity is
        // destroyed. RecipeStoreLoader is the main-dispatcher body and is given the pending IO
        // job, this activity and the URL.
        lifecycleScope.launch(
            Dispatchers.Main,
            CoroutineStart.DEFAULT,
            RecipeStoreLoader(responseJob, this, firstUrl, null),
        )

        val adContainerView = findViewById<FrameLayout>(R.id.ad_frame)
        // Only non-premium users load a native ad, with TaggedDispatcher (tag 7) given the ad
        // frame as the native ad callback; premium users get the frame hidden.
        if (premiumUser == 0) {
            val adUnitId = getString(R.string.native_ad_unit_content)
            val loaderBuilder = AdLoader.Builder(this, adUnitId)
            val nativeAdCallback = TaggedDispatcher(7, adContainerView, this)
            loaderBuilder.forNativeAd(nativeAdCallback)
            val adLoader: AdLoader = loaderBuilder.build()
            adLoader.loadAd(
                AdRequest.Builder().build()
            )
        } else {
            adContainerView.setVisibility(View.GONE)
        }
        // Analytics errors are caught and ignored so they cannot stop the screen from opening.
        try {
            val firebaseAnalytics: FirebaseAnalytics = FirebaseAnalytics.getInstance(this)
            val bundle = Bundle()
            bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, "RecipeStoreActivity")
            firebaseAnalytics.logEvent(getString(R.string.appname) + "_" + "Recipe_Store_Activity", bundle)
        } catch (ignored: Exception) {
        }
    }

    /**
     * A null response throws at the !! and, like any parse or cast error, is caught and ignored;
     * items added before the error stay in recipeItems. Nothing is cleared first, so a second call
     * appends another full set and keeps raising the counts. Example: a vegetables array of 4
     * objects adds one title item then 3 entries, and vegetableCount becomes 3. An empty array
     * adds only the title, since 0 until -1 is an empty range.
     */
    fun populateRecipes(jsonResponse: String?) {
        try {
            val root = JSONObject(jsonResponse!!)
            // Each key must be present and hold an array, and each entry must carry string fields
            // ing, langing and imgurl, or a cast fails and parsing stops there.
            val vegetableArray = root["vegetables"] as JSONArray
            val fruitArray = root["fruits"] as JSONArray
            val nonvegArray = root["non-veg"] as JSONArray
            val otherArray = root["other"] as JSONArray
            val preferenceArray = root["preference"] as JSONArray
            // Title items act as section markers: one precedes every section, five in all.
            recipeItems.add(RecipeItem2("title", "title", "title"))

            for (i in 0 until vegetableArray.length() - 1) {    // the last entry is skipped
                val ingObj = vegetableArray[i] as JSONObject
                val ing = ingObj["ing"] as String
                val langing = ingObj["langing"] as String
                val imgurl = ingObj["imgurl"] as String
                vegetableCount++
                recipeItems.add(RecipeItem2(ing, langing, imgurl))
            }
            recipeItems.add(RecipeItem2("title", "title", "title"))

            for (i in 0 until fruitArray.length() - 1) {    // the last entry is skipped
                val ingObj = fruitArray[i] as JSONObject
                val ing = ingObj["ing"] as String
                val langing = ingObj["langing"] as String
                val imgurl = ingObj["imgurl"] as String
                fruitCount++
                recipeItems.add(RecipeItem2(ing, langing, imgurl))
            }
            recipeItems.add(RecipeItem2("title", "title", "title"))

            for (i in 0 until nonvegArray.length() - 1) {    // the last entry is skipped
                val ingObj = nonvegArray[i] as JSONObject
                val ing = ingObj["ing"] as String
                val langing = ingObj["langing"] as String
                val imgurl = ingObj["imgurl"] as String
                nonVegCount++
                recipeItems.add(RecipeItem2(ing, langing, imgurl))
            }
            recipeItems.add(RecipeItem2("title", "title", "title"))

            for (i in 0 until otherArray.length() - 1) {    // the last entry is skipped
                val ingObj = otherArray[i] as JSONObject
                val ing = ingObj["ing"] as String
                val langing = ingObj["langing"] as String
                val imgurl = ingObj["imgurl"] as String
                otherCount++
                recipeItems.add(RecipeItem2(ing, langing, imgurl))
            }
            recipeItems.add(RecipeItem2("title", "title", "title"))

            for (i in 0 until preferenceArray.length() - 1) {    // the last entry is skipped
                val ingObj = preferenceArray[i] as JSONObject
                val ing = ingObj["ing"] as String
                val langing = ingObj["langing"] as String
                val imgurl = ingObj["imgurl"] as String
                preferenceCount++
                recipeItems.add(RecipeItem2(ing, langing, imgurl))
            }

        } catch (ignored: Exception) {
        }
    }


    /**
     * Keeps the store tab shown as selected whenever this screen resumes.
     */
    override fun onResume() {
        super.onResume()
        bottomNavigationView.menu.findItem(R.id.recipe_finder).setChecked(true)
    }


    /**
     * The toolbar up arrow closes this activity. The default handling runs for every item, and its
     * result is always returned.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId

        if (id == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    fun setupRecyclerViews() {
        // Column count from a screen-size integer: up to 2 gives 4 columns, 3 or 4 gives 6, and
        // more gives 8. Example: a value of 3 gives 6 columns, and StoreSpanSizeLookup receives
        // that same count.
        var count = resources.getInteger(R.integer.grid_screen_size_finder)
        count = if (count <= 2) {
            4
        } else if (count <= 4) {
            6
        } else {
            8
        }

        gridLayoutManager = GridLayoutManager(this, count)
        gridLayoutManager.spanSizeLookup = StoreSpanSizeLookup(this, count)
        recipeList.layoutManager = gridLayoutManager
        // The adapter gets recipeItems and the first four section counts, so both must come from
        // the same populateRecipes run to line up.
        val recipeRecyclerViewAdapter = RecipeStoreAdapter(
            this, this, recipeItems, vegetableCount, fruitCount, nonVegCount, otherCount
        )
        recipeList.adapter = recipeRecyclerViewAdapter


        linearLayoutManager = LinearLayoutManager(this)
        linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        bottomList.layoutManager = linearLayoutManager
        // StoreSearchAdapter is given the same bottomItems list object this activity holds.
        bottomAdapter = StoreSearchAdapter(0, this, this, bottomItems)
        bottomList.adapter = bottomAdapter

        // The find button gets its listener only here, so it has no click action until
        // setupRecyclerViews has run.
        findRecipeButton.setOnClickListener(
            FindRecipesClickListener(
                this,
                7
            )
        )
    }
}
