/*
 * Waits for a recipe-store response and reconciles it with the offline cache under key. A response
 * without the "vegetables" marker counts as a failure. Then a retry dialog appears only if nothing
 * is cached, and the progress bar stays visible. On success the progress bar is hidden. If nothing
 * is cached, the response is shown and saved. If a copy is cached, it is only overwritten when the
 * response differs, and nothing is redrawn here.
 */
package app.recipebook.ui

import android.app.AlertDialog
import android.view.View
import com.dalnetra.cake_recipes.R
import com.dalnetra.cake_recipes.RecipeStoreActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred

class RecipeStoreLoader(
    private val repository: Deferred<*>,
    private val activity: RecipeStoreActivity,
    private val key: String
) : suspend (CoroutineScope) -> Unit {

    // Lets the screen launch this loader as a coroutine block.
    constructor(repository: Deferred<*>, activity: RecipeStoreActivity, key: String, unused: Any?) : this(repository, activity, key)

    /**
     * The scope argument is ignored, and all work happens in run.
     */
    override suspend fun invoke(p1: CoroutineScope) = run()

    suspend fun run() {
        // await suspends until the response is ready and rethrows if it failed. A null result
        // becomes the text "null", which fails the marker check.
        val source = repository.await().toString()

        if (!source.contains("\"vegetables\"")) {
            val savedCount = activity.database.countOfflineEntries(key)
            if (savedCount == 0) {
                val builder = AlertDialog.Builder(activity)
                builder.setMessage(activity.getString(R.string.connection_error))
                builder.setPositiveButton(
                    activity.getString(R.string.retry),
                    DialogOkListener(activity, 5)
                )
                builder.show()
            }
            return
        }

        activity.progressBar.visibility = View.GONE

        // The cache is counted again here, after the success check.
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
                // The fresh text is parsed before the recycler views are set up.
                activity.populateRecipes(fresh)
                activity.setupRecyclerViews()
                activity.database.saveOfflineResponse(key, repository.await().toString())
            }
            else -> Unit
        }
    }
}
