/*
 * Awaits a pending request for the user's recipe images and parses the JSON reply into
 * RecipeImageItem entries appended to the activity's imageUrls list. It then binds that list to
 * myrecipeimages through MyRecipeImagesAdapter. A reply whose text lacks a quoted "data" opens a
 * connection-error dialog with a retry button handled by DialogOkListener.
 * LoadRecipeImagesCoroutine turns loadRecipeImages into a block that takes a CoroutineScope.
 */
package app.recipebook.ui

import android.app.AlertDialog
import android.view.View

import com.dalnetra.cake_recipes.MyRecipeImagesActivity
import com.dalnetra.cake_recipes.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import org.json.JSONArray
import org.json.JSONObject

suspend fun loadRecipeImages(serviceUtils: Deferred<*>, activity: MyRecipeImagesActivity) {
    val response = serviceUtils.await()
    val isSuccess = response.toString().contains("\"data\"")

    if (isSuccess) {
        activity.progressBar.visibility = View.GONE
        // The Deferred has already completed, so this second await returns the same result at
        // once.
        val responseData = serviceUtils.await()
        try {
            val obj = JSONObject(responseData.toString())
            // A missing key makes get throw JSONException, and a field of another type makes the
            // cast throw ClassCastException; either one stops parsing at that record.
            val records = obj["data"] as JSONArray
            val n = records.length() - 1
            for (i in 0 until n) {
                val record = records[i] as JSONObject
                val id = record["id"] as String
                val recipeid = record["recipeid"] as String
                val imageUrl = record["imageurl"] as String
                val imageStatus = record["imagestatus"] as String
                activity.imageUrls.add(RecipeImageItem(id, recipeid, imageUrl, imageStatus))
            }
        } catch (e: Exception) {
            // Entries read before the failure are kept
        }
        // Items are appended without clearing imageUrls first, so entries already in the list
        // count here. The two labels show only when the list is still empty.
        val visibilityValue = if (activity.imageUrls.size > 0) View.GONE else View.VISIBLE

        activity.tv1.visibility = visibilityValue
        activity.tv2.visibility = visibilityValue

        val recipeImagesAdapter = MyRecipeImagesAdapter(activity, activity, activity.imageUrls)
        activity.myrecipeimages.adapter = recipeImagesAdapter
    } else {
        val alertDialog = AlertDialog.Builder(activity)
        alertDialog.setMessage(activity.getString(R.string.connection_error))
        alertDialog.setPositiveButton(
            activity.getString(R.string.retry), DialogOkListener(activity, 3))
        alertDialog.show()
    }
}

class LoadRecipeImagesCoroutine(private val serviceUtils: Deferred<*>, private val activity: MyRecipeImagesActivity, unused: Any?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) = loadRecipeImages(serviceUtils, activity)
}
