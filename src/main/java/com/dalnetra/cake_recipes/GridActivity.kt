/*
 * Shows a grid of recipes loaded from a URL that arrives in the starting intent. onCreate applies
 * the theme chosen in preferences and reads the url, pageTitle, sortable and paging extras. It
 * appends the sort order when sorting is allowed, shows any cached response for that URL from
 * RecipeDatabaseHelper, then calls fetchPage for page 0. fetchPage reads the URL text on the IO
 * dispatcher and passes the pending result to refreshGrid on the main thread. parseItems appends
 * JSON entries to the shared items list, and showResults binds that list to a new
 * RecipeGridAdapter. When paging is not "no", a GridScrollListener is attached.
 */
package com.dalnetra.cake_recipes

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.recipebook.ui.GridScrollListener
import app.listeners.DispatchClickListener
import app.recipebook.ui.refreshGrid
import app.recipebook.ui.RecipeDatabaseHelper
import app.recipebook.ui.RecipeGridAdapter
import app.recipebook.ui.RecipeItem
import app.recipebook.ui.UrlTextFetcher3
import kotlinx.coroutines.Dispatchers
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.google.firebase.analytics.FirebaseAnalytics
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject
import java.net.MalformedURLException
import java.net.URL
import java.io.IOException

class GridActivity : AppCompatActivity() {

    /**
     * Read from the "sortorder" preference and appended to the URL as "&sort=<n>".
     */
    var sortOrder: Int = 0
    /**
     * Size of items before the latest parse, so placeholder insertion only touches the newly added
     * part.
     */
    var previousItemCount: Int = 0
    /**
     * 0 means non-premium, which triggers placeholder entries in parseItems.
     */
    var premiumUser: Int = 0
    lateinit var database: RecipeDatabaseHelper
    lateinit var progressBar: LinearProgressIndicator
    lateinit var gridlist: RecyclerView
    lateinit var appBar: AppBarLayout
    lateinit var toolbar: Toolbar
    lateinit var sortbtn: ImageView
    lateinit var parentLayout: View
    lateinit var layoutManager: GridLayoutManager
    lateinit var adapter: RecipeGridAdapter
    /**
     * 0 for the light AppTheme and 1 for DarkTheme, as decided in onCreate.
     */
    var currentTheme: Int = 0
    /**
     * One list accumulates entries across parses and is the list the adapter displays.
     */
    val items: ArrayList<RecipeItem> = ArrayList()
    var dataLoaded: Boolean = false
    lateinit var urlString: String
    lateinit var urlRealString: String
    lateinit var pageTitle: String
    lateinit var sortable: String
    lateinit var paging: String
    val columnCount: Int = 4
    var itemCount: Int = 0
    var page: Int = 0


    /**
     * Appends to items instead of replacing them, and every field must be a JSON string, because a
     * non-string value fails its cast and ends the parse with the entries added so far kept.
     */
    fun parseItems(response: String) {

        // arr aliases the field, because the local named items inside the try shadows it.
        val arr = items
        try {
            previousItemCount = arr.size
            val jsonObj = JSONObject(response)
            val items = jsonObj.get("data") as JSONArray
            val c = items.length()-1
            var i = 0

            while (i < c) {

                val itemObj = items.get(i) as JSONObject
                val itemId = itemObj.get("id") as String
                val itemSource = itemObj.get("source") as String
                val itemQuerySource = itemObj.get("qsource") as String
                val itemDuration = itemObj.get("duration") as String
                val itemCalories = itemObj.get("calories") as String
                val itemFavoriteCount = itemObj.get("favcount") as String

                val item = RecipeItem(
                    itemId,
                    itemSource,
                    itemQuerySource,
                    itemDuration,
                    itemCalories,
                    itemFavoriteCount
                )
                arr.add(item)
                i++
            }
            // Non-premium users get a placeholder entry at every 8th position of the new items
            if (premiumUser == 0) {
                // size is captured before any insertion, so the range stays fixed; for example,
                // previousItemCount 0 and 20 new entries put placeholders at indices 8 and 16,
                // shifting later entries right by one each time.
                val size = arr.size
                for (index in previousItemCount until size) {
                    if (index % 8 == 0 && index != 0) {
                        // A placeholder has "-" in every field.
                        val obj = RecipeItem("-", "-", "-", "-", "-", "-")
                        arr.add(index, obj)
                    }
                }
            }

        }
        catch (_: java.lang.Exception) {
        }
    }

    fun fetchPage(pageNo: Int, url: String) {

        // A malformed URL leaves formattedUrl null, so the ?. call skips the read and the deferred
        // yields null, as it also does on an IOException.
        var formattedUrl: URL? = null
        try {
            formattedUrl = URL(url)
        } catch (e: MalformedURLException) {
        }

        // The read runs on the IO dispatcher to keep network work off the main thread, and
        // lifecycleScope cancels it when the activity is destroyed.
        val textUriDeferred = lifecycleScope.async(Dispatchers.IO) {
            try { formattedUrl?.readText() } catch (e: IOException) { null }
        }


        // The deferred result, the URL and the page number go to refreshGrid on the main thread.
        lifecycleScope.launch(Dispatchers.Main) {
            refreshGrid(
                textUriDeferred,
                this@GridActivity,
                url,
                pageNo
            )
        }
    }


