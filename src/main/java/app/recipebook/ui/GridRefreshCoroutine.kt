/*
 * Text without a "data" key counts as a failed load. A retry dialog appears only when nothing is
 * stored offline for that type, and the progress bar is left as it is.
 */
package app.recipebook.ui

import android.app.AlertDialog
import android.view.View
import com.dalnetra.cake_recipes.GridActivity
import com.dalnetra.cake_recipes.R
import kotlinx.coroutines.Deferred

// Shows the response, or refreshes the stored copy when one already exists for this type.
suspend fun refreshGrid(deferred: Deferred<Any?>, activity: GridActivity, type: String, flag: Int) {
    val markerString = deferred.await().toString()

    if (!markerString.contains(""""data"""")) {
        if (activity.database.countOfflineEntries(type) == 0) {
            val dialog = AlertDialog.Builder(activity)
            dialog.setMessage(activity.getString(R.string.connection_error))
            dialog.setPositiveButton(
                activity.getString(R.string.retry),
                DialogOkListener(activity, 0)
            )
            dialog.show()
        }
        return
    }

    activity.progressBar.setVisibility(View.GONE)
    val cached = activity.database.countOfflineEntries(type)
    if (cached > 0) {
        val saved = activity.database.getOfflineResponse(type)
        if (deferred.await().toString() != saved) {
            activity.database.updateOfflineResponse(type, deferred.await().toString())
        }
        return
    }

    if (cached != 0) return

    activity.parseItems(deferred.await().toString())
    // Flag 0 shows the results as a first load, while any other flag redraws the existing adapter
    // and clears dataLoaded.
    if (flag == 0) {
        activity.showResults()
    } else {
        activity.adapter.notifyDataSetChanged()
        activity.dataLoaded = false
    }
    // Saving comes last, so the next call for this type takes the stored-copy branch instead of
    // parsing again.
    activity.database.saveOfflineResponse(type, deferred.await().toString())
}
