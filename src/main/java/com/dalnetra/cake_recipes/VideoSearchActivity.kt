package com.dalnetra.cake_recipes

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.recipebook.ui.RecipeDatabaseHelper
import app.recipebook.ui.StoryItem
import app.recipebook.ui.VideoListAdapter
import app.recipebook.ui.videoSearchCoroutine
import com.google.android.material.progressindicator.LinearProgressIndicator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import java.io.IOException
import java.net.MalformedURLException
import java.net.URL
import java.net.URLEncoder
import org.json.JSONArray
import org.json.JSONObject

/**
 * More video results for a search keyword (extra "search"), opened by the "more" control of the
 * search results' videos row. Uses the same YouTube search request as SearchActivity, so a search
 * made there is already cached here.
 */
class VideoSearchActivity : AppCompatActivity() {
    private var themeMode = 0
    lateinit var progressBar: LinearProgressIndicator
    lateinit var database: RecipeDatabaseHelper
    lateinit var recyclervideos: RecyclerView
    lateinit var adapter: VideoListAdapter
    lateinit var lang: String
    lateinit var region: String
    private var searchText: String = ""
    private val videos: ArrayList<StoryItem> = java.util.ArrayList()
    private val recommendations: ArrayList<StoryItem> = java.util.ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val prefbook = getSharedPreferences("pref", Context.MODE_PRIVATE)
        val themeSelection = prefbook.getInt("theme_selection", 0)
        lang = prefbook.getString("lang", "").toString()
        region = prefbook.getString("region", "").toString()
        val editor = getSharedPreferences("pref", Context.MODE_PRIVATE).edit()

        // Selection 0 follows the system night mode, 1 forces light and 2 forces dark.
        when(themeSelection){
            0 -> {
                when(resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK)
                {
                    Configuration.UI_MODE_NIGHT_YES -> {
                        editor.putInt("theme", R.style.DarkTheme)
                        editor.commit()
                        themeMode = 1
                    }
                    Configuration.UI_MODE_NIGHT_NO, Configuration.UI_MODE_NIGHT_UNDEFINED -> {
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
        if(themeMode == 1){
            setTheme(R.style.DarkTheme)
        }
        else {
            setTheme(R.style.AppTheme)
        }

        setContentView(R.layout.activity_video_search)

        database = RecipeDatabaseHelper(this)
        progressBar = findViewById(R.id.progressBar)
        recyclervideos = findViewById(R.id.recyclervideos)
        val toolbar: Toolbar = findViewById<View>(R.id.toolbar) as Toolbar
        setSupportActionBar(toolbar)

        searchText = intent.getStringExtra("search").toString()
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.title = searchText

        recyclervideos.layoutManager =
            GridLayoutManager(this, resources.getInteger(R.integer.grid_screen_size_finder))

        // The YouTube region code follows the language, and for English the stored region, as in
        // SearchActivity.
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

        val youtubeSearchlanguage: String = when (lang){
            "pt-BR" -> {"pt"}
            "zh-CN" -> {"zh"}
            else -> {lang}
        }

        val youtubeUrl = "https://www.googleapis.com/youtube/v3/search?part=id,snippet&maxResults=50&q=${URLEncoder.encode(searchText, "UTF-8")}&regionCode=$cc&relevanceLanguage=$youtubeSearchlanguage&topicId=/m/02wbm&type=video&key=${getString(R.string.youtube_key)}"

        // A cached response is shown at once; videoSearchCoroutine then refreshes the cache.
        if (database.countOfflineEntries(youtubeUrl) > 0){
            progressBar.visibility = View.GONE
            parseSearchResults(database.getOfflineResponse(youtubeUrl))
            initAdapter()
        }
        else{
            progressBar.visibility = View.VISIBLE
        }

        val urlCall: URL? = try {
            URL(youtubeUrl)
        } catch (e: MalformedURLException) {
            null
        }
        val response = lifecycleScope.async(Dispatchers.IO) {
            try { urlCall?.readText() } catch (e: IOException) { null }
        }
        lifecycleScope.launch(Dispatchers.Main) {
            videoSearchCoroutine(response, this@VideoSearchActivity, youtubeUrl)
        }
    }

    fun parseSearchResults(res: String?){
        // Any malformed item ends parsing silently; items already added stay in the list.
        try {
            val response = JSONObject(res)
            val jarray = response["items"] as JSONArray
            var i = 0
            while (i < jarray.length()) {
                val `object` = jarray[i] as JSONObject
                val id = `object`["id"] as JSONObject
                val videoId = id["videoId"] as String
                val snippet = `object`["snippet"] as JSONObject
                videos.add(
                    StoryItem(
                        "https://www.youtube.com/watch?v=$videoId",
                        "https://i.ytimg.com/vi/$videoId/hqdefault.jpg",
                        snippet["title"] as String, snippet["description"] as String,
                        snippet["channelTitle"] as String, ""
                    )
                )
                i++
            }
        } catch (ignored: Exception) {
        }
    }

    fun initAdapter() {
        adapter = VideoListAdapter(this, this, videos, recommendations)
        recyclervideos.adapter = adapter
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when(item.itemId){
            android.R.id.home->finish()
        }
        return super.onOptionsItemSelected(item)
    }
}