    /**
     * With no items a toast appears, but an adapter is still created and set, replacing any
     * previous one.
     */
    fun showResults() {
        if (items.size == 0) {
            Toast.makeText(
                this,
                getString(R.string.no_result),
                Toast.LENGTH_LONG
            ).show()
        }

        adapter = RecipeGridAdapter(this, this, items)
        gridlist.adapter = adapter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val sharedPreferences = getSharedPreferences("pref", Context.MODE_PRIVATE)
        val themeSelection = sharedPreferences.getInt("theme_selection", 0)
        premiumUser = sharedPreferences.getInt("premiumuser", 0)


        val lang: String? = sharedPreferences.getString("lang", "")
        val region: String? = sharedPreferences.getString("region", "")
        sortOrder = sharedPreferences.getInt("sortorder", 0)
        val editor = getSharedPreferences("pref", Context.MODE_PRIVATE).edit()
        // theme_selection 0 follows the system night mode, 1 forces light and 2 forces dark; any
        // other value leaves currentTheme at 0, so light is used.
        if (themeSelection == 0) {
            when (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
                Configuration.UI_MODE_NIGHT_UNDEFINED, Configuration.UI_MODE_NIGHT_NO -> {
                    editor.putInt("theme", R.style.AppTheme)
                    // commit writes synchronously, so the "theme" value is stored before the
                    // activity continues.
                    editor.commit()
                    currentTheme = 0
                }
                Configuration.UI_MODE_NIGHT_YES -> {
                    editor.putInt("theme", R.style.DarkTheme)
                    editor.commit()
                    currentTheme = 1
                }
            }

        } else if (themeSelection == 1) {
            editor.putInt("theme", R.style.AppTheme)
            editor.commit()
            currentTheme = 0
        } else if (themeSelection == 2) {
            editor.putInt("theme", R.style.DarkTheme)
            editor.commit()
            currentTheme = 1
        }
        // setTheme must run before setContentView so the inflated views use the chosen theme.
        if (currentTheme == 1) {
            setTheme(R.style.DarkTheme)
        } else {
            setTheme(R.style.AppTheme)
        }


        setContentView(R.layout.activity_grid)
        parentLayout = findViewById(android.R.id.content)
        appBar = findViewById(R.id.appBar)
        toolbar = findViewById(R.id.toolbar)
        sortbtn = findViewById(R.id.sortbtn)
        setSupportActionBar(toolbar)
        if (supportActionBar != null) {
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        }

        // Android 13, API 33, made posting notifications a runtime permission; only ungranted
        // permissions are requested, with request code 1.
        if (Build.VERSION.SDK_INT >= 33) {
            val PERMISSIONS_STORAGE =
                arrayOf<String>(
                    Manifest.permission.POST_NOTIFICATIONS,
                )
            val notGranted = ArrayList<String>()
            var allGranted = true
            for (permission in PERMISSIONS_STORAGE) {
                val granted = ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED
                allGranted = allGranted and granted
                if (!granted) {
                    notGranted.add(permission)
                }
            }
            if (!allGranted) {
                ActivityCompat.requestPermissions(this, notGranted.toTypedArray(), 1)
            }
        }

        database = RecipeDatabaseHelper(this)
//        getting url details
        urlString = intent.getStringExtra("url").toString()
        // toString on a missing extra gives the text "null"; for example, a missing paging extra
        // becomes "null", which is not "no", so paging stays on.
        pageTitle = intent.getStringExtra("pageTitle").toString()
        sortable = intent.getStringExtra("sortable").toString()
        paging = (intent.getStringExtra("paging") as String?).toString()
        toolbar.title = pageTitle
        // urlRealString keeps the URL without the sort parameter so a new sort order can be appended
        // again later.
        urlRealString = urlString
        // Only the exact value "yes" enables sorting; for example, "...?cat=1" with sortOrder 2
        // becomes "...?cat=1&sort=2".
        if (sortable == "yes") {

            val str = "&sort="
            urlString += "$str$sortOrder"

        } else {
            sortbtn.visibility = View.GONE
        }
        //finding views and setting things
        progressBar = findViewById(R.id.progressBar)
        gridlist = findViewById(R.id.gridlist)
        // The sort button gets the preferences editor, so its listener can write to the same
        // "pref" file.
        sortbtn.setOnClickListener(DispatchClickListener(6,this,editor))
        // The span count comes from an integer resource, so it can differ by screen configuration.
        layoutManager = GridLayoutManager(
            applicationContext,
            resources.getInteger(
                R.integer.grid_screen_size_finder
            )
        )
        gridlist.layoutManager = layoutManager

        // The cache is keyed by the full URL including the sort parameter, so each sort order has
        // its own cached page.
        val hasCacheEntries =
            database.countOfflineEntries(urlString)
        if (hasCacheEntries > 0) {
            progressBar.visibility = View.GONE
            parseItems(
                database.getOfflineResponse(
                    urlString
                )
            )

            showResults()
        } else {
            progressBar.visibility = View.VISIBLE
        }
        // The network fetch runs even when cached entries were shown, so cached results are
        // displayed first and the fetch result arrives later.
        fetchPage(0, urlString)

        if (paging != "no") {
            gridlist.addOnScrollListener(GridScrollListener(this, 1))
        }

        // Any failure while logging the analytics event is caught and ignored, so it cannot stop
        // the activity from starting.
        try {

            val firebaseAnalytics = FirebaseAnalytics.getInstance(this)
            val bundle = Bundle()
            bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, "GridActivity")
            firebaseAnalytics.logEvent(getString(R.string.appname)+"_Grid_Activity", bundle)

        } catch (e: Exception) {
        }
    }
    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        when (item.itemId) {
            android.R.id.home -> {
                // The toolbar's up arrow closes this activity, returning to the one below it.
                finish()
            }
        }
        return super.onOptionsItemSelected(item)
    }
}
