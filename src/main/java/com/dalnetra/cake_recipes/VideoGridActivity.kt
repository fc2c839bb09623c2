package com.dalnetra.cake_recipes

import app.recipebook.ui.PaginationScrollListener
import app.recipebook.ui.RecipeDatabaseHelper
import app.recipebook.ui.StoryItem
import app.recipebook.ui.VideoListAdapter
import app.recipebook.ui.refreshVideoGrid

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

import com.google.android.material.progressindicator.LinearProgressIndicator

import java.io.IOException
import java.net.MalformedURLException
import java.net.URL

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

import org.json.JSONArray
import org.json.JSONObject

/**
 * The paged grid of all videos, opened by the "more" control of the videos list. Scrolling near
 * the end loads the next page (PaginationScrollListener kind 0).
 */
class VideoGridActivity : AppCompatActivity() {

    @JvmField var isLoading: Boolean = false
    @JvmField var itemCount = 0
    // Page counter: the first scroll-triggered load asks for page 1.
    @JvmField var page = 0
    @JvmField val columnCount = 4
    var themeIndex: Int = 0

    lateinit var toolbar: Toolbar
    lateinit var recyclervideos: RecyclerView
    lateinit var layoutManager: GridLayoutManager
    lateinit var adapter: VideoListAdapter
    lateinit var database: RecipeDatabaseHelper
    lateinit var progressBar: LinearProgressIndicator
    lateinit var lang: String

    val videoItems: ArrayList<StoryItem> = ArrayList<StoryItem>()
    val recommendItems: ArrayList<StoryItem> = ArrayList<StoryItem>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        //themeSelection 0-Automatic, 1-Light, 2-Dark
        val sharedPrefs = getSharedPreferences("pref", Context.MODE_PRIVATE)
        val themeSelection = sharedPrefs.getInt("theme_selection", 0)
        lang = sharedPrefs.getString("lang", "").toString()
        val sharedprefeditor = getSharedPreferences("pref", Context.MODE_PRIVATE).edit()
        if (themeSelection == 0) {
            when (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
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
        if (themeIndex == 1) {
            setTheme(R.style.DarkTheme)
        } else {
            setTheme(R.style.AppTheme)
        }
        setContentView(R.layout.activity_video_grid)

        database = RecipeDatabaseHelper(this)
        toolbar = findViewById(R.id.toolbar)
        recyclervideos = findViewById(R.id.recyclervideos)
        progressBar = findViewById(R.id.progressBar)

        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        toolbar.title = getString(R.string.videos)

        layoutManager = GridLayoutManager(this, resources.getInteger(R.integer.grid_screen_size_finder))
        recyclervideos.layoutManager = layoutManager

        val url = "https://content-server.example/hbrecipesvideos/videosgrid.php?lang=" + lang

        // A cached first page is shown at once; the network fetch still runs and refreshes it.
        if (database.countOfflineEntries(url) > 0) {
            progressBar.visibility = View.GONE
            parseVideos(database.getOfflineResponse(url))
            initAdapter()
        } else {
            progressBar.visibility = View.VISIBLE
        }
        fetchVideos(0, url)

        recyclervideos.addOnScrollListener(PaginationScrollListener(this, url, 0))
    }

    /** Appends the "data" entries of a videosgrid.php response; the last element is not read. */
    fun parseVideos(json: String?) {
        try {
            val jsonobj = JSONObject(json)
            val resultsArray = jsonobj["data"] as JSONArray
            for (i in 0 until resultsArray.length() - 1) {
                val jsonObj = resultsArray[i] as JSONObject
                videoItems.add(
                    StoryItem(
                        jsonObj["storyurl"] as String, jsonObj["storyimgurl"] as String,
                        jsonObj["storytitle"] as String, jsonObj["storydesc"] as String,
                        jsonObj["auther"] as String, jsonObj["autherimg"] as String
                    )
                )
            }
        } catch (e: Exception) {
        }
    }

    fun initAdapter() {
        adapter = VideoListAdapter(this, this, videoItems, recommendItems)
        recyclervideos.adapter = adapter
    }

    // flag 0 is the first page (builds the adapter); any other flag appends a further page
    fun fetchVideos(flag: Int, urlarg: String) {
        var url: URL? = null
        try {
            url = URL(urlarg)
        } catch (e: MalformedURLException) {
        }

        val responseasync = lifecycleScope.async(Dispatchers.IO) {
            try { url?.readText() } catch (e: IOException) { null }
        }
        lifecycleScope.launch(Dispatchers.Main) {
            refreshVideoGrid(responseasync, this@VideoGridActivity, urlarg, flag)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> finish()
        }
        return super.onOptionsItemSelected(item)
    }

}
