/*
 * Awaits a pending image-update request and refreshes the images screen. The progress bar is
 * hidden in both cases; a response containing "success" relaunches MyRecipeImagesActivity, and
 * anything else shows an error toast. ImageUpdateCoroutine turns updateImage into a block that
 * takes a CoroutineScope.
 */
package app.recipebook.ui

import android.content.Intent
import android.view.View
import android.widget.Toast

import com.dalnetra.cake_recipes.MyRecipeImagesActivity
import com.dalnetra.cake_recipes.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred

suspend fun updateImage(serviceUtils: Deferred<*>, activity: MyRecipeImagesActivity) {
    val response = serviceUtils.await()
    val addResp = response.toString().contains("success")

    if(addResp) {
        activity.progressBar.visibility = View.GONE
        // Finishing before relaunching the same activity replaces the current screen with a fresh
        // instance instead of stacking a second copy.
        activity.finish()
        val intent = Intent(activity, MyRecipeImagesActivity::class.java)
        activity.startActivity(intent)
    } else {
        activity.progressBar.visibility = View.GONE
        Toast.makeText(activity, activity.getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show()
    }
}

class ImageUpdateCoroutine(private val serviceUtils: Deferred<*>, private val activity: MyRecipeImagesActivity, unused: Any?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) = updateImage(serviceUtils, activity)
}
