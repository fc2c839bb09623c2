/*
 * Loads the first videos page, called through run rather than as a coroutine block. A response
 * without the "data" marker counts as a failure, and a retry dialog appears only when nothing is
 * cached under key. On success the progress bar is hidden, and a changed response replaces the
 * cache. An empty cache is filled after the response is parsed.
 */
package app.recipebook.ui

import android.app.AlertDialog
import android.view.View
import com.dalnetra.cake_recipes.R
import com.dalnetra.cake_recipes.VideosActivity
import kotlinx.coroutines.Deferred

class VideosLoader(
    private val repository: Deferred<*>,
    private val activity: VideosActivity,
    private val key: String
) {

    suspend fun run() {
        val source = repository.await().toString()

        if (!source.contains("\"data\"")) {
            val savedCount = activity.database.countOfflineEntries(key)
            if (savedCount == 0) {
                val builder = AlertDialog.Builder(activity)
                builder.setMessage(activity.getString(R.string.connection_error))
                builder.setPositiveButton(
                    activity.getString(R.string.retry),
                    RestartVideosClickListener(activity, 1)
                )
                builder.show()
            }
            return
        }

        activity.progressBar.visibility = View.GONE

        // Negative counts reach else and change nothing.
        when (activity.database.countOfflineEntries(key)) {
            // A cached copy exists: only overwrite it when the response has changed
            in 1..Int.MAX_VALUE -> {
                val cached = activity.database.getOfflineResponse(key)
                val fresh = repository.await().toString()
                if (fresh != cached) {
                    activity.database.updateOfflineResponse(key, repository.await().toString())
                }
            }
            // Nothing cached yet: show the response and store it
            0 -> {
                val fresh = repository.await().toString()
                activity.parseItems(1, fresh)
                activity.database.saveOfflineResponse(key, repository.await().toString())
            }
            else -> Unit
        }
    }
}
