/*
 * Runs a recipe search screen. The user types into the toolbar SearchView, which lists matching
 * past searches. On submit, the query is stored once in the local searches table and sent both to
 * a recipe server and to the YouTube Data API search endpoint. For each request, any response the
 * database helper holds for the same URL is shown first, then fresh text is read on an IO
 * coroutine and handed to a main-thread coroutine object. Recipes and videos live in two lists
 * shown by one grid adapter: search clears them and adds a header entry, while parseRecipes and
 * parseVideos append to them.
 */
package com.dalnetra.cake_recipes

import android.app.SearchManager
import android.content.ContentValues
import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.SearchView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.recipebook.ui.GridScrollListener
import app.recipebook.ui.RecipeDatabaseHelper
import app.recipebook.ui.RecipeItem
import app.recipebook.ui.SearchCloseListener
import app.recipebook.ui.SearchCoroutine
import app.recipebook.ui.SearchLoader
import app.recipebook.ui.SingleSpanSizeLookup
import app.recipebook.ui.StoreSearchAdapter
import app.recipebook.ui.StoryItem
import app.recipebook.ui.UrlTextLoader4
import app.recipebook.ui.UrlTextReader7
import app.recipebook.ui.VideoRecipeAdapter
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.google.firebase.analytics.FirebaseAnalytics
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import java.io.IOException
import java.net.MalformedURLException
import java.net.URL
import java.net.URLEncoder
import java.util.regex.Pattern
import org.json.JSONArray
import org.json.JSONObject

class SearchActivity : AppCompatActivity(), SearchView.OnQueryTextListener {
    /**
     * 1 selects DarkTheme and 0 AppTheme; it is resolved in onCreate before setTheme is called.
     */
    private var themeMode = 0
    /**
     * Read from prefs; 0 makes parseRecipes insert placeholder items, and any other value skips
     * them.
     */
    private var premiumUser = 0
    lateinit var progressBar: LinearProgressIndicator
    /**
     * Server search URL of the latest query. onCreate sets one with a blank q, and search replaces
     * it and uses it as the offline lookup key.
     */
    lateinit var urlString0: String
    lateinit var lang: String
    lateinit var region: String
    private var searchText: String = ""
    lateinit var db: RecipeDatabaseHelper
    lateinit var adapter: VideoRecipeAdapter
    private lateinit var searchAdapter: StoreSearchAdapter
    lateinit var gridLayoutManager: GridLayoutManager
    private lateinit var linearLayoutManager: LinearLayoutManager
    /**
     * Handed to every adapter built here; the parse methods append to these lists and then notify
     * the adapter.
     */
    private val recipes: ArrayList<RecipeItem> = java.util.ArrayList()
    private val videos: ArrayList<StoryItem> = java.util.ArrayList()

    lateinit var searchView: SearchView
    lateinit var suggestionsrecycler: RecyclerView
    lateinit var recyclersearch: RecyclerView
    /**
     * Recipe count before the latest parseRecipes call; the placeholder loop starts here.
     */
    var previousSize: Int = 0

    val fixedLimit = 4
    var isLastReached = false
    var firstRun = false
    private var adsAdded = 0
    private var adPosition = 1

override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val prefbook = getSharedPreferences("pref", Context.MODE_PRIVATE)
        val themeSelection = prefbook.getInt("theme_selection", 0)
        premiumUser = prefbook.getInt("premiumuser", 0)
        lang = prefbook.getString("lang", "").toString()
        region = prefbook.getString("region", "").toString()
        val editor = getSharedPreferences("pref", Context.MODE_PRIVATE).edit()

        // 0 follows the system night mode, 1 forces light and 2 forces dark. The chosen style is
        // also committed synchronously under "theme". Any other value writes nothing and leaves
        // themeMode 0, so AppTheme is used.
        when(themeSelection){
            0 -> {
                when(resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK)
                {
                    Configuration.UI_MODE_NIGHT_YES -> {
                        editor.putInt("theme", R.style.DarkTheme)
                        editor.commit()
                        themeMode = 1
                    }
                    Configuration.UI_MODE_NIGHT_NO -> {
                        editor.putInt("theme", R.style.AppTheme)
                        editor.commit()
                        themeMode = 0
                    }
                    Configuration.UI_MODE_NIGHT_UNDEFINED -> {
                        editor.putInt("theme", R.style.AppTheme)
                        editor.commit()
                        themeMode = 0
                    }
                }
            }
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
        }
        // setTheme has to come before setContentView so the inflated views pick up the style.
        if(themeMode == 1){
            setTheme(R.style.DarkTheme)
        }
        else {
            setTheme(R.style.AppTheme)
        }

