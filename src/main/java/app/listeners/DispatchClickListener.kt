/*
 * Routes every click from several screens through one View.OnClickListener: the integer kind picks
 * one of sixteen branches (1 to 15, plus else for any other value), and target and payload are
 * cast inside that branch to the types it expects. Most branches build and show UI at click time:
 * nutrition dialogs, share choosers, a sort popup and image previews. Others save the language
 * preference, start a server delete, run a suggested search, send a password reset e-mail or
 * toggle a bookmark row in SQLite. Ref.ObjectRef and Ref.IntRef payloads are shared holders, so
 * each click reads their current value, and kind 7 and the else branch write back into them for
 * the creator to see.
 */
package app.listeners

import android.app.Dialog
import android.content.ContentValues
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.view.ContextThemeWrapper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.widget.EditText
import android.widget.ImageView
import android.widget.PopupMenu
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast

import androidx.annotation.StyleRes
import androidx.lifecycle.lifecycleScope

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

import kotlin.jvm.internal.Ref

import com.bumptech.glide.Glide
import com.google.android.material.snackbar.Snackbar
import com.dalnetra.cake_recipes.AddMyRecipeActivity
import com.dalnetra.cake_recipes.DetailActivity
import com.dalnetra.cake_recipes.FavoriteDetailActivity
import com.dalnetra.cake_recipes.GridActivity
import com.dalnetra.cake_recipes.HomeActivity
import com.dalnetra.cake_recipes.IntroductionActivity
import com.dalnetra.cake_recipes.LanguageActivity
import com.dalnetra.cake_recipes.MyRecipeDetailActivity
import com.dalnetra.cake_recipes.R
import com.dalnetra.cake_recipes.SearchActivity
import com.dalnetra.cake_recipes.UserProfileActivity
import com.dalnetra.cake_recipes.VideoPreviewActivity

import app.recipebook.ui.MyRecipeDeleteChecker
import app.recipebook.ui.MyRecipeImagesAdapter
import app.recipebook.ui.PhotoDetailAdapter
import app.recipebook.ui.RecipeFormDismissListener
import app.recipebook.ui.RecipeImageDialogListener
import app.recipebook.ui.RecipeImageItem
import app.recipebook.ui.SortMenuItemClickListener
import app.recipebook.ui.StoreSearchAdapter
import app.recipebook.ui.UserProfileTaskListener
import app.recipebook.ui.VideoPreviewClickListener

import androidx.appcompat.app.AlertDialog

import java.io.IOException
import java.net.MalformedURLException
import java.net.URL
import java.net.URLEncoder

