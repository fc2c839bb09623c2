/*
 * Shows video stories in a grid. Before inflating the layout it picks a light or dark theme from
 * preferences, and it wires the toolbar and bottom navigation to the other screens. Data takes two
 * passes. A cached feed response is parsed into feedItems, and that parse calls setupGrid.
 * setupGrid parses the cached grid response into videoItems and builds the adapter from both
 * lists. Both URLs are also fetched on the IO dispatcher, and the pending result goes to a loader
 * on the main thread, so cached content can appear before the network answers.
 */
package com.dalnetra.cake_recipes

import app.recipebook.ui.GridSpanSizeLookup
import app.recipebook.ui.PaginationScrollListener
import app.recipebook.ui.RecipeDatabaseHelper
import app.recipebook.ui.StoryItem
import app.recipebook.ui.VideoListAdapter
import app.recipebook.ui.VideosLoader
import app.recipebook.ui.VideosRefreshLoader

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.MenuItem
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.google.firebase.analytics.FirebaseAnalytics

import java.io.IOException
import java.net.MalformedURLException
import java.net.URL

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

import org.json.JSONArray
import org.json.JSONObject

class VideosActivity : AppCompatActivity() {

    /**
     * Exposed as plain Java fields through JvmField, so Java code can read and write them without
     * accessors.
     */
    @JvmField var dataLoaded: Boolean = false
    @JvmField var itemCount = 0
    @JvmField var page = 0
    lateinit var toolbar: Toolbar
    lateinit var bottomNavigationView: BottomNavigationView

    lateinit var recyclervideos: RecyclerView
    lateinit var gridLayoutManager: GridLayoutManager

    lateinit var adapter: VideoListAdapter
    /**
     * Filled by parseItems with screen 0 (the grid response), while feedItems takes every other
     * screen value; setupAdapter passes both lists to one adapter.
     */
    val videoItems: ArrayList<StoryItem> = ArrayList<StoryItem>()
    val feedItems: ArrayList<StoryItem> = ArrayList<StoryItem>()

    val GRID_SPAN = 4

    lateinit var database: RecipeDatabaseHelper
    /**
     * Holds 0 for the light style and 1 for the dark style; onCreate sets it and uses it to choose
     * the style passed to setTheme.
     */
    var themeIndex: Int = 0

    lateinit var bookmarktabCardview: CardView
    lateinit var progressBar: LinearProgressIndicator

    lateinit var lang: String

    /**
     * Re-checks the videos item each time the screen becomes visible again, so the bar marks this
     * screen.
     */
    override fun onResume() {
        super.onResume()
        bottomNavigationView.menu.findItem(R.id.videos).setChecked(true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        //themeSelection 0-Automatic, 1-Light, 2-Dark
        val sharedPrefs1 = getSharedPreferences("pref", Context.MODE_PRIVATE)
        val themeSelection = sharedPrefs1.getInt("theme_selection", 0)
        val premiumUser = sharedPrefs1.getInt("premiumuser", 0)

        // Falls back to an empty string when no language is stored; the value is put into both
        // feed query strings.
        lang = sharedPrefs1.getString("lang", "").toString()

        val sharedprefeditor = getSharedPreferences("pref", Context.MODE_PRIVATE).edit()

        // In automatic mode the system night flag decides, and an undefined flag counts as light;
        // each branch stores the chosen style id under "theme" with a blocking commit.
        if (themeSelection == 0) {
            val currentNightMode = resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
            when (currentNightMode) {
                Configuration.UI_MODE_NIGHT_UNDEFINED, Configuration.UI_MODE_NIGHT_NO -> {
                    sharedprefeditor.putInt("theme", R.style.AppTheme)
                    sharedprefeditor.commit()
                    themeIndex = 0
                }
                Configuration.UI_MODE_NIGHT_YES -> {
                    sharedprefeditor.putInt("theme", R.style.DarkTheme)
                    sharedprefeditor.commit()
                    themeIndex = 1
                }
            }
        } else if (themeSelection == 1) {
            sharedprefeditor.putInt("theme", R.style.AppTheme)
            sharedprefeditor.commit()
            themeIndex = 0
        } else if (themeSelection == 2) {
            sharedprefeditor.putInt("theme", R.style.DarkTheme)
            sharedprefeditor.commit()
            themeIndex = 1
        }

        // setTheme has to run before setContentView, or the inflated views would not get the
        // chosen style.
        if (themeIndex == 1) {
            setTheme(R.style.DarkTheme)
        } else {
            setTheme(R.style.AppTheme)
        }
        setContentView(R.layout.activity_videos)

        database = RecipeDatabaseHelper(this)
        val appbar = findViewById<AppBarLayout>(R.id.appBar)
        toolbar = findViewById(R.id.toolbar)
        val videoTabCardView = findViewById<CardView>(R.id.videotabCardview)
        bookmarktabCardview = findViewById(R.id.bookmarktabCarview)

        recyclervideos = findViewById(R.id.recyclervideos)
        progressBar = findViewById(R.id.progressBar)

        // Set the Action Bar to our customized Toolbar
        setSupportActionBar(toolbar)


        // Get the ActionBar here to configure the way it behaves.
        val actionBar = supportActionBar
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true) //To show back arrow

        }
        toolbar.title = getString(R.string.videos)

