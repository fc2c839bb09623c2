/*
 * Reacts to a comment row's menu buttons, chosen by action. Action 0 toasts the status of a
 * pending or rejected comment. Action 1 builds a delete request and passes it to
 * CommentsActivity.loadComments with the progress bar shown. Any other action opens a report
 * dialog whose button runs CommentDialogClickListener with action 0, on the same adapter and
 * position.
 */
package app.recipebook.ui

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.widget.RadioGroup
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import com.dalnetra.cake_recipes.CommentsActivity
import com.dalnetra.cake_recipes.R

class CommentMenuClickListener(
    private val adapter: ListRecyclerAdapter,
    private val position: Int,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                // Status is compared as a string. For example, "0" shows the pending message,
                // while "1" or any other value returns before a toast is made.
                val message = when ((adapter.items[position] as CommentItem).status) {
                    "0" -> R.string.comment_pending
                    "2" -> R.string.comment_rejected
                    else -> return
                }
                Toast.makeText(
                    adapter.activity,
                    adapter.activity.getString(message),
                    Toast.LENGTH_SHORT
                ).show()
            }

            1 -> {
                val source = adapter.dataSource as CommentsActivity
                val commentId = (adapter.items[position] as CommentItem).id.toString()
                val recipeId = (adapter.items[position] as CommentItem).recipeId.toString()
                // adapter.dataSource must be a CommentsActivity, or this cast throws.
                source.progressBar.visibility = View.VISIBLE
                // Only the email is encoded. recipeId, commentId and lang are appended as they
                // are.
                val url = (if (recipeId == "-") {
                    StringBuilder("https://app.example/")
                } else {
                    StringBuilder("https://app.example/")
                }).append(source.getString(R.string.hbrecipes2))
                    .append("/commoncodes/communitydelete2.php?email=")
                    .append(Uri.encode(source.email))
                    .append("&recipeid=")
                    .append(recipeId)
                    .append("&id=")
                    .append(commentId)
                    .append("&lang=")
                    .append(source.lang)
                    .toString()

                // The delete request goes through the same loader the screen uses for its list.
                source.loadComments(url)
            }

            else -> {
                val context = adapter.activity
                val builder = AlertDialog.Builder(context)
                // Inflated with no parent, because the dialog supplies the container through
                // setView.
                val dialogView = LayoutInflater.from(context).inflate(R.layout.dialogbox_report_comment, null)
                val radioGroup = dialogView.findViewById<View>(R.id.radioGroup1) as RadioGroup

                builder.setView(dialogView)
                builder.setTitle(context.getString(R.string.report))
                // Only a positive button is set. The radio group is read only when it is tapped,
                // so the choice in effect at that moment is used.
                builder.setPositiveButton(
                    adapter.context.getString(R.string.report),
                    CommentDialogClickListener(radioGroup, dialogView, adapter, position, 0)
                )
                builder.create().show()
            }
        }
    }
}