        setContentView(R.layout.activity_search)

        db = RecipeDatabaseHelper(this)
        suggestionsrecycler = findViewById(R.id.suggestionsrecycler)
        progressBar = findViewById(R.id.progressBar)
        recyclersearch = findViewById(R.id.recyclersearch)
        val toolbar: Toolbar = findViewById<View>(R.id.toolbar) as Toolbar
        setSupportActionBar(toolbar)

        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.title = getString(R.string.search_for_recipes)
        progressBar.visibility = View.GONE

        linearLayoutManager = LinearLayoutManager(this)
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        suggestionsrecycler.layoutManager = linearLayoutManager

        // The grid's column count is an integer resource.
        val screenSize: Int = resources.getInteger(R.integer.grid_screen_size_finder)
        gridLayoutManager = GridLayoutManager(this, screenSize)
        gridLayoutManager.spanSizeLookup = SingleSpanSizeLookup(screenSize)
        recyclersearch.layoutManager = gridLayoutManager
        // The lists are still empty here, so nothing shows until a search fills them.
        adapter = VideoRecipeAdapter(this, this, searchText, videos, recipes)
        recyclersearch.adapter = adapter
        urlString0 = "https://recipes-api.example/" + getString(R.string.hbrecipes2) + "/commoncodes/foodsearch3.php?q= &lang=${lang}&region=${region}"

        // Suggestions come from the searches table through the helper: first with an empty filter,
        // then on every keystroke.
        val recentSearches = db.getRecentSearches("")
        searchAdapter = StoreSearchAdapter(1, this, this,recentSearches)
        suggestionsrecycler.adapter = searchAdapter

        recyclersearch.addOnScrollListener(GridScrollListener(this,2))

