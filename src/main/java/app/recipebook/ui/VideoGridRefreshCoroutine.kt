package app.recipebook.ui

import android.app.AlertDialog
import android.view.View
import com.dalnetra.cake_recipes.R
import com.dalnetra.cake_recipes.VideoGridActivity
import kotlinx.coroutines.Deferred

// Shows the response, or refreshes the stored copy when one already exists for this type.
suspend fun refreshVideoGrid(deferred: Deferred<Any?>, activity: VideoGridActivity, type: String, flag: Int) {
    val text = deferred.await().toString()

    if (!text.contains(""""data"""")) {
        // The retry dialog appears only when no stored copy exists; otherwise the error is silent.
        if (activity.database.countOfflineEntries(type) == 0) {
            val dialog = AlertDialog.Builder(activity)
            dialog.setMessage(activity.getString(R.string.connection_error))
            dialog.setPositiveButton(
                activity.getString(R.string.retry),
                DialogOkListener(activity, 6)
            )
            dialog.show()
        }
        return
    }

    activity.progressBar.setVisibility(View.GONE)
    val cached = activity.database.countOfflineEntries(type)
    // When a stored copy exists, the response is only written back if it differs, and the list is
    // not re-parsed or redrawn.
    if (cached > 0) {
        val saved = activity.database.getOfflineResponse(type)
        if (deferred.await().toString() != saved) {
            activity.database.updateOfflineResponse(type, deferred.await().toString())
        }
        return
    }

    // Reached only when cached is zero, since positive counts returned above.
    if (cached != 0) return

    val before = activity.videoItems.size
    activity.parseVideos(deferred.await().toString())
    // Flag 0 builds the adapter for a first load; any other flag appends to the existing one and
    // clears the loading state.
    // A page that added no items leaves it set, so paging stops at the end.
    if (flag == 0) {
        activity.initAdapter()
    } else {
        activity.adapter.notifyDataSetChanged()
        activity.isLoading = activity.videoItems.size == before
    }
    activity.database.saveOfflineResponse(type, deferred.await().toString())
}
