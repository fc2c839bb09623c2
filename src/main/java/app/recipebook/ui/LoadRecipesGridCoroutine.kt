/*
 * Awaits a pending request for the user's recipes and parses the JSON reply into RecipeItem
 * entries appended to the activity's recipes list. It shows them in recipeList through
 * RecipeListAdapter2. A reply whose text lacks a quoted "data" opens a connection-error dialog
 * with a retry button. LoadRecipesGridCoroutine turns loadRecipesGrid into a block that takes a
 * CoroutineScope.
 */
package app.recipebook.ui

import android.app.AlertDialog
import android.view.View

import com.dalnetra.cake_recipes.MyRecipesGridActivity
import com.dalnetra.cake_recipes.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import org.json.JSONArray
import org.json.JSONObject

suspend fun loadRecipesGrid(serviceUtils: Deferred<*>, activity: MyRecipesGridActivity) {
    val response = serviceUtils.await()
    // This is a plain substring test, so a quoted "data" anywhere in the text, even as a value,
    // counts as success.
    val isSuccess = response.toString().contains("\"data\"")
    if (isSuccess) {
        activity.progressBar.visibility = View.GONE
        val responseData = serviceUtils.await()
        try {
            val obj = JSONObject(responseData.toString())
            val records = obj["data"] as JSONArray
            val n = records.length() - 1
            for (i in 0 until n) {
                val record = records[i] as JSONObject
                val id = record["id"] as String
                val source = record["source"] as String
                val qsource = record["qsource"] as String
                activity.recipes.add(RecipeItem(id, source, qsource))
            }
        } catch (e: Exception) {
            // Entries read before the failure are kept
        }
        // firstTextView and secondTextView form the empty-state message: hidden once recipes holds
        // any entry, shown otherwise.
        val visibilityValue = if (activity.recipes.size > 0)  View.GONE else View.VISIBLE

        activity.firstTextView.visibility = visibilityValue
        activity.secondTextView.visibility = visibilityValue

        val adapter = RecipeListAdapter2(1, activity, activity, activity.recipes)
        activity.recipeList.adapter = adapter
    } else {
        val alertDialog = AlertDialog.Builder(activity)
        alertDialog.setMessage(activity.getString(R.string.connection_error))
        // Mode 4 on DialogOkListener retries the grid load.
        alertDialog.setPositiveButton(activity.getString(R.string.retry), DialogOkListener(activity, 4))
        alertDialog.show()
    }
}

class LoadRecipesGridCoroutine(private val serviceUtils: Deferred<*>, private val activity: MyRecipesGridActivity, unused: Any?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) = loadRecipesGrid(serviceUtils, activity)
}