        // Analytics failures are swallowed so they cannot stop the screen from opening.
        try {
            val mFirebaseAnalytics = FirebaseAnalytics.getInstance(this)
            val bundle = Bundle()
            bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, "SearchActivity")
            mFirebaseAnalytics.logEvent(getString(R.string.appname) + "_Search_Activity", bundle)
        }catch (ignored:Exception){

        }

    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val inflater = menuInflater
        inflater.inflate(R.menu.search_menu, menu)

        val searchManager = getSystemService(SEARCH_SERVICE) as SearchManager
        val searchMenuItem = menu.findItem(R.id.search_user)
        searchView = searchMenuItem.actionView as SearchView
        // Expanded at once so the field is ready for typing when the menu appears; search relies
        // on this searchView existing, since it calls clearFocus.
        searchView.isIconified = false
        searchView.queryHint = getString(R.string.search_for_recipes)
        searchView.setOnQueryTextListener(this)
        searchView.setOnCloseListener(SearchCloseListener(this))

        return true
    }

    /**
     * Each keystroke builds a new suggestion adapter from the helper's recent searches for the
     * current text, and re-shows the list that search hides.
     */
    override fun onQueryTextChange(newText: String?): Boolean {

        suggestionsrecycler.visibility = View.VISIBLE
        val recentSearches = db.getRecentSearches(newText.toString())
        searchAdapter = StoreSearchAdapter(1, this,this,recentSearches)
        suggestionsrecycler.adapter = searchAdapter

        return true
    }

    /**
     * Returning true marks the submit as handled, so the SearchView does not start its own search
     * intent.
     */
    override fun onQueryTextSubmit(query: String?): Boolean {
        search(query.toString())
        return true
    }

    /**
     * Appends one RecipeItem per entry of the response's data array. Every field must be a JSON
     * string; otherwise the cast throws, and with no catch here the exception reaches the caller.
     */
    fun parseRecipes(res: String?){

        var i: Int

        previousSize = recipes.size

        val response =
            JSONObject(res)
        val jarray = response["data"] as JSONArray
        // The loop stops one short, so the final element of data is never read: five entries give
        // four items, and an empty array adds none.
        val size = jarray.length() - 1
        i = 0
        while (i < size) {
            val `object` =
                jarray[i] as JSONObject

            val id = `object`["id"] as String
            val source = `object`["source"] as String
            val qsource = `object`["qsource"] as String
            val duration = `object`["duration"] as String
            val calories = `object`["calories"] as String
            val favcount = `object`["favcount"] as String

            recipes.add(
                RecipeItem(
                    id,
                    source,
                    qsource,
                    duration,
                    calories,
                    favcount
                )
            )

            i++

        }

        // non-premium users get an ad placeholder at every eighth position of the new items
        if(premiumUser == 0)
        {
            // recipeCount is fixed before inserting, so items pushed past it by an insert are not
            // checked. With the top item at index 0 (previousSize 1) and 20 new recipes (size 21),
            // placeholders go in at indices 8 and 16. The list grows to 23, and the loop ends at i
            // = 20.
            i = previousSize
            val recipeCount = recipes.size
            while (i < recipeCount){

                if(i%8==0)
                {
                    // A RecipeItem with every field set to "-" is the placeholder.
                    val displayad =
                        RecipeItem("-", "-", "-","-","-","-")
                    recipes.add(i, displayad)
                }
                i += 1
            }
        }

    }

    /**
     * Turns each entry of items into a StoryItem, using a watch URL and thumbnail URL built from
     * its videoId plus the snippet's title, description and channel name. A missing key, a wrong
     * type or null input is swallowed: entries added before the failure stay in videos, but the
     * grid is neither shown nor notified.
     */
    fun parseVideos(res: String?){

        try {
            val response =
                JSONObject(res)
            val jarray = response["items"] as JSONArray
            var i = 0
            val size = jarray.length()
            var videoId:String
            while (i < size) {
                val `object` =
                    jarray[i] as JSONObject
                val id = `object`["id"] as JSONObject
                videoId = id["videoId"] as String
                val videoUrl = "https://www.youtube.com/watch?v=$videoId"
                val snippet = `object`["snippet"] as JSONObject
                val title = snippet["title"] as String
                val text = snippet["description"] as String
                val channelTitle = snippet["channelTitle"] as String
                val thumbnailUrl =
                    "https://i.ytimg.com/vi/" + id["videoId"] + "/hqdefault.jpg"

                videos.add(
                    StoryItem(
                        videoUrl, thumbnailUrl, title, text, channelTitle,
                        ""
                    )
                )
                i++
            }

            recyclersearch.visibility = View.VISIBLE

            adapter.notifyDataSetChanged()
        } catch (ignored: Exception) {

        }

    }

    /**
     * Reads searchUrl on the IO dispatcher and passes the pending text to a SearchCoroutine run on
     * the main thread; currentPage is only forwarded. A malformed URL or an IOException yields
     * null instead of throwing. Both coroutines belong to lifecycleScope, so they are cancelled
     * when the activity is destroyed.
     */
    fun fetchPage(currentPage: Int,searchUrl: String){

        val urlCall: URL? = try {
            URL(searchUrl)
        } catch (e: MalformedURLException) {
            null
        }

        val searchResponse = lifecycleScope.async(
            Dispatchers.IO,
            block = { try { urlCall?.readText() } catch (e: IOException) { null } }
        )
        lifecycleScope.launch(
            Dispatchers.Main,
            block = SearchCoroutine(
                searchResponse,
                this,
                searchUrl,
                currentPage
            )
        )

    }

    fun search(query: String) {

        searchView.clearFocus()

        // Both lists are cleared first, so results from the previous query never mix with the new
        // ones.
        recipes.clear()
        videos.clear()

        searchText = query
        // Single quotes are doubled because qText is pasted into a SQL string literal below; for
        // example, mom's becomes mom''s.
        var pattern = Pattern.compile("'")
        val qText =pattern.matcher(searchText).replaceAll("''")

        val searchDb = db.writableDatabase

        var countSQL = "SELECT COUNT (*) FROM searches WHERE searchtext = '$qText'"
        val c = searchDb.rawQuery(countSQL, null)
        c.moveToFirst()
        val searchCount = c.getInt(0)
        c.close()

        // The text is stored only when no row matches, so a repeated search keeps a single row.
        // ContentValues binds the value, so the raw searchText is inserted without doubling.
        if(searchCount == 0){
            val db1 = db.writableDatabase
            val rowValues = ContentValues()
            rowValues.put("searchtext",searchText)
            db1.insert("searches",null, rowValues)
            db1.close()
        }

        suggestionsrecycler.visibility = View.GONE
        recyclersearch.visibility = View.GONE

        // A header entry with every field set to "top" takes index 0, so parseRecipes then starts
        // with previousSize 1.
        recipes.add(
            RecipeItem(
                "top",
                "top",
                "top",
                "top",
                "top",
                "top"
            )
        )

        // A fresh adapter picks up the new searchText together with the cleared lists.
        adapter = VideoRecipeAdapter(this, this, searchText, videos, recipes)
        recyclersearch.adapter = adapter

        pattern = Pattern.compile("'")
        // The same quote doubling is applied to the server query, which is then URL-encoded.
        val query1 = pattern.matcher(query).replaceAll("''")

        // For mom's cake, q becomes mom%27%27s+cake, since URLEncoder turns each quote into %27
        // and the space into +.
        urlString0 = "https://recipes-api.example/" + getString(R.string.hbrecipes2) + "/commoncodes/foodsearch3.php?q=${URLEncoder.encode(query1, "UTF-8")}&lang=${lang}&region=${region}"

        // A stored response for this exact URL is shown at once. fetchPage is called either way,
        // so a network read always follows.
        if (db.countOfflineEntries(urlString0) > 0) {
            parseRecipes(db.getOfflineResponse(urlString0))
            recyclersearch.visibility = View.VISIBLE
            adapter.notifyDataSetChanged()
        }

        fetchPage(0,urlString0)

        // English picks a country from the stored region; for example, region EU gives GB. Other
        // listed languages map to one fixed country, and anything unlisted falls back to US.
        var cc = "IN"
        if(lang=="en"){
            cc = when(region){
                "IN" -> { "IN" }
                "AS" -> { "US" }
                "NA" -> { "US" }
                "EU" -> { "GB" }
                "SA" -> { "US" }
                "AF" -> { "US" }
                "OC" -> { "AU" }
                else -> { "US" }
            }
        }
        else if(lang=="pt-BR"){ cc = "BR" }
        else if(lang=="de"){ cc = "DE" }
        else if(lang=="es"){ cc = "ES" }
        else if(lang=="ru"){ cc = "RU" }
        else if(lang=="fr"){ cc = "FR" }
        else if(lang=="it"){ cc = "IT" }
        else if(lang=="nl"){ cc = "NL" }
        else if(lang=="pl"){ cc = "PL" }
        else if(lang=="hi"){ cc = "IN" }
        else if(lang=="ar"){ cc = "EG" }
        else if(lang=="zh-CN"){ cc = "CN" }
        else { cc = "US" }

        // Two locale tags are cut to their base language; every other lang value is sent
        // unchanged.
        val youtubeSearchlanguage: String = when (lang){
            "pt-BR" -> {"pt"}
            "zh-CN" -> {"zh"}
            else -> {lang}
        }

        // The query goes in URL-encoded here, without quote doubling.
        val youtubeUrl = "https://www.googleapis.com/youtube/v3/search?part=id,snippet&maxResults=50&q=${URLEncoder.encode(query, "UTF-8")}&regionCode=$cc&relevanceLanguage=$youtubeSearchlanguage&topicId=/m/02wbm&type=video&key=${getString(R.string.youtube_key)}"

        // The progress bar is made visible only when no stored video response exists for this URL.
        if (db.countOfflineEntries(youtubeUrl) > 0){
            progressBar.visibility = View.GONE
            parseVideos(db.getOfflineResponse(youtubeUrl))
        }
        else{
            progressBar.visibility = View.VISIBLE
        }

        // Same fetch pattern as fetchPage, except SearchLoader receives the URL and the pending
        // video text.
        val urlCall2: URL? = try {
            URL(youtubeUrl)
        } catch (e: MalformedURLException) {
            null
        }
        val videoResponse = lifecycleScope.async(
            Dispatchers.IO,
            block = { try { urlCall2?.readText() } catch (e: IOException) { null } }
        )
        lifecycleScope.launch(
            Dispatchers.Main,
            block = SearchLoader(
                this,
                youtubeUrl,
                videoResponse
            )
        )

    }

    /**
     * The toolbar's up arrow closes the screen, and the item still reaches the superclass handler.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when(item.itemId){
            android.R.id.home->finish()
        }
        return super.onOptionsItemSelected(item)
    }
    companion object {
        const val defaultValue = 0
    }
}
