/*
 * Fills a comments screen from the result of a pending request. If the result's text contains a
 * "data" key, the comment list is cleared and rebuilt from that JSON array. The empty-state title
 * and subtitle show only when the list stays empty, and the adapter is told to redraw. Any other
 * text just hides the progress bar and shows a short toast. The class lets the function run as a
 * coroutine body that takes a scope.
 */
package app.recipebook.ui

import android.view.View
import android.widget.Toast
import com.dalnetra.cake_recipes.CommentsActivity
import com.dalnetra.cake_recipes.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import org.json.JSONArray
import org.json.JSONObject

suspend fun showComments(deferred: Deferred<Any?>, activity: CommentsActivity) {
    val response = deferred.await().toString()
    if (response.contains(""""data"""")) {
        activity.progressBar.setVisibility(View.GONE)
        // Awaiting a completed Deferred again returns the same value, so this is the same text as
        // response.
        val jsonString = deferred.await().toString()
        activity.comments.clear()
        // A parse or cast failure ends the loop early, and the comments added before it stay in
        // the list.
        try {
            val json = JSONObject(jsonString)
            val data = json.get("data") as JSONArray
            var i = 0
            // The last element of the array is not read.
            while (i < data.length() - 1) {
                val item = data.get(i) as JSONObject
                activity.comments.add(
                    CommentItem(
                        item.get("id") as String,
                        item.get("recipeid") as String,
                        item.get("msg") as String,
                        item.get("source") as String,
                        item.get("qsource") as String,
                        item.get("email") as String,
                        item.get("approvestatus") as String
                    )
                )
                i++
            }
        } catch (_: Exception) {}
        val visibility = if (activity.comments.size > 0) View.GONE else View.VISIBLE
        activity.titleView.setVisibility(visibility)
        activity.subtitleView.setVisibility(visibility)
        activity.commentsAdapter.notifyDataSetChanged()
    } else {
        activity.progressBar.setVisibility(View.GONE)
        val message = activity.getString(R.string.something_went_wrong)
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
    }
}

class CommentsLoadCoroutine(private val deferred: Deferred<Any?>, private val activity: CommentsActivity, unused: Any?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) = showComments(deferred, activity)
}
