/*
 * Awaits a pending add-recipe request and updates the add screen from its result;
 * AddRecipeCoroutine turns addRecipe into a block that takes a CoroutineScope and ignores it.
 */
package app.recipebook.ui

import android.content.Intent
import android.widget.Toast

import com.dalnetra.cake_recipes.AddMyRecipeActivity
import com.dalnetra.cake_recipes.MyRecipesGridActivity
import com.dalnetra.cake_recipes.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred

suspend fun addRecipe(serviceUtils: Deferred<*>, activity: AddMyRecipeActivity) {
    val response = serviceUtils.await()
    // Success is any response whose string form contains "done", so a null result becomes "null"
    // and takes the else branch.
    val addResp = response.toString().contains("done")

    if (addResp) {
        Toast.makeText(activity, activity.getString(R.string.recipe_added), Toast.LENGTH_LONG).show()
        activity.finish()
        val resultIntent = Intent(activity, MyRecipesGridActivity::class.java)
        activity.startActivity(resultIntent)
    } else {
        // Making the create control clickable again lets the user resubmit after a reply without
        // "done".
        activity.create.isClickable = true
    }
}

class AddRecipeCoroutine(private val request: Deferred<*>, private val activity: AddMyRecipeActivity, unused: Any?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) = addRecipe(request, activity)
}