// One click listener shared by several screens.
// kind selects the handler; target and payload are the values that handler works on.
class DispatchClickListener(
    val kind: Int,
    val target: Any?,
    val payload: Any?,
) : View.OnClickListener {

    /**
     * Picks the branch from kind. There is no return value. Any kind outside 1 to 15, including 0
     * or a negative number, falls to the else branch, which needs a Ref.IntRef target and a
     * VideoPreviewActivity payload or it throws ClassCastException.
     */
    override fun onClick(view: View) {
        when (kind) {
            // The two casts run before the try, so a wrong target or payload type is not caught by
            // the catch below.
            1 -> { // AddMyRecipeActivity: fill and show the nutrition dialog
                val activity = target as AddMyRecipeActivity
                val dialog = payload as Dialog
                try {
                    // Eight "-" markers joined by "<br>" mean no nutrition value was set, so all
                    // eight inputs are cleared instead of being split.
                    if (activity.nutriPlaceholder == "-<br>-<br>-<br>-<br>-<br>-<br>-<br>-") {
                        activity.fatInput.setText("")
                        activity.saturatedFatInput.setText("")
                        activity.cholesterolInput.setText("")
                        activity.sodiumInput.setText("")
                        activity.carbsInput.setText("")
                        activity.fiberInput.setText("")
                        activity.sugarsInput.setText("")
                        activity.proteinInput.setText("")
                    } else if (activity.nutriPlaceholder.contains("<br>")) {
                        // Splitting on the literal "<br>" yields fields in the order fat,
                        // saturated fat, cholesterol, sodium, carbs, fiber, sugars, protein. For
                        // example, "5g<br>-<br>10mg<br>-<br>-<br>-<br>-<br>3g" fills fat 5g,
                        // cholesterol 10mg and protein 3g, and leaves the rest empty. Fewer than
                        // eight parts throws an index exception, which the empty catch swallows,
                        // so the dialog is not shown.
                        val delimitersplitter = Regex("<br>")
                        val strings = delimitersplitter.split(activity.nutriPlaceholder).toTypedArray()
                        if (strings[0] == "-") activity.fatInput.setText("") else activity.fatInput.setText(strings[0])
                        if (strings[1] == "-") activity.saturatedFatInput.setText("") else activity.saturatedFatInput.setText(strings[1])
                        if (strings[2] == "-") activity.cholesterolInput.setText("") else activity.cholesterolInput.setText(strings[2])
                        if (strings[3] == "-") activity.sodiumInput.setText("") else activity.sodiumInput.setText(strings[3])
                        if (strings[4] == "-") activity.carbsInput.setText("") else activity.carbsInput.setText(strings[4])
                        if (strings[5] == "-") activity.fiberInput.setText("") else activity.fiberInput.setText(strings[5])
                        if (strings[6] == "-") activity.sugarsInput.setText("") else activity.sugarsInput.setText(strings[6])
                        if (strings[7] == "-") activity.proteinInput.setText("") else activity.proteinInput.setText(strings[7])
                    }
                    // If the placeholder contains no "<br>", the inputs keep their current text
                    // and the dialog still opens.
                    dialog.show()
                    // A Dialog keeps a single dismiss listener, so each click replaces the
                    // previous RecipeFormDismissListener with a new one for the same activity.
                    dialog.setOnDismissListener(RecipeFormDismissListener(activity))
                } catch (e: java.lang.Exception) {
                }
            }
            // The payload list must hold at least eight entries, each a CharSequence or null, in
            // titem1 to titem8 order. A shorter list throws IndexOutOfBoundsException. A new
            // Dialog is created on each click.
            2 -> { // DetailActivity: nutrition info dialog
                val nutriInfoList = payload as ArrayList<*>
                val nutriInfoDialog = android.app.Dialog(target as DetailActivity)
                // Android requires the window feature to be requested before setContentView adds
                // content, otherwise it throws.
                nutriInfoDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                nutriInfoDialog.setContentView(R.layout.dialogbox_nutri_info)

                val titem1 = nutriInfoDialog.findViewById<TextView>(R.id.titem1)
                val titem2 = nutriInfoDialog.findViewById<TextView>(R.id.titem2)
                val titem3 = nutriInfoDialog.findViewById<TextView>(R.id.titem3)
                val titem4 = nutriInfoDialog.findViewById<TextView>(R.id.titem4)
                val titem5 = nutriInfoDialog.findViewById<TextView>(R.id.titem5)
                val titem6 = nutriInfoDialog.findViewById<TextView>(R.id.titem6)
                val titem7 = nutriInfoDialog.findViewById<TextView>(R.id.titem7)
                val titem8 = nutriInfoDialog.findViewById<TextView>(R.id.titem8)

                // Each entry is cast to CharSequence?, so String entries work, null shows empty
                // text and any other type throws ClassCastException.
                titem1.setText(nutriInfoList.get(0) as CharSequence?)
                titem2.setText(nutriInfoList.get(1) as CharSequence?)
                titem3.setText(nutriInfoList.get(2) as CharSequence?)
                titem4.setText(nutriInfoList.get(3) as CharSequence?)
                titem5.setText(nutriInfoList.get(4) as CharSequence?)
                titem6.setText(nutriInfoList.get(5) as CharSequence?)
                titem7.setText(nutriInfoList.get(6) as CharSequence?)
                titem8.setText(nutriInfoList.get(7) as CharSequence?)
                nutriInfoDialog.show()
            }
            // The text is read from the ObjectRef at click time, so the activity can fill it in
            // after creating this listener. A null element sends a null EXTRA_TEXT.
            3 -> { // DetailActivity: share recipe text
                val shareText = payload as Ref.ObjectRef<*>
                val sharingIntent = Intent()
                sharingIntent.setAction(Intent.ACTION_SEND)
                // createChooser below is given a null title, so the system chooser uses its
                // default heading.
                sharingIntent.putExtra(Intent.EXTRA_TEXT, shareText.element as String?)
                sharingIntent.setType("text/plain")
                (target as Context).startActivity(Intent.createChooser(sharingIntent, null))
            }
            // Same steps as kind 2, hosted by FavoriteDetailActivity, with the same eight-entry
            // requirement on the list.
            4 -> { // FavoriteDetailActivity: nutrition info dialog
                val nutriInfoList = payload as ArrayList<*>
                val nutriInfoDialog = android.app.Dialog(target as FavoriteDetailActivity)
                nutriInfoDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                nutriInfoDialog.setContentView(R.layout.dialogbox_nutri_info)

                val titem1 = nutriInfoDialog.findViewById<TextView>(R.id.titem1)
                val titem2 = nutriInfoDialog.findViewById<TextView>(R.id.titem2)
                val titem3 = nutriInfoDialog.findViewById<TextView>(R.id.titem3)
                val titem4 = nutriInfoDialog.findViewById<TextView>(R.id.titem4)
                val titem5 = nutriInfoDialog.findViewById<TextView>(R.id.titem5)
                val titem6 = nutriInfoDialog.findViewById<TextView>(R.id.titem6)
                val titem7 = nutriInfoDialog.findViewById<TextView>(R.id.titem7)
                val titem8 = nutriInfoDialog.findViewById<TextView>(R.id.titem8)

                titem1.setText(nutriInfoList.get(0) as CharSequence?)
                titem2.setText(nutriInfoList.get(1) as CharSequence?)
                titem3.setText(nutriInfoList.get(2) as CharSequence?)
                titem4.setText(nutriInfoList.get(3) as CharSequence?)
                titem5.setText(nutriInfoList.get(4) as CharSequence?)
                titem6.setText(nutriInfoList.get(5) as CharSequence?)
                titem7.setText(nutriInfoList.get(6) as CharSequence?)
                titem8.setText(nutriInfoList.get(7) as CharSequence?)
                nutriInfoDialog.show()
            }
            // Same share flow as kind 3, reading the ObjectRef's current text at click time.
            5 -> { // FavoriteDetailActivity: share recipe text
                val shareText = payload as Ref.ObjectRef<*>
                val sharingIntent = Intent()
                sharingIntent.setAction(Intent.ACTION_SEND)
                sharingIntent.putExtra(Intent.EXTRA_TEXT, shareText.element as String?)
                sharingIntent.setType("text/plain")
                (target as Context).startActivity(Intent.createChooser(sharingIntent, null))
            }
            // The popup is rebuilt on every click, anchored to the activity's appBar and aligned
            // to the END edge. The editor is handed to SortMenuItemClickListener, which receives
            // the menu item the user picks.
            6 -> { // GridActivity: sort menu
                val editor = payload as SharedPreferences.Editor
                val popup = PopupMenu(target as GridActivity, (target as GridActivity).appBar, Gravity.END)
                popup.getMenuInflater().inflate(R.menu.sort_menu, popup.getMenu())
                popup.setOnMenuItemClickListener(SortMenuItemClickListener(editor, target as GridActivity))
                popup.show()
            }
            7 -> { // LanguageActivity: save the chosen language
                // The ObjectRef is both read and written here: it supplies the fallback language
                // and keeps the newly chosen one.
                val lang = payload as Ref.ObjectRef<Any?>
                val checkedRadioButtonId: Int
                val radioGroup1 = (target as LanguageActivity).findViewById<RadioGroup>(R.id.radioGroup1)
                checkedRadioButtonId = radioGroup1.getCheckedRadioButtonId()
                var selectedlanguage: String? = null
                // Maps each listed radio id to a language tag, for example radio24 to "zh-CN". An
                // unlisted id, or -1 when nothing is checked, leaves selectedlanguage null.
                when (checkedRadioButtonId) {
                    R.id.radio0 -> selectedlanguage = "en"
                    R.id.radio3 -> selectedlanguage = "it"
                    R.id.radio4 -> selectedlanguage = "es"
                    R.id.radio8 -> selectedlanguage = "fr"
                    R.id.radio20 -> selectedlanguage = "de"
                    R.id.radio23 -> selectedlanguage = "hi"
                    R.id.radio25 -> selectedlanguage = "ar"
                    R.id.radio7 -> selectedlanguage = "nl"
                    R.id.radio18 -> selectedlanguage = "ru"
                    R.id.radio21 -> selectedlanguage = "pl"
                    R.id.radio24 -> selectedlanguage = "zh-CN"
                    R.id.radio22 -> selectedlanguage = "pt-BR"
                }
                // On null the holder keeps its earlier value, and that value is what gets saved.
                if (selectedlanguage != null) lang.element = selectedlanguage
                val editor = (target as LanguageActivity).getSharedPreferences("pref", android.content.Context.MODE_PRIVATE).edit()
                editor.putString("lang", lang.element as String?)
                // commit writes synchronously and returns only after the write, so "lang" is
                // stored before the next activity is started below.
                editor.commit()

                // A missing "welcome_done" key reads as the default 0, the same as an explicit 0.
                val result = (target as LanguageActivity).getSharedPreferences("pref", android.content.Context.MODE_PRIVATE).getInt("welcome_done", 0)
                // Nonzero means the introduction was already seen. finishAffinity clears this
                // task's activities and HomeActivity starts fresh. With 0, IntroductionActivity
                // starts and only this activity finishes.
                if (result != 0) {
                    (target as LanguageActivity).finishAffinity()
                    (target as LanguageActivity).startActivity(Intent(target as LanguageActivity, HomeActivity::class.java))
                } else {
                    (target as LanguageActivity).startActivity(Intent(target as LanguageActivity, IntroductionActivity::class.java))
                    (target as LanguageActivity).finish()
                }
            }
            // Shows the progress bar before the request starts. This branch itself never hides it.
            8 -> { // MyRecipeDetailActivity: delete the recipe on the server
                val email = payload as String
                (target as MyRecipeDetailActivity).progressBar.setVisibility(View.VISIBLE)
                val urlString = "https://cakeapp.example/" + (target as MyRecipeDetailActivity).getString(R.string.hbrecipes2) + "/commoncodes/deleterecipe.php?id=" + (target as MyRecipeDetailActivity).id + "&email=" + URLEncoder.encode(email, "UTF-8")
                val myUrl: URL?
                myUrl = try {
                    URL(urlString)
                } catch (e: MalformedURLException) {
                    null
                }
                // The read runs on Dispatchers.IO inside lifecycleScope, so it is cancelled with
                // the activity's lifecycle. An IOException yields null instead of failing the
                // Deferred.
                val urlTextLoaderDeferred = (target as MyRecipeDetailActivity).lifecycleScope.async(Dispatchers.IO) { try { myUrl?.readText() } catch (e: IOException) { null } }
                (target as MyRecipeDetailActivity).lifecycleScope.launch(Dispatchers.Main, block = MyRecipeDeleteChecker(urlTextLoaderDeferred, target as MyRecipeDetailActivity))
            }
            // Same nutrition dialog as kind 2, hosted by MyRecipeDetailActivity.
            9 -> { // MyRecipeDetailActivity: nutrition info dialog
                val nutriInfoList = payload as ArrayList<*>
                val nutriInfoDialog = android.app.Dialog(target as MyRecipeDetailActivity)
                nutriInfoDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                nutriInfoDialog.setContentView(R.layout.dialogbox_nutri_info)

                val titem1 = nutriInfoDialog.findViewById<TextView>(R.id.titem1)
                val titem2 = nutriInfoDialog.findViewById<TextView>(R.id.titem2)
                val titem3 = nutriInfoDialog.findViewById<TextView>(R.id.titem3)
                val titem4 = nutriInfoDialog.findViewById<TextView>(R.id.titem4)
                val titem5 = nutriInfoDialog.findViewById<TextView>(R.id.titem5)
                val titem6 = nutriInfoDialog.findViewById<TextView>(R.id.titem6)
                val titem7 = nutriInfoDialog.findViewById<TextView>(R.id.titem7)
                val titem8 = nutriInfoDialog.findViewById<TextView>(R.id.titem8)

                titem1.setText(nutriInfoList.get(0) as CharSequence?)
                titem2.setText(nutriInfoList.get(1) as CharSequence?)
                titem3.setText(nutriInfoList.get(2) as CharSequence?)
                titem4.setText(nutriInfoList.get(3) as CharSequence?)
                titem5.setText(nutriInfoList.get(4) as CharSequence?)
                titem6.setText(nutriInfoList.get(5) as CharSequence?)
                titem7.setText(nutriInfoList.get(6) as CharSequence?)
                titem8.setText(nutriInfoList.get(7) as CharSequence?)
                nutriInfoDialog.show()
            }
            // Same share flow as kind 3, for MyRecipeDetailActivity.
            10 -> { // MyRecipeDetailActivity: share recipe text
                val shareText = payload as Ref.ObjectRef<*>
                val sharingIntent = Intent()
                sharingIntent.setAction(Intent.ACTION_SEND)
                sharingIntent.putExtra(Intent.EXTRA_TEXT, shareText.element as String?)
                sharingIntent.setType("text/plain")
                (target as Context).startActivity(Intent.createChooser(sharingIntent, null))
            }
            // The payload is the image URL string. The dialog is built from the adapter's context,
            // while Glide is tied to the adapter's activity so that the load follows that
            // activity's lifecycle.
            11 -> { // PhotoDetailAdapter: photo preview dialog
                val imageUrl = payload as String
                val context = (target as PhotoDetailAdapter).context
                val dialog = android.app.Dialog(context)
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                dialog.setContentView(R.layout.dialogbox_photo_preview)

                val imageView = dialog.findViewById<ImageView>(R.id.previewImageview)
                Glide.with((target as PhotoDetailAdapter).activity)
                    .load(imageUrl)
                    .centerInside()
                    .into(imageView)
                val window = dialog.getWindow()
                // The transparent window background leaves only the preview image visible.
                // getWindow can return null, hence the safe call.
                window?.setBackgroundDrawableResource(android.R.color.transparent)
                dialog.show()
            }
            12 -> { // MyRecipeImagesAdapter: image preview with delete and view actions
                // The position is read from the IntRef once, at click time, and the same index is
                // passed to both button listeners.
                val itemPosition = payload as Ref.IntRef
                val position = itemPosition.element
                @StyleRes
                val theme: Int

                // Only DarkTheme gets the black dialog theme. Every other themeResId falls back to
                // the white one.
                if ((target as MyRecipeImagesAdapter).themeResId == R.style.DarkTheme) {
                    theme = R.style.MyAlertDialogThemeblack
                } else {
                    theme = R.style.MyAlertDialogThemewhite
                }
                val context = (target as MyRecipeImagesAdapter).context
                val alertDialog = AlertDialog.Builder(ContextThemeWrapper(context, theme))
                // The view is inflated with a null root, so the layout's root params are ignored.
                // AlertDialog.setView supplies its own.
                val dialogView = LayoutInflater.from((target as MyRecipeImagesAdapter).activity).inflate(R.layout.dialogbox_photo_preview2, null)

                val imageView = dialogView.findViewById<View>(R.id.previewImageview) as ImageView
                // Indexes the adapter's images list by the captured position. An index past the
                // list's current size throws, and a non-RecipeImageItem element fails the cast.
                val imageItem = (target as MyRecipeImagesAdapter).images.get(position) as RecipeImageItem
                Glide.with((target as MyRecipeImagesAdapter).activity)
                    .load(imageItem.imageUrl)
                    .fitCenter()
                    .into(imageView)

                alertDialog.setView(dialogView)
                val delete_image = context.getString(R.string.delete_image)
                // The third argument tells the two RecipeImageDialogListener instances apart: 0 is
                // attached to the neutral delete button and 1 to the positive view button.
                val deleteListener = RecipeImageDialogListener(target as MyRecipeImagesAdapter, position, 0)
                // The delete action is the dialog's neutral button.
                alertDialog.setNeutralButton(delete_image, deleteListener)
                val view_recipe = context.getString(R.string.view_recipe)
                alertDialog.setPositiveButton(view_recipe, RecipeImageDialogListener(target as MyRecipeImagesAdapter, position, 1))
                alertDialog.create().show()
            }
            13 -> { // StoreSearchAdapter: run a suggested search
                val sug = payload as String
                val searchActivity = (target as StoreSearchAdapter).storeActivity as SearchActivity
                // Passing submit = false sets the SearchView text without firing its submit
                // listener, so search runs exactly once, through the direct call below.
                searchActivity.searchView.setQuery(sug, false)
                searchActivity.search(sug)
            }
            14 -> { // UserProfileActivity: send password reset e-mail
                // Here target is the e-mail EditText and payload is the activity, the reverse of
                // most other branches.
                val emailEditText = target as EditText
                val email_Entered = emailEditText.getText().toString()
                val messageId: Int

                if (email_Entered.length == 0) {
                    messageId = R.string.enter_email
                    Toast.makeText((payload as UserProfileActivity), ((payload as UserProfileActivity).getString(messageId)), Toast.LENGTH_SHORT).show()
                } else if (!email_Entered.contains("@") || !email_Entered.contains(".")) {
                    messageId = R.string.enter_valid_email
                    Toast.makeText((payload as UserProfileActivity), ((payload as UserProfileActivity).getString(messageId)), Toast.LENGTH_SHORT).show()
                } else {
                    // primaryDialog may be null, hence the safe-call dismiss. The progress bar is
                    // then shown while the reset request is pending.
                    val alertDialog = (payload as UserProfileActivity).primaryDialog
                    alertDialog?.dismiss()
                    (payload as UserProfileActivity).progressBar.setVisibility(View.VISIBLE)

                    val auth = (payload as UserProfileActivity).auth
                    // The e-mail is sent as typed, without trimming. Completion goes to
                    // UserProfileTaskListener with code 2, the only place here that can react to
                    // success or failure.
                    auth.sendPasswordResetEmail(email_Entered).addOnCompleteListener(
                        UserProfileTaskListener(payload as UserProfileActivity, 2))
                }
            }
            // The cast target is the dialog that fired the click. It is dismissed and the profile
            // screen's progress bar is hidden.
            15 -> { // UserProfileActivity: close the password dialog
                (target as DialogInterface).dismiss()
                (payload as UserProfileActivity).progressBar.setVisibility(View.GONE)
            }
            else -> { // VideoPreviewActivity: toggle the story bookmark
                val bookmarkHolder = target as Ref.IntRef
                val activity = payload as VideoPreviewActivity
                val snackbar: Snackbar
                // The IntRef holds the bookmark state: any value above 0 counts as bookmarked.
                // Each click flips it, between 1 and 0.
                if (bookmarkHolder.element > 0) {
                    val db = activity.database
                    val storyurl = activity.videoId
                    val writableDatabase = db.writableDatabase
                    // Deletes every kitchenstories row whose storyurl equals videoId, bound as a
                    // query argument. The database is closed right after.
                    writableDatabase.delete("kitchenstories", "storyurl = ?", arrayOf(storyurl))
                    writableDatabase.close()
                    activity.bookmarkButton.setImageResource(R.drawable.ic_bookmark_border_black_24dp)
                    bookmarkHolder.element = 0
                    snackbar = Snackbar.make(activity.parentLayout, activity.getString(R.string.removed_bookmark), Snackbar.LENGTH_SHORT)
                } else {
                    val db = activity.database
                    val storyurl = activity.videoId
                    val storyimgurl = activity.storyImageUrl
                    val auther = activity.author
                    val autherimg = activity.authorImageUrl
                    val storytitle = activity.storyTitle
                    val storydesc = activity.storyDesc
                    val writableDatabase = db.writableDatabase
                    // One row is inserted per tap, holding the story's URL, image, author, author
                    // image, title and description under the table's column names.
                    val values = ContentValues()
                    values.put("storyurl", storyurl)
                    values.put("storyimgurl", storyimgurl)
                    values.put("auther", auther)
                    values.put("autherimg", autherimg)
                    values.put("storytitle", storytitle)
                    values.put("storydesc", storydesc)
                    writableDatabase.insert("kitchenstories", null, values)
                    writableDatabase.close()
                    // The icon and the holder are updated after the insert returns, and the
                    // insert's result is not checked.
                    activity.bookmarkButton.setImageResource(R.drawable.faverg)
                    bookmarkHolder.element = 1
                    snackbar = Snackbar.make(activity.parentLayout, activity.getString(R.string.video_bookmarked), Snackbar.LENGTH_SHORT)
                    // Only the added-bookmark snackbar gets an action, which opens
                    // VideoPreviewClickListener with code 3.
                    snackbar.setAction(activity.getString(R.string.favviewall), VideoPreviewClickListener(activity, 3))
                }
                // Shown once, whichever branch built it.
                snackbar.show()
            }
        }
    }
}
