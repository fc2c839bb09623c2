package app.recipebook.ui

import android.view.View
import com.dalnetra.cake_recipes.VideoPreviewActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import org.json.JSONArray
import org.json.JSONObject

/**
 * Awaits the video list response, appends its entries to [VideoPreviewActivity.items],
 * binds a new adapter to the list and hides the progress bar.
 */
suspend fun loadVideosCoroutine(deferred: Deferred<*>, activity: VideoPreviewActivity) {
    val resultBody = deferred.await().toString()
    // Bodies without a "data" key return early, leaving the adapter unset and the progress bar
    // visible.
    if (!resultBody.contains("\"data\"")) return

    val response = deferred.await().toString()

    try {
        val json = JSONObject(response)
        val videosArray = json.get("data") as JSONArray
        // The last element of the array is not read.
        for (j in 0 until videosArray.length() - 1) {
            val videoObject = videosArray.get(j) as JSONObject
            val id = videoObject.get("id") as String
            val source = videoObject.get("source") as String
            val qsource = videoObject.get("qsource") as String
            val duration = videoObject.get("duration") as String
            val calories = videoObject.get("calories") as String
            val favcount = videoObject.get("favcount") as String
            // Each call appends to the existing list, so entries from earlier loads are kept.
            activity.items.add(RecipeItem(id, source, qsource, duration, calories, favcount))
        }
    } catch (e: Exception) {
        // Ignore it
    }
    activity.recipesRecycler.adapter = RecipeListAdapter(1, activity, activity, activity.items)
    activity.progressBar.visibility = View.GONE
}

/**
 * Runs [loadVideosCoroutine] as the coroutine block that VideoPreviewActivity launches; the last
 * constructor argument is unused.
 */
class LoadVideosCoroutine(
    private val deferred: Deferred<*>,
    private val activity: VideoPreviewActivity,
    unused: Any?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) = loadVideosCoroutine(deferred, activity)
}
