package app.recipebook.ui

import android.app.AlertDialog
import android.view.View
import com.dalnetra.cake_recipes.DetailActivity
import com.dalnetra.cake_recipes.R
import java.net.URL
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred

// Awaits the recipe response and reconciles it with the offline cache. Without "data" in the
// response a Retry dialog is offered, but only when nothing is cached yet. Otherwise the cached copy
// is updated when it differs, or, when nothing is cached, the response is parsed, bound and saved.
class DetailPageLoader(
    private val repository: Deferred<*>,
    private val activity: DetailActivity,
    private val key: String,
    private val url: URL
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) = load()

    /**
     * Calling await() again later in this method returns the same completed result without
     * suspending a second time.
     */
    suspend fun load() {
        val raw = repository.await().toString()

        // This is a plain substring test, not a JSON parse, so "data" anywhere in the text, even
        // inside a value, counts as a valid response.
        if (!raw.contains("\"data\"")) {
            // When a cached copy exists, a failed fetch is silent and the caller keeps showing
            // cached content.
            if (activity.db.countOfflineEntries(key) == 0) {
                AlertDialog.Builder(activity).apply {
                    setMessage(activity.getString(R.string.connection_error))
                    setPositiveButton(activity.getString(R.string.retry), ActivityDialogClickListener(activity, url, 0))
                }.show()
            }
            return
        }

        activity.progressBar.visibility = View.GONE
        val count = activity.db.countOfflineEntries(key)
        // A negative count matches neither branch, so nothing is bound or saved.
        when {
            count > 0 -> {
                val stored = activity.db.getOfflineResponse(key)
                // The views are not rebound here, so a changed response only takes effect on the
                // next load.
                if (repository.await().toString() != stored) activity.db.updateOfflineResponse(key, repository.await().toString())
            }
            count == 0 -> {
                activity.parseRecipeJson(repository.await().toString())
                activity.bindRecipeViews()
                activity.db.saveOfflineResponse(key, repository.await().toString())
            }
        }
    }
}
