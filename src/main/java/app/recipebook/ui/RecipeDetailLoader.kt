/*
 * Turns a server response into a filled recipe detail screen. load awaits the deferred response
 * and shows a retry dialog when the response lacks a "data" key. Otherwise it copies the recipe's
 * string fields onto the activity and then renders them. Those activity fields feed the text
 * views, the ingredient list adapter, the step and item counts, the share text and the click
 * listeners, so the parse step has to run before any of the view writes.
 */
package app.recipebook.ui

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import app.listeners.DispatchClickListener
import com.bumptech.glide.Glide
import kotlin.jvm.internal.Ref
import com.dalnetra.cake_recipes.HomeActivity
import com.dalnetra.cake_recipes.MyRecipeDetailActivity
import com.dalnetra.cake_recipes.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import org.json.JSONArray
import org.json.JSONObject

/**
 * Fills a recipe detail screen from the awaited response of deferred, writing each field onto the
 * activity and wiring its click listeners.
 */
class RecipeDetailLoader(private val deferred: Deferred<*>, private val activity: MyRecipeDetailActivity, unused: Any?) : suspend (CoroutineScope) -> Unit {

    /**
     * Lets an instance be passed directly as a coroutine body; the scope argument is ignored and
     * all work happens in load.
     */
    override suspend fun invoke(p1: CoroutineScope) = load()

