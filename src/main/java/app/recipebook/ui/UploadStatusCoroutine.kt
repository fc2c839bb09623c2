/*
 * Waits for an upload result and reports it on DetailActivity. If the result's string form
 * contains "success", the progress bar is hidden and a confirmation dialog is shown; any other
 * text hides the bar and shows a short error toast.
 */
package app.recipebook.ui

import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import com.dalnetra.cake_recipes.DetailActivity
import com.dalnetra.cake_recipes.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred

suspend fun uploadStatus(source: Deferred<*>, activity:DetailActivity){
    // If the Deferred failed, await rethrows, so neither branch runs and the progress bar stays
    // visible.
    val message = source.await().toString()
    // The check is a substring match, so any text that contains success counts as success.
    if (message.contains("success")) {
        activity.progressBar.visibility = View.GONE

        val alertBuilder = AlertDialog.Builder(activity)
        alertBuilder.setTitle(activity.getString(R.string.image_up_success))
        alertBuilder.setMessage(activity.getString(R.string.image_reviewed))
        alertBuilder.setPositiveButton(
            activity.getString(R.string.okay),NoOpClickListener(1))
        val alert = alertBuilder.create()
        alert.show()
    } else {
        activity.progressBar.visibility = View.GONE
        Toast.makeText(activity, activity.getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show()
    }

}

// Runs [uploadStatus] as the block DetailActivity hands to launch.
class UploadStatusCoroutine(private val source: Deferred<*>, private val activity: DetailActivity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) = uploadStatus(source, activity)
}