        bottomNavigationView = findViewById(R.id.nav_view)
        bottomNavigationView.selectedItemId = R.id.videos
        // Each navigating branch finishes this activity and then starts the target, so this screen
        // is not kept behind it; returning true marks every selection as handled.
        bottomNavigationView.setOnItemSelectedListener { item -> // Handle item selection
            when (item.itemId) {
                R.id.home -> {
                    finish()
                    startActivity(Intent(this, HomeActivity::class.java))
                }
                R.id.categories -> {
                    finish()
                    startActivity(Intent(this, HomeActivity::class.java))
                }

                // Selecting bookmark does nothing here; the bookmark card opens VideosBookmarkedActivity
                // instead.
                R.id.bookmark -> {
                }
                R.id.favorites -> {
                    finish()
                    startActivity(Intent(this, FavoritesActivity::class.java))
                }
                R.id.shopping_list -> {
                    finish()
                    startActivity(Intent(this, ShoppinglistActivity::class.java))
                }
                R.id.recipe_finder -> {
                    finish()
                    startActivity(Intent(this, RecipeStoreActivity::class.java))
                }

            }
            true
        }

        bookmarktabCardview.setOnClickListener {
            finish();
            startActivity(Intent(this, VideosBookmarkedActivity::class.java));
        }

        // The same string serves as the network address, the offline-cache key and the key handed
        // to VideosLoader.
        var url = "https://content-server.example/" + getString(R.string.hbrecipes2) +
                "/commoncodes/videofeed.php?lang=" + lang + "&appvideos=" + getString(R.string.appvideos);

        // When a cached copy exists, the progress bar hides and the cached feed is drawn at once;
        // the network fetch below still runs.
        if (database.countOfflineEntries(url) > 0) {
            progressBar.visibility = View.GONE
            parseItems(1, database.getOfflineResponse(url))
        } else {
            progressBar.visibility = View.VISIBLE
        }

        // A malformed address leaves this null, so the background task yields null instead of
        // throwing.
        var urlVideos: URL? = null
        try {
            urlVideos = URL(url)
        } catch (e: MalformedURLException) {
        }

        // readText blocks, so it runs on the IO dispatcher; an IOException becomes a null result,
        // and the Deferred goes to VideosLoader on the main thread.
        val responseasync = lifecycleScope.async(Dispatchers.IO) {
            try { urlVideos?.readText() } catch (e: IOException) { null }
        }
        lifecycleScope.launch(Dispatchers.Main) {
            VideosLoader(responseasync, this@VideosActivity, url).run()
        }


