/*
 * Awaits the delete response and branches on its text: when it contains "deleted" the screen hides
 * its progress bar, shows a toast, finishes and opens the recipe grid; otherwise only an error
 * toast is shown.
 */
package app.recipebook.ui

import android.content.Intent
import android.view.View
import android.widget.Toast
import com.dalnetra.cake_recipes.MyRecipeDetailActivity
import com.dalnetra.cake_recipes.MyRecipesGridActivity
import com.dalnetra.cake_recipes.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred

// Awaits the delete webservice response: on "deleted" hides the progress bar, shows a toast and
// returns to the grid, otherwise reports "something went wrong".
class MyRecipeDeleteChecker(
    private val response: Deferred<*>,
    private val activity: MyRecipeDetailActivity
) : suspend (CoroutineScope) -> Unit {
    /**
     * The third argument is ignored.
     */
    constructor(response: Deferred<*>, activity: MyRecipeDetailActivity, unused: Any?) : this(response, activity)

    /**
     * Lets an instance be passed directly as a suspend block.
     */
    override suspend fun invoke(p1: CoroutineScope) = check()

    suspend fun check() {
        val raw = response.await().toString()
        // A substring match, so any response containing "deleted" counts as success.
        if (raw.contains("deleted")) {
            activity.progressBar.visibility = View.GONE
            Toast.makeText(activity, activity.getString(R.string.recipe_deleted), Toast.LENGTH_SHORT).show()
            activity.finish()
            val intent = Intent(activity, MyRecipesGridActivity::class.java)
            activity.startActivity(intent)
        } else {
            // The progress bar is left as it was.
            Toast.makeText(activity, activity.getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show()
        }
    }
}
