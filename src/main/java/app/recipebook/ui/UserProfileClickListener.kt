/*
 * Handles taps on the user profile screen and picks one action by the actionId fixed at
 * construction. Ids 0 to 2 open the recipe grid, comments or image screens, but only for a
 * signed-in user. Id 3 starts the sign-in flow from googleSignInClient, 4 signs out, 5 opens the
 * email sign-in dialog, 6 asks the activity to refresh the user token, and 7 asks how to delete
 * the account. Any other id swaps the sign-in dialog for the sign-up dialog. Dialogs are stored on
 * the activity as primaryDialog and secondaryDialog, so later taps and listeners work on the same
 * instances.
 */
package app.recipebook.ui

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import app.listeners.DispatchClickListener
import com.dalnetra.cake_recipes.CommentsActivity
import com.dalnetra.cake_recipes.MyRecipeImagesActivity
import com.dalnetra.cake_recipes.MyRecipesGridActivity
import com.dalnetra.cake_recipes.R
import com.dalnetra.cake_recipes.UserProfileActivity

class UserProfileClickListener(val activity: UserProfileActivity, val actionId: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when(actionId) {
            0 -> {
                // A user counts as signed in when "displayname" in the "pref" preferences is
                // non-empty. A missing key falls back to the default and counts as signed out.
                val preferences = activity.getSharedPreferences("pref", Context.MODE_PRIVATE)
                val userId = preferences.getString("displayname", "")
                if (userId == "") {
                    Toast.makeText(activity, activity.getString(R.string.please_sign_in), Toast.LENGTH_SHORT).show()
                } else {
                    val secondIntent = Intent(activity, MyRecipesGridActivity::class.java)
                    activity.startActivity(secondIntent)
                }
            }
            // This is the same sign-in check as id 0; only the target screen and the "frompage"
            // extra differ.
            1 -> {
                val preferences = activity.getSharedPreferences("pref", Context.MODE_PRIVATE)
                val userId = preferences.getString("displayname", "")
                if (userId == "") {
                    Toast.makeText(activity, activity.getString(R.string.please_sign_in), Toast.LENGTH_SHORT).show()
                } else {
                    val eighthIntent = Intent(activity, CommentsActivity::class.java)
                    eighthIntent.putExtra("frompage", "community")
                    activity.startActivity(eighthIntent)
                }
            }
            2 -> {
                val preferences = activity.getSharedPreferences("pref", Context.MODE_PRIVATE)
                val userId = preferences.getString("displayname", "")
                if (userId == "") {
                    Toast.makeText(activity, activity.getString(R.string.please_sign_in), Toast.LENGTH_SHORT).show()
                } else {
                    val thirdIntent = Intent(activity, MyRecipeImagesActivity::class.java)
                    activity.startActivity(thirdIntent)
                }
            }
            3 -> {
                val signInIntent: Intent = activity.googleSignInClient.signInIntent
                // The result returns to the activity's onActivityResult tagged with request code
                // 9001, which tells it apart from other results.
                activity.startActivityForResult(signInIntent, 9001)
            }
            4 -> activity.signOut()
            5 -> {
                // Every tap creates a new Dialog in primaryDialog, and the findViewById lookups
                // below work only because setContentView runs first.
                activity.primaryDialog = Dialog(activity)
                activity.primaryDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                activity.primaryDialog.setContentView(R.layout.dialogbox_signin)
                activity.primaryDialog.show()

                val email = activity.primaryDialog.findViewById(R.id.usersigninemail) as EditText
                val pass = activity.primaryDialog.findViewById(R.id.usersigninpass) as EditText
                val login = activity.primaryDialog.findViewById(R.id.sign_in_button) as Button
                val forgotPasswordTextView = activity.primaryDialog.findViewById(R.id.forgotPassword) as TextView
                val dontHaveAccount = activity.primaryDialog.findViewById(R.id.dontHaveAccount) as TextView

                login.setOnClickListener(ActionClickListener(email, pass, activity, 2))
                // Id 8 matches no case in this when, so the link's listener takes the else branch
                // and opens sign-up from inside this dialog.
                dontHaveAccount.setOnClickListener(UserProfileClickListener(activity, 8))
                forgotPasswordTextView.setOnClickListener(DispatchClickListener(14, email, activity))
            }
            6 -> activity.refreshUserToken()
            7 -> {
                val builder1 = AlertDialog.Builder(activity)
                builder1.setTitle(activity.getString(R.string.sure_to_delete))
                builder1.setMessage(activity.getString(R.string.account_deletion_msg))
                builder1.setPositiveButton(
                        activity.getString(R.string.delete_account), UserProfileDialogClickListener(activity, 0))

                // The neutral button cancels. The positive and negative buttons pick
                // UserProfileDialogClickListener modes 0 and 1.
                builder1.setNeutralButton(
                        activity.getString(R.string.cancel), NoOpClickListener(2))

                builder1.setNegativeButton(
                        activity.getString(R.string.delete_account_data), UserProfileDialogClickListener(activity, 1))

                builder1.show()
            }
            else -> {
                // Precondition: primaryDialog must already hold a dialog, as it does when this
                // runs from the sign-up link in the id 5 dialog.
                activity.primaryDialog.dismiss()
                activity.secondaryDialog = Dialog(activity)
                activity.secondaryDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                activity.secondaryDialog.setContentView(R.layout.dialogbox_signup)
                activity.secondaryDialog.show()

                val cusername = activity.secondaryDialog.findViewById(R.id.username) as EditText
                val cemail = activity.secondaryDialog.findViewById(R.id.useremail) as EditText
                val cpass1 = activity.secondaryDialog.findViewById(R.id.userpass1) as EditText
                val cpass2 = activity.secondaryDialog.findViewById(R.id.userpass2) as EditText
                val signup = activity.secondaryDialog.findViewById(R.id.sign_up_button) as Button

                // The four form fields go to FormSubmitListener together with the activity, whose
                // secondaryDialog now holds the sign-up form.
                signup.setOnClickListener(FormSubmitListener(cusername, cemail, cpass1, cpass2, activity, 1))
            }
        }
    }

}