    suspend fun load() {
        val dResponse = deferred.await()
        // This is a plain substring test on the response's string form, so any text containing the
        // quoted word data passes even if it is not valid JSON; a parse that then fails is
        // swallowed below.
        if (!dResponse.toString().contains("\"data\"")) {
            (AlertDialog.Builder(activity).apply {
                setMessage(activity.getString(R.string.connection_error))
                setPositiveButton(activity.getString(R.string.retry), DialogOkListener(activity, 2))
            }).show()
            // Returning here leaves the progress bar visible behind the dialog, because it is only
            // hidden on the success path.
            return
        }
        activity.progressBar.visibility = View.GONE

        // Awaiting a Deferred that has already completed returns the same result again, so this
        // reads the same response checked above.
        val eResponse = deferred.await()
        // Any missing key, non-string value or parse failure throws and lands in the empty catch,
        // which keeps the fields assigned before the failure and lets rendering go on with
        // whatever the activity already held.
        try {
            val kJsonMainArr = JSONObject(eResponse.toString()).get("data") as JSONArray
            // Indices run from 0 to length minus 2, so the final array element is never read; with
            // three elements only indices 0 and 1 are visited. Each visited object overwrites the
            // same activity fields, so the last one visited wins.
            for (i in 0..kJsonMainArr.length() - 2) {
                val childJSONObject = kJsonMainArr.get(i) as JSONObject
                activity.recipename = childJSONObject.get("name") as String
                activity.imageUrl = childJSONObject.get("imageurl") as String
                activity.directions = childJSONObject.get("description") as String
                activity.ingredients = childJSONObject.get("ingradiants") as String
                activity.duration = childJSONObject.get("tduration") as String
                activity.servings = childJSONObject.get("servings") as String
                activity.calories = childJSONObject.get("calories") as String
                activity.nutritionalfacts = childJSONObject.get("nutritionalfacts") as String
                activity.favcount = childJSONObject.get("favcount") as String
                activity.recipeviews = childJSONObject.get("recipeviews") as String
            }
        } catch (_: Exception) {
        }

        val sharedPreferences = activity.getSharedPreferences("pref", Context.MODE_PRIVATE)
        val blockedList = sharedPreferences.getString("blockedListRecipe", "")
        // The stored list is matched against ",id,", so every id must be wrapped in commas; for
        // example ",12,40," blocks id 40 but not id 4.
        if (blockedList!!.contains(",${activity.id},")) {
            Toast.makeText(activity, activity.getString(R.string.blocked_content), Toast.LENGTH_SHORT).show()
            // A blocked recipe sends the user home and closes this task's activities, but the
            // method still goes on to fill the views below.
            activity.startActivity(Intent(activity, HomeActivity::class.java))
            activity.finishAffinity()
        } else {
            activity.detailcontentRelativelayout.visibility = View.VISIBLE
        }

        Glide.with(activity).load(activity.imageUrl).centerCrop().into(activity.recipeImageview)
        val recipeName = TextFormatter.formatText(activity.recipename)
        activity.recipenameTextview.text = recipeName
        activity.durationTextview.text = TextFormatter.formatText(activity.duration)
        activity.sertext.text = TextFormatter.formatText(activity.servings)
        activity.calorytext.text = TextFormatter.formatText(activity.calories)

        // Appending a trailing <br> when none is present makes single-step text still split into
        // one entry: "Mix well" becomes "Mix well<br>" and then ["Mix well", ""].
        val directionsText = TextFormatter.formatText(activity.directions).let {
            if (!it.contains("<br>")) "$it<br>" else it
        }
        val directionsArr = run {
            val fList = ArrayList(Regex("<br>").split(directionsText))
            // Drops the empty tail left by a trailing <br>, so "Mix<br>Bake<br>" counts as 2
            // steps, not 3.
            if (fList[fList.size - 1].isBlank()) fList.removeAt(fList.size - 1)
            fList
        }

        // Each line-break tag variant becomes a blank line for display. The ".r<br> " form is
        // replaced first because the later plain "<br> " pass would otherwise consume its tag and
        // leave ".r" followed by a blank line.
        val a1 = directionsText.replace(Regex("\\.r<br> "), ".\n\n")
        val a2 = a1.replace(Regex("<br> "), "\n\n")
        val a3 = a2.replace(Regex("<br>"), "\n\n")
        val a4 = a3.replace(Regex("<br >"), "\n\n")
        val a5 = a4.replace(Regex("<BR>"), "\n\n")
        val a6 = a5.replace(Regex("<BR >"), "\n\n")
        activity.directionsTextview.text = a6

        val ingredientsArr = run {
            // For languages other than en, a space is appended before the cleanup. The next
            // replace removes the space after each <br>, so "Flour<br> Sugar" splits into "Flour"
            // and "Sugar".
            val formatter = if (activity.lang == "en") {
                TextFormatter.formatText(activity.ingredients)
            } else {
                TextFormatter.formatText(activity.ingredients).plus(" ")
            }.replace(Regex("<br> "), "<br>").let {
                if (!it.contains("<br>")) "$it<br>" else it
            }
            val fList = ArrayList(Regex("<br>").split(formatter))
            if (fList[fList.size - 1].isBlank()) fList.removeAt(fList.size - 1)
            fList
        }

        val linearLayoutManager = LinearLayoutManager(activity)
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        activity.ingredientlist.layoutManager = linearLayoutManager
        // The adapter receives the split ingredient entries, and the counts below come from the
        // same arrays that drive the list and the share text.
        val adapter = RecipeListAdapter(activity, activity, activity.id, recipeName, ingredientsArr)
        activity.ingredientlist.adapter = adapter
        activity.ingredientcount.text = "${ingredientsArr.size}\n${activity.getString(R.string.items)}"
        activity.directioncount.text = "${directionsArr.size}\n${activity.getString(R.string.steps)}"

        // Unlike directions and ingredients, no trailing empty entry is removed here, so a value
        // ending in <br> yields an extra blank item.
        val nutrifactsArr = run {
            ArrayList(Regex("<br>").split(activity.nutritionalfacts))
        }

        activity.nutrifactsLinearlayout.setOnClickListener(DispatchClickListener(9, activity, nutrifactsArr))

        // Builds the share text in a fixed order: the name, an ingredients heading with each
        // entry, a directions heading with each step, and then a closing line built from string
        // resources.
        val builderShare = StringBuilder(recipeName + "\n\n\n")
        builderShare.append(activity.getString(R.string.ingredients)).append("\n__________\n\n")
        for (ncount in 0 until ingredientsArr.size) builderShare.append(ingredientsArr[ncount]).append("\n\n")
        builderShare.append("\n").append(activity.getString(R.string.directions)).append("\n__________\n\n")
        var icount = 0
        while (icount < directionsArr.size) {
            builderShare.append(directionsArr[icount]).append("\n\n")
            icount++
        }
        builderShare.append("\n${activity.getString(R.string.find_more)} : https://play.google.com/store/apps/developer?id=${activity.getString(R.string.console)}")
        // The text is wrapped in a Ref.ObjectRef, so the listener receives it through the object's
        // element field.
        activity.sharerecipeLinearlayout.setOnClickListener(DispatchClickListener(10, activity, Ref.ObjectRef<String>().also { it.element = builderShare.toString() }))
        activity.unitchartLinearlayout.setOnClickListener(MyRecipeActionListener(activity, 2))
        activity.favoriteImageview.setOnClickListener(MyRecipeActionListener(activity, 3))
        // The print handler gets the same formatted name and split arrays used above, not the raw
        // activity strings.
        activity.printLinearlayout.setOnClickListener(ClickHandler(activity, recipeName, ingredientsArr, directionsArr, 2))

        // Counts are shown as the raw strings from the response, with no number parsing.
        val recipeFavs = "${activity.favcount} ${activity.getString(R.string.favorited)}"
        val recipeViews = "${activity.recipeviews} ${activity.getString(R.string.views)}"
        activity.recipefavoritesTextview.text = recipeFavs
        activity.recipeviewsTextview.text = recipeViews
    }
}
