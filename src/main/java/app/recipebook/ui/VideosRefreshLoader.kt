package app.recipebook.ui

import android.app.AlertDialog
import android.view.View
import com.dalnetra.cake_recipes.R
import com.dalnetra.cake_recipes.VideosActivity
import kotlinx.coroutines.Deferred

/**
 * Refreshes the videos list; mode 0 builds a new adapter, any other mode reuses the existing one.
 */
class VideosRefreshLoader(
    private val repository: Deferred<*>,
    private val activity: VideosActivity,
    private val key: String,
    private val mode: Int
) {

    suspend fun run() {
        val source = repository.await().toString()

        // A response without the "data" field counts as failed; the retry dialog appears only when
        // nothing is cached for this key.
        if (!source.contains("\"data\"")) {
            val savedCount = activity.database.countOfflineEntries(key)
            if (savedCount == 0) {
                val builder = AlertDialog.Builder(activity)
                builder.setMessage(activity.getString(R.string.connection_error))
                builder.setPositiveButton(
                    activity.getString(R.string.retry),
                    RestartVideosClickListener(activity, 0)
                )
                builder.show()
            }
            return
        }

        activity.progressBar.visibility = View.GONE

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
                val before = activity.videoItems.size
                // Items are parsed with type 0, as opposed to 1 in VideosLoader.
                activity.parseItems(0, fresh)
                if (mode == 0) {
                    activity.setupAdapter()
                } else {
                    // With an existing adapter only a notification is needed, and dataLoaded is
                    // reset so another load can be started.
                    // A page that added no items leaves it set, so paging stops at the end.
                    activity.adapter.notifyDataSetChanged()
                    activity.dataLoaded = activity.videoItems.size == before
                }
                activity.database.saveOfflineResponse(key, repository.await().toString())
            }
            else -> Unit
        }
    }
}
