package app.recipebook.ui

import android.view.View
import com.dalnetra.cake_recipes.VideoSearchActivity
import kotlinx.coroutines.Deferred

/**
 * Hides the progress bar, then either refreshes the cached response for
 * [keyword] or, when nothing is cached, shows the fetched results through
 * [VideoSearchActivity.parseSearchResults] and [VideoSearchActivity.initAdapter]
 * and caches them.
 */
suspend fun videoSearchCoroutine(
    deferred: Deferred<*>,
    activity: VideoSearchActivity,
    keyword: String
) {
    // Hidden before the response is awaited, so the bar disappears even while the fetch is still
    // pending.
    activity.progressBar.visibility = View.GONE
    val entries = activity.database.countOfflineEntries(keyword)
    when {
        // Cached results are left on screen; a changed response is stored for later use only.
        entries > 0 -> {
            val cachedResponse = activity.database.getOfflineResponse(keyword)
            val finalResponse = deferred.await().toString()
            if (finalResponse == cachedResponse) return
            // Refresh the cached response.
            activity.database.updateOfflineResponse(keyword, deferred.await().toString())
        }
        entries == 0 -> {
            val responseString = deferred.await()
            val response = responseString.toString()
            activity.parseSearchResults(response)
            activity.initAdapter()
            // Saved only after parsing and adapter setup succeed.
            activity.database.saveOfflineResponse(keyword, deferred.await().toString())
        }
    }
}
