package app.recipebook.ui

import android.view.View
import android.widget.Toast
import com.dalnetra.cake_recipes.R
import com.dalnetra.cake_recipes.SearchActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred

/**
 * Awaits one page of search results for [keyword]. When nothing is cached for
 * the keyword the results are shown and cached; otherwise the cached response
 * is refreshed if it changed.
 */
suspend fun searchCoroutine(
    deferred: Deferred<*>,
    activity: SearchActivity,
    keyword: String,
    mode: Int
) {
    val response = deferred.await().toString()
    if (!response.contains("\"data\"")) {
        // Only report a connection error when nothing is cached for this keyword.
        if (activity.db.countOfflineEntries(keyword) == 0) {
            Toast.makeText(activity, activity.getString(R.string.connection_error), Toast.LENGTH_SHORT).show()
        }
        return
    }
    activity.progressBar.visibility = View.GONE
    val entries = activity.db.countOfflineEntries(keyword)
    when {
        // When a cache entry exists, the new response is only stored, not parsed or shown.
        entries > 0 -> {
            val cachedResponse = activity.db.getOfflineResponse(keyword)
            val finalResponse = deferred.await().toString()
            if (finalResponse == cachedResponse) return
            activity.db.updateOfflineResponse(keyword, deferred.await().toString())
        }
        entries == 0 -> {
            val responseString = deferred.await()
            activity.parseRecipes(responseString.toString())
            // Both branches show the list; mode 1 also clears firstRun.
            if (mode == 0) {
                activity.recyclersearch.visibility = View.VISIBLE
                activity.adapter.notifyDataSetChanged()
            } else {
                activity.recyclersearch.visibility = View.VISIBLE
                activity.adapter.notifyDataSetChanged()
                activity.firstRun = false
            }
            // Saved after display, so a parse failure leaves nothing cached for this keyword.
            activity.db.saveOfflineResponse(keyword, deferred.await().toString())
        }
    }
}

// Runs [searchCoroutine] as the block SearchActivity hands to launch.
class SearchCoroutine(
    private val deferred: Deferred<*>,
    private val activity: SearchActivity,
    private val keyword: String,
    private val mode: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) = searchCoroutine(deferred, activity, keyword, mode)
}