        // An analytics failure is swallowed so it cannot stop the screen from opening; the event
        // name begins with the app name string.
        try {
            val firebaseAnalytics = FirebaseAnalytics.getInstance(this);
            val bundle = Bundle()
            bundle.putString("screen_class", "VideosActivity")
            firebaseAnalytics.logEvent(
                getString(R.string.appname) + "_Videos_Home_Activity",
                bundle
            )
        } catch (ignore: Exception) {
        }

    }

    /**
     * Expects an object whose "data" array holds objects with string fields storyurl, storyimgurl,
     * storytitle, storydesc, auther and autherimg. A missing key, a non-string value or unparsable
     * input ends parsing. Items already added stay in their list, and setupGrid is then not
     * called. For example, parseItems(1, cached) fills feedItems and then builds the grid, while
     * parseItems(0, …) fills videoItems only.
     */
    fun parseItems(screen: Int, json: String?) {
        try {
            val jsonobj = JSONObject(json)
            val resultsArray = jsonobj["data"] as JSONArray
            for (i in 0 until resultsArray.length() - 1) {
                val jsonObj = resultsArray[i] as JSONObject
                val storyUrl = jsonObj["storyurl"] as String

                val imageUrl = jsonObj["storyimgurl"] as String
                val storyTitle = jsonObj["storytitle"] as String

                var description = jsonObj["storydesc"] as String

                val authorName = jsonObj["auther"] as String

                val authorImageUrl = jsonObj["autherimg"] as String

                if (screen == 0) {
                    videoItems.add(StoryItem(storyUrl, imageUrl, storyTitle, description, authorName, authorImageUrl))
                } else {
                    feedItems.add(StoryItem(storyUrl, imageUrl, storyTitle, description, authorName, authorImageUrl))
                }
            }
            // Only the feed pass starts grid setup, so the grid request follows the feed data.
            if (screen == 1) {
                setupGrid()
            }
        } catch (e: Exception) {
        }
    }



    // Loads the feed in the background and hands the response to the refresh loader
    fun fetchFeed(screen: Int, urlarg: String) {
        // As in onCreate, a bad address makes the background result null.
        var url: URL? = null
        try {
            url = URL(urlarg)
        } catch (e: MalformedURLException) {
        }

        val responseasync = lifecycleScope.async(Dispatchers.IO) {
            try { url?.readText() } catch (e: IOException) { null }
        }
        lifecycleScope.launch(Dispatchers.Main) {
            // The loader receives the pending text, this activity, the address as a cache key and
            // the screen number that parseItems uses to choose a list.
            VideosRefreshLoader(responseasync, this@VideosActivity, urlarg, screen).run()
        }

    }


    /**
     * Appends a placeholder StoryItem with every field set to "-" before any grid item, so if the
     * list was empty it sits at index 0. It then configures the grid, draws any cached grid
     * response, always starts a fresh fetch and registers a pagination listener. Each call adds
     * another placeholder and another scroll listener.
     */
    fun setupGrid() {
        videoItems.add(StoryItem("-", "-", "-", "-", "-", "-"));
        gridLayoutManager = GridLayoutManager(this, resources.getInteger(R.integer.grid_screen_size_finder))
        // Span count comes from an integer resource, and per-item span sizes come from
        // GridSpanSizeLookup, which is given this activity.
        gridLayoutManager.setSpanSizeLookup(GridSpanSizeLookup(this))

        recyclervideos.layoutManager = gridLayoutManager

        var url = "https://content-server.example/hbrecipesvideos/videosgrid.php?lang=" + lang;

        if (database.countOfflineEntries(url) > 0) {
            progressBar.visibility = View.GONE
            parseItems(0, database.getOfflineResponse(url))
            // The adapter is attached here only on the cached path; with no cache, the grid stays
            // empty while the progress bar shows.
            setupAdapter()
        } else {
            progressBar.visibility = View.VISIBLE
        }
        fetchFeed(0, url)

        // The listener gets the grid address and the value 1 along with this activity.
        recyclervideos.addOnScrollListener(PaginationScrollListener(this, url, 1))
    }

    fun setupAdapter() {
        // This activity is passed twice, and both item lists are passed; each call replaces any
        // adapter attached before.
        adapter = VideoListAdapter(this, this, videoItems, feedItems)
        recyclervideos.adapter = adapter
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The toolbar back arrow closes the screen, and the event still goes on to the
            // superclass.
            android.R.id.home -> finish()
        }
        return super.onOptionsItemSelected(item)
    }

}
