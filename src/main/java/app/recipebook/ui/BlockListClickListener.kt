package app.recipebook.ui

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import com.dalnetra.cake_recipes.HomeActivity
import com.dalnetra.cake_recipes.R
import com.dalnetra.cake_recipes.VideoPreviewActivity

/**
 * Applies the choice made in the block dialog of [VideoPreviewActivity]:
 * blocks the video, or the video and its channel, then returns to the home screen.
 * Blocked entries are stored as "|"-separated strings.
 */
class BlockListClickListener(
    private val radioGroup: RadioGroup,
    private val view: View,
    private val activity: VideoPreviewActivity
) : DialogInterface.OnClickListener {

    override fun onClick(di: DialogInterface, i: Int) {
        val checkedRadioButtonId = radioGroup.checkedRadioButtonId
        // Null when no radio button is checked, since id -1 finds no view.
        val radioButton = view.findViewById<View>(checkedRadioButtonId) as RadioButton?
        val intent: Intent
        when (checkedRadioButtonId) {
            R.id.radio0 -> {
                val pref = activity.getSharedPreferences("pref", Activity.MODE_PRIVATE)
                // A missing list starts as "|", so every id ends up wrapped in separators:
                // blocking "a" then "b" gives "|a|b|", and a lookup for "|a|" cannot match inside
                // a longer id.
                val idList = pref.getString("blockedListVideo", "|")
                val newIdList = idList + activity.youtubeUrl + "|"

                // commit() writes synchronously, so the list is stored before the activity stack
                // is cleared below.
                pref.edit().putString("blockedListVideo", newIdList).commit()
                intent = Intent(activity, HomeActivity::class.java)
            }

            R.id.radio1 -> {
                val pref = activity.getSharedPreferences("pref", Activity.MODE_PRIVATE)
                val idList = pref.getString("blockedListVideo", "|")
                val newIdList = idList + activity.youtubeUrl + "|"

                val idListAuther = pref.getString("blockedListChannel", "|")
                val newIdListAuther = idListAuther + activity.author + "|"

                // Both lists go in one edit, so the video and channel are stored together or not
                // at all.
                pref.edit()
                    .putString("blockedListVideo", newIdList)
                    .putString("blockedListChannel", newIdListAuther)
                    .commit()

                intent = Intent(activity, HomeActivity::class.java)
            }

            else -> return
        }
        activity.startActivity(intent)
        // Clears the whole task stack, so HomeActivity becomes the only screen.
        activity.finishAffinity()
    }
}
