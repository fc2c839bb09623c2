/*
 * Reconciles a search response with the offline cache under key, with no marker check and no
 * progress bar. With a cached copy, it overwrites only changed text. With none, it parses the
 * response into videos and saves it.
 */
package app.recipebook.ui

import com.dalnetra.cake_recipes.SearchActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred

class SearchLoader(
    private val activity: SearchActivity,
    private val key: String,
    private val repository: Deferred<*>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(p1: CoroutineScope) = run()

    suspend fun run() {
        when (activity.db.countOfflineEntries(key)) {
            // A cached copy exists: only overwrite it when the response has changed
            in 1..Int.MAX_VALUE -> {
                val cached = activity.db.getOfflineResponse(key)
                val fresh = repository.await().toString()
                if (fresh != cached) {
                    activity.db.updateOfflineResponse(key, repository.await().toString())
                }
            }
            // Nothing cached yet: show the response and store it
            0 -> {
                // Parsing happens before the save, so a parse that throws leaves nothing cached.
                val fresh = repository.await().toString()
                activity.parseVideos(fresh)
                activity.db.saveOfflineResponse(key, repository.await().toString())
            }
            else -> Unit
        }
    }
}
