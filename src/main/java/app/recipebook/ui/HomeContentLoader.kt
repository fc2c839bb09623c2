package app.recipebook.ui

import android.app.AlertDialog
import android.view.View
import com.google.android.material.snackbar.Snackbar
import com.dalnetra.cake_recipes.HomeActivity
import com.dalnetra.cake_recipes.R
import kotlinx.coroutines.Deferred

// Awaits the public-feed JSON and reconciles it with the offline cache. Without "data" in the
// response a Retry dialog is offered, but only when nothing is cached yet. Otherwise the content is
// shown and either the cached copy is updated (with a Refresh snackbar) when it differs, or, when
// nothing is cached, the response is parsed, bound and saved.
class HomeContentLoader(
    private val repository: Deferred<*>,
    private val activity: HomeActivity,
    private val key: String,
    private val view: View
) {
    suspend fun load() {
        val raw = repository.await().toString()

        // This is a substring test for "data", not a JSON parse. When cached content exists, a
        // failed fetch shows nothing.
        if (!raw.contains("\"data\"")) {
            if (activity.db.responseCountOfflinestore(key) == 0) {
                AlertDialog.Builder(activity).apply {
                    setMessage(activity.getString(R.string.connection_error))
                    // The number 1 is passed to DialogOkListener, whose behaviour is defined
                    // there.
                    setPositiveButton(activity.getString(R.string.retry), DialogOkListener(activity, 1))
                }.show()
            }
            return
        }

        // The container is shown before the cache check, so the cached case also ends with the
        // content visible.
        activity.progressBar.visibility = View.GONE
        activity.containerLinearlayout.visibility = View.VISIBLE
        val count = activity.db.responseCountOfflinestore(key)
        when {
            count > 0 -> {
                val stored = activity.db.getResponseOfflinestore(key)
                // The snackbar appears only when the response differs from the cache. Views are
                // not rebound here; the Refresh action (code 11) is left to the user.
                if (repository.await().toString() != stored) {
                    activity.db.updateResponseOfflinestore(key, repository.await().toString())
                    val snackbar = Snackbar.make(view, activity.getString(R.string.new_content), Snackbar.LENGTH_SHORT)
                    snackbar.setAction(activity.getString(R.string.refresh), HomeButtonClickListener(activity, 11))
                    snackbar.show()
                }
            }
            // A negative count matches neither branch, so nothing is bound or saved.
            count == 0 -> {
                activity.parseHomeData(repository.await().toString())
                activity.bindHomeViews()
                // The response is saved only after parsing and binding finish. If either one
                // throws, nothing is cached and the next load takes this branch again.
                activity.db.addOfflinestore(key, repository.await().toString())
            }
        }
    }
}
