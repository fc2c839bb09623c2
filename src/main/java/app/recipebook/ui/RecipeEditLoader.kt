/*
 * Fills the recipe edit form from a server response. load awaits the deferred result and reports
 * failure with a toast when the result lacks a "data" key. Otherwise it parses the recipe into the
 * activity's spare text slots and nutrition placeholder, and the form fields are then filled from
 * those slots. The slots therefore hold the state shared between the parse and display steps,
 * while marker values in them decide how the image and nutrition inputs are shown.
 */
package app.recipebook.ui

import android.view.View
import android.widget.Toast
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.dalnetra.cake_recipes.AddMyRecipeActivity
import com.dalnetra.cake_recipes.R
import kotlinx.coroutines.Deferred
import org.json.JSONArray
import org.json.JSONObject

/**
 * Fills the edit form from the awaited response of deferred, storing recipe fields in the activity's
 * spare text slots.
 */
class RecipeEditLoader(private val deferred: Deferred<*>, private val activity: AddMyRecipeActivity) {

    suspend fun load() {
        val dResponse = deferred.await()
        // This is only a substring test; on failure the progress bar is hidden before the toast,
        // so the screen does not keep showing it.
        if (!dResponse.toString().contains("\"data\"")) {
            activity.progressBar.visibility = View.GONE
            Toast.makeText(activity, activity.getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show()
            return
        }

        activity.progressBar.visibility = View.GONE

        // A second await on the completed Deferred yields the same response.
        val eResponse = deferred.await()
        try {
            val jsonMainArr = JSONObject(eResponse.toString()).get("data") as JSONArray
            // The loop stops before the last element, for example visiting indices 0 and 1 of
            // three, and each later element overwrites the slots set by an earlier one.
            for (i in 0 until jsonMainArr.length() - 1) {
                val childJSONObject = jsonMainArr.get(i) as JSONObject
                // A missing key or non-string value throws here and skips the rest of the try,
                // including the <br> conversion below, while keeping any slots already set.
                val id = childJSONObject.get("id") as String
                activity.spareText2 = childJSONObject.get("name") as String
                activity.spareText1 = childJSONObject.get("imageurl") as String
                activity.spareText3 = childJSONObject.get("description") as String
                activity.spareText4 = childJSONObject.get("ingradiants") as String
                activity.spareText5 = childJSONObject.get("tduration") as String
                activity.spareText6 = childJSONObject.get("servings") as String
                activity.spareText7 = childJSONObject.get("calories") as String
                activity.spareText8 = childJSONObject.get("categories") as String
                activity.nutriPlaceholder = childJSONObject.get("nutritionalfacts") as String
                val ln = childJSONObject.get("ln") as String
            }

            // Converts tags to newlines for editing; this runs once after the loop, so it acts on
            // the last stored values.
            activity.spareText4 = activity.spareText4.replace(Regex("<br>"), "\n")
            activity.spareText3 = activity.spareText3.replace(Regex("<br>"), "\n")
        } catch (_: Exception) {
        }

        activity.erecipename.text = activity.spareText2
        // A fixed placeholder address marks a recipe without its own picture. Only in that case is
        // the image hidden and the address input left visible.
        if (activity.spareText1 == "https://recipeserver.example/assets/noimage.jpg") {
            activity.recipeImage.visibility = View.GONE
        } else {
            activity.eurl.visibility = View.GONE
            activity.orText.visibility = View.GONE
            activity.recipeImage.visibility = View.VISIBLE
            val request = Glide.with(activity).load(activity.spareText1)
            val transitionOptions = DrawableTransitionOptions.withCrossFade()
            // Caches both the source and the transformed image on disk and crops the image to fill
            // the view.
            request.transition(transitionOptions).apply(RequestOptions().centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL)).into(activity.recipeImage)
        }

        activity.eservings.text = activity.spareText6
        activity.eduration.text = activity.spareText5
        activity.eingredients.text = activity.spareText4
        activity.edirections.text = activity.spareText3
        activity.englishtags.text = activity.spareText8
        // A single dash stands for no calories and is shown as an empty field.
        if (activity.spareText7 == "-") activity.calories.text = "" else activity.calories.text = activity.spareText7

        // Eight dashes joined by <br> means no nutrition values, so every input is cleared.
        if (activity.nutriPlaceholder == "-<br>-<br>-<br>-<br>-<br>-<br>-<br>-") {
            activity.fatInput.text = ""
            activity.saturatedFatInput.text = ""
            activity.cholesterolInput.text = ""
            activity.sodiumInput.text = ""
            activity.carbsInput.text = ""
            activity.fiberInput.text = ""
            activity.sugarsInput.text = ""
            activity.proteinInput.text = ""
        } else if (activity.nutriPlaceholder.contains("<br>")) {
            // The split expects at least eight parts in this order: fat, saturated fat,
            // cholesterol, sodium, carbs, fiber, sugars, protein. Fewer parts raise an index error
            // that nothing here catches. A dash in any part shows as empty, and a value without
            // <br> leaves all inputs unchanged.
            val nutriArray = Regex("<br>").split(activity.nutriPlaceholder).toTypedArray()
            if (nutriArray[0] == "-") activity.fatInput.text = "" else activity.fatInput.text = nutriArray[0]
            if (nutriArray[1] == "-") activity.saturatedFatInput.text = "" else activity.saturatedFatInput.text = nutriArray[1]
            if (nutriArray[2] == "-") activity.cholesterolInput.text = "" else activity.cholesterolInput.text = nutriArray[2]
            if (nutriArray[3] == "-") activity.sodiumInput.text = "" else activity.sodiumInput.text = nutriArray[3]
            if (nutriArray[4] == "-") activity.carbsInput.text = "" else activity.carbsInput.text = nutriArray[4]
            if (nutriArray[5] == "-") activity.fiberInput.text = "" else activity.fiberInput.text = nutriArray[5]
            if (nutriArray[6] == "-") activity.sugarsInput.text = "" else activity.sugarsInput.text = nutriArray[6]
            if (nutriArray[7] == "-") activity.proteinInput.text = "" else activity.proteinInput.text = nutriArray[7]
        }
    }
}
