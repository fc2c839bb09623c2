/*
 * Handles the Report button of a report dialog, choosing its work by action. Action 0 reads the
 * CommentItem at position in a ListRecyclerAdapter and appends a block entry to "blockedList" in
 * the "pref" preferences. It then restarts CommentsActivity and sends a report request on the IO
 * dispatcher while a success step runs on Main. Any other action takes the photo at position in a
 * PhotoDetailAdapter, appends its key to "blockedListPhoto", shows a toast and returns to
 * HomeActivity. The owner's type must match the action, or the cast throws ClassCastException.
 */
package app.recipebook.ui

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.dalnetra.cake_recipes.CommentsActivity
import com.dalnetra.cake_recipes.HomeActivity
import com.dalnetra.cake_recipes.R
import java.io.IOException
import java.net.MalformedURLException
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class CommentDialogClickListener(
    private val radioGroup: RadioGroup,
    private val dialogView: View,
    private val owner: RecyclerView.Adapter<*>,
    private val position: Int,
    private val action: Int
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (action) {
            0 -> {
                val adapter = owner as ListRecyclerAdapter
                // With none checked the lookup finds no view, and the button stays null.
                val selectedRadioButton =
                    dialogView.findViewById<View>(radioGroup.checkedRadioButtonId) as RadioButton?
                val mode = when (radioGroup.checkedRadioButtonId) {
                    // An unchecked group or any unknown id falls back to mode 0, so the single
                    // comment is blocked.
                    R.id.radio0 -> 0
                    R.id.radio1 -> 1
                    R.id.radio2 -> 2
                    else -> 0
                }
                // The first two reasons block the single comment, the last one blocks its author
                val blockedText = if (mode == 0 || mode == 1) {
                    (adapter.items[position] as CommentItem).recipeId + "|" + (adapter.items[position] as CommentItem).id
                } else {
                    (adapter.items[position] as CommentItem).email.toString()
                }

                // adapter.dataSource must be a CommentsActivity. A comment entry joins recipeId
                // and id with a bar, so recipe "12" and comment "7" give "12|7".
                val source = adapter.dataSource as CommentsActivity
                val commentId = (adapter.items[position] as CommentItem).id.toString()
                val recipeId = (adapter.items[position] as CommentItem).recipeId.toString()
                source.progressBar.visibility = View.VISIBLE

                val userPrefs = source.getSharedPreferences("pref", Context.MODE_PRIVATE)
                // Every entry is preceded by a comma, so from empty the list becomes ",12|7", and
                // a later author block becomes ",12|7,x". The same entry added twice is stored
                // twice.
                val blockedList = userPrefs.getString("blockedList", "") + "," + blockedText
                val editor = userPrefs.edit()
                editor.putString("blockedList", blockedList)
                // commit writes synchronously, so the list is stored before the screen is finished
                // and restarted.
                editor.commit()

                // The replacement screen gets the same frompage and recipeid extras, so it reopens
                // on the same recipe.
                val refresh = Intent(source, CommentsActivity::class.java)
                refresh.putExtra("frompage", source.fromPage)
                refresh.putExtra("recipeid", recipeId)
                source.finish()
                source.startActivity(refresh)

                // Only the email passes through Uri.encode. recipeId and commentId are appended as
                // they are.
                val url = (if (recipeId == "-") {
                    StringBuilder("https://app.example/")
                } else {
                    StringBuilder("https://app.example/")
                }).append(source.getString(R.string.hbrecipes2))
                    .append("/commoncodes/communityreport2.php?email=")
                    .append(Uri.encode(source.email))
                    .append("&recipeid=")
                    .append(recipeId)
                    .append("&id=")
                    .append(commentId)
                    .toString()

                // A malformed URL becomes null, and then nothing is read.
                val reportUrl = try {
                    URL(url)
                } catch (e: MalformedURLException) {
                    null
                }
                // The read runs on Dispatchers.IO, and an IOException gives null. The text is
                // never used, and the success step below starts on Main without waiting for it.
                source.lifecycleScope.async(Dispatchers.IO) { try { reportUrl?.readText() } catch (e: IOException) { null } }
                source.lifecycleScope.launch(Dispatchers.Main) { ReportSuccessCoroutine(source, null).invokeSuspend(Unit) }
            }

            else -> {
                // The cast throws unless this dialog was opened from a PhotoDetailAdapter.
                val adapter = owner as PhotoDetailAdapter
                val selected =
                    dialogView.findViewById<RadioButton>(radioGroup.checkedRadioButtonId)
                val activity = adapter.activity

                val prefs = activity.getSharedPreferences("pref", Context.MODE_PRIVATE)
                // With the default ",", each key ends with a comma, so a first report of "p1"
                // stores ",p1," and a second of "p2" stores ",p1,p2,".
                val reported = prefs.getString("blockedListPhoto", ",") +
                    (adapter.photos[position] as StringPair).first + ','

                val editor = prefs.edit()
                editor.putString("blockedListPhoto", reported)
                editor.commit()

                selected?.text.toString()
                Toast.makeText(
                    adapter.context,
                    adapter.context.getString(R.string.report_success),
                    Toast.LENGTH_SHORT
                ).show()

                // HomeActivity is started first. finishAffinity then closes this activity and
                // those below it in the task with the same affinity.
                val home = Intent(activity, HomeActivity::class.java)
                activity.startActivity(home)
                activity.finishAffinity()
            }
        }
    }
}
