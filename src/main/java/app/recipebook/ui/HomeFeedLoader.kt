/*
 * Reads the home feed response, turns its four JSON arrays into item lists held by the activity,
 * then loads the four story row images and their seen rings. Parsing and binding sit in separate
 * try blocks, so binding still runs when parsing stops part way, and any exception in either block
 * is dropped. Seen state comes from the "pref" shared preferences and is compared with the first
 * item of each list, so the lists must be filled before the binding block reads them.
 */
package app.recipebook.ui

import android.content.Context
import android.content.SharedPreferences
import android.view.View
import com.bumptech.glide.Glide
import com.dalnetra.cake_recipes.HomeActivity
import com.dalnetra.cake_recipes.R
import java.util.regex.Pattern
import kotlinx.coroutines.Deferred
import org.json.JSONArray
import org.json.JSONObject

// Awaits the home feed response and, when it contains the story reels, fills the four story lists
// and binds the story row images, story-seen rings and click targets.
class HomeFeedLoader(
    private val repository: Deferred<*>,
    private val activity: HomeActivity
) {
    suspend fun load() {
        // Leaves before touching any list or view when the response has no "kitchenstories" key;
        // awaiting the same deferred again returns the same result.
        if (!repository.await().toString().contains("\"kitchenstories\"")) return
        val raw = repository.await().toString()

        // A missing key or a value of another type throws here and stops the remaining loops, but
        // items already appended stay in the activity lists.
        try {
            val json = JSONObject(raw)
            val videofeedArray = json["videofeed"] as JSONArray
            val kitchenstoriesArray = json["kitchenstories"] as JSONArray
            val userphotosArray = json["userphotos"] as JSONArray
            val userrecipesArray = json["userrecipes"] as JSONArray

            for (i in 0..videofeedArray.length() - 2) {
                val storyobject = videofeedArray[i] as JSONObject
                activity.authorVideos.add(
                    StoryItem(
                        storyobject["storyurl"] as String,
                        storyobject["storyimgurl"] as String,
                        storyobject["storytitle"] as String,
                        storyobject["storydesc"] as String,
                        storyobject["auther"] as String,
                        storyobject["autherimg"] as String
                    )
                )
            }
            // The "kitchenstories" array fills otherVideos, which later drives the first story
            // image.
            for (i in 0..kitchenstoriesArray.length() - 2) {
                val storyobject = kitchenstoriesArray[i] as JSONObject
                activity.otherVideos.add(
                    StoryItem(
                        storyobject["storyurl"] as String,
                        storyobject["storyimgurl"] as String,
                        storyobject["storytitle"] as String,
                        storyobject["storydesc"] as String,
                        storyobject["auther"] as String,
                        storyobject["autherimg"] as String
                    )
                )
            }
            // Items from "userphotos" go to storyItems as UserPhotoItem, and items from
            // "userrecipes" go to videoItems as UserRecipeItem; the seen checks below cast them
            // back to those types.
            for (i in 0..userphotosArray.length() - 2) {
                val storyobject = userphotosArray[i] as JSONObject
                activity.storyItems.add(
                    UserPhotoItem(
                        storyobject["recipeid"] as String,
                        storyobject["imageurl"] as String,
                        storyobject["username"] as String,
                        storyobject["userphoto"] as String
                    )
                )
            }
            for (i in 0..userrecipesArray.length() - 2) {
                val videoobject = userrecipesArray[i] as JSONObject
                activity.videoItems.add(
                    UserRecipeItem(
                        videoobject["id"] as String,
                        videoobject["name"] as String,
                        videoobject["username"] as String,
                        videoobject["photourl"] as String,
                        videoobject["imageurl"] as String
                    )
                )
            }
        } catch (e: Exception) {
            // Malformed reel JSON: give up silently.
        }

        // Runs even after a parsing failure; if a list is empty, reading its first item throws, so
        // the listeners and visibility below are not set.
        try {
            val appnametemp = activity.getString(R.string.appname)
            // Every "%20" in the app name string is removed before it becomes part of the image
            // file names, e.g. "Cake%20Book" becomes "CakeBook".
            val pattern = Pattern.compile("%20")
            val matcher = pattern.matcher(appnametemp)
            val appname = matcher.replaceAll("")

            Glide.with(activity)
                .load("https://media.example/images/stories/" + appname + "1.webp")
                .circleCrop()
                .into(activity.storyImage1)
            Glide.with(activity)
                .load("https://media.example/images/stories/" + appname + "2.webp")
                .circleCrop()
                .into(activity.storyImage2)
            Glide.with(activity)
                .load("https://media.example/images/stories/" + appname + "3.webp")
                .circleCrop()
                .into(activity.storyImage3)
            Glide.with(activity)
                .load("https://media.example/images/stories/" + appname + "4.webp")
                .circleCrop()
                .into(activity.storyImage4)

            // Each seen value is stored under its own key and read back as a string for
            // comparison.
            val sharedPreferences: SharedPreferences =
                activity.getSharedPreferences("pref", Context.MODE_PRIVATE)
            val kitchenstoryseen = sharedPreferences.getString("kitchenstoryseen", "").toString()
            val videofeedseen = sharedPreferences.getString("videofeedseen", "").toString()
            val userphotosseen = sharedPreferences.getString("userphotosseen", "").toString()
            val recipestoryseen = sharedPreferences.getString("recipestoryseen", "").toString()

            // A ring is marked seen only when the stored value equals the first item's value: url
            // for the two video lists, imageUrl for photos and id for recipes.
            if (kitchenstoryseen == (activity.otherVideos[0] as StoryItem).url)
                activity.storyImage1.setBackgroundResource(R.drawable.circle_border_seen)
            if (videofeedseen == (activity.authorVideos[0] as StoryItem).url)
                activity.storyImage2.setBackgroundResource(R.drawable.circle_border_seen)
            if (userphotosseen == (activity.storyItems[0] as UserPhotoItem).imageUrl)
                activity.storyImage3.setBackgroundResource(R.drawable.circle_border_seen)
            if (recipestoryseen == (activity.videoItems[0] as UserRecipeItem).id)
                activity.storyImage4.setBackgroundResource(R.drawable.circle_border_seen)

            // Each image gets its own listener code, 7 through 10, in the same order as the
            // images.
            activity.storyImage1.setOnClickListener(HomeButtonClickListener(activity, 7))
            activity.storyImage2.setOnClickListener(HomeButtonClickListener(activity, 8))
            activity.storyImage3.setOnClickListener(HomeButtonClickListener(activity, 9))
            activity.storyImage4.setOnClickListener(HomeButtonClickListener(activity, 10))
            // The images become visible only after every earlier step in this block has succeeded.
            activity.storyImage1.visibility = View.VISIBLE
            activity.storyImage2.visibility = View.VISIBLE
            activity.storyImage3.visibility = View.VISIBLE
            activity.storyImage4.visibility = View.VISIBLE
        } catch (ignored: Exception) {
        }
    }
}
