/*
 * Handles one click for a row or a settings entry, choosing what to do by the kind code fixed when
 * the listener is created. The untyped target is cast to the adapter or activity that kind
 * expects, and position indexes that target's list. Branches show a dialog or popup menu, start a
 * detail, video or purchase screen, write to the shopping-list store, or edit the store screen's
 * shared bottomItems list. Kinds 1 and 2 share that list: kind 1 adds an entry, capped at five
 * with no repeated id, and kind 2 removes one and hides the bottom bar once the list is empty.
 */
package app.recipebook.ui

import android.app.AlertDialog
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.PopupMenu
import androidx.recyclerview.widget.RecyclerView
import com.dalnetra.cake_recipes.DetailActivity
import com.dalnetra.cake_recipes.PurchaseActivity
import com.dalnetra.cake_recipes.R
import com.dalnetra.cake_recipes.RecipeStoreActivity
import com.dalnetra.cake_recipes.SettingsActivity
import com.dalnetra.cake_recipes.VideoPreviewActivity
import menu.ListMenuItemListener

/**
 * Holds the target as Any, so each branch of onClick casts it to the type that kind needs; a
 * target of the wrong type throws ClassCastException on the first click.
 */
class RowActionListener private constructor(
    private val position: Int,
    private val target: Any,
    private val kind: Int
) : View.OnClickListener {
    /**
     * Fixes kind to 9, which no numbered branch matches, so clicks fall to the else branch that
     * casts target to SettingsActivity.
     */
    constructor(position: Int, activity: SettingsActivity) : this(position, activity, 9)

    /**
     * Takes the adapter first and the position second, the reverse of the primary constructor;
     * kinds outside 0 to 8 reach the SettingsActivity cast and fail for an adapter target.
     */
    constructor(adapter: RecyclerView.Adapter<*>, position: Int, kind: Int) : this(position, adapter, kind)

    override fun onClick(v: View) {
        // kind selects which adapter or screen this listener serves
        when (kind) {
            0 -> {
                // The report dialog has only a positive button, so leaving it any other way sends
                // no report.
                val adapter = target as PhotoDetailAdapter
                val context = adapter.context
                val builder = AlertDialog.Builder(context)
                val dialogView = LayoutInflater.from(context).inflate(R.layout.dialogbox_report_photo, null)
                val radioGroup = dialogView.findViewById<View>(R.id.radioGroup1) as RadioGroup
                builder.setView(dialogView)
                builder.setTitle(context.getString(R.string.report))
                // The radio group, dialog view, adapter and row position go to
                // CommentDialogClickListener with mode 1, and the choice is read only when the
                // button is pressed.
                builder.setPositiveButton(context.getString(R.string.report), CommentDialogClickListener(radioGroup, dialogView, adapter, position, 1))
                builder.show()
            }
            1 -> {
                val adapter = target as RecipeStoreAdapter
                val storeActivity = adapter.storeActivity
                val bottomHold = storeActivity.bottomHolder
                val findBut = storeActivity.findRecipeButton
                // Both views are shown before the limit and duplicate checks, so they become
                // visible even when the add is refused.
                bottomHold.visibility = View.VISIBLE
                findBut.visibility = View.VISIBLE
                val storeList = storeActivity.bottomItems
                val numb = storeList.size
                val recipeList = storeActivity.recipeItems
                // Caps the list at five entries: with four entries a new id is added, making five,
                // and every later add shows cannot_add_more.
                if (numb < 5) {
                    var num = 0
                    for (bottom in storeList) {
                        // Counts entries whose id equals the clicked recipe's id; any match means
                        // it is already in the list.
                        if (bottom.id == recipeList[position].id) {
                            num = num + 1
                        }
                    }
                    if (num == 0) {
                        // Stores id, name and image as strings, calling toString on each, so a
                        // null field becomes the text "null".
                        storeList.add(RecipeItem2(recipeList[position].id.toString(), recipeList[position].name.toString(), recipeList[position].image.toString()))
                        storeActivity.bottomAdapter.notifyDataSetChanged()
                    } else {
                        Toast.makeText(storeActivity, storeActivity.getString(R.string.already_added), Toast.LENGTH_SHORT).show()
                    }
                } else {
                    Toast.makeText(storeActivity, storeActivity.getString(R.string.cannot_add_more), Toast.LENGTH_SHORT).show()
                }
            }
            2 -> {
                val adapter = target as StoreSearchAdapter
                val storeActivity = adapter.storeActivity as RecipeStoreActivity
                val storeList = storeActivity.bottomItems

                // Position was captured when the listener was created, so it must still index
                // bottomItems; a shorter list throws IndexOutOfBoundsException.
                storeList.removeAt(position)
                storeActivity.bottomAdapter.notifyDataSetChanged()
                // Hides the bar and button only when the last entry is removed, undoing the
                // visibility that kind 1 sets.
                if (storeList.isEmpty()) {
                    storeActivity.bottomHolder.visibility = View.GONE
                    storeActivity.findRecipeButton.visibility = View.GONE
                }
            }
            3 -> {
                val adapter = target as RecipeListAdapter
                val context = adapter.context

                val hbRecc2 = context.getString(R.string.hbrecipes2)
                // The row must hold a RecommendItem; kind 8 reads the same adapter list as
                // RecipeItem.
                val id = (adapter.list[position] as RecommendItem).id
                val language = adapter.language
                val url = "https://kitchen.example/$hbRecc2/commoncodes/searchdetails4.php?id=$id&lang=$language"

                val detailIntent = Intent(adapter.activity, DetailActivity::class.java)
                detailIntent.putExtra("url", url)
                detailIntent.putExtra("id", (adapter.list[position] as RecommendItem).id)
                detailIntent.putExtra("lang", language)
                // An empty page title is passed here, while kind 8 sends a title formatted from
                // the recipe name.
                detailIntent.putExtra("pageTitle", "")
                context.startActivity(detailIntent)
            }
            4 -> {
                val adapter = target as ListRecyclerAdapter
                val view2 = v.findViewById<View>(R.id.popupmenu)
                val context = adapter.context

                val sharedPref = context.getSharedPreferences("pref", Context.MODE_PRIVATE)
                // Reads the saved theme resource id, defaulting to AppTheme when none is stored.
                val theme = sharedPref.getInt("theme", R.style.AppTheme)

                val override = if (theme == R.style.DarkTheme) R.style.CustomPopupThemeBlack else R.style.CustomPopupThemeWhite
                val wrapper = ContextThemeWrapper(context, override)
                // AppTheme uses the plain context; any other saved theme uses the wrapper, with
                // the black popup style only for DarkTheme.
                val popup = if (theme == R.style.AppTheme) {
                    PopupMenu(context, view2)
                } else {
                    PopupMenu(wrapper, view2)
                }

                popup.menuInflater.inflate(R.menu.shoppinglist_options_menu, popup.menu)

                // ListMenuItemListener receives the adapter and row position, so the menu acts on
                // this row.
                popup.setOnMenuItemClickListener(ListMenuItemListener(adapter, position))
                popup.show()

            }
            5 -> {
                val adapter = target as ShoppingListAdapter
                // The row must be a LabelHolder; its value's string form is the key both for the
                // count and for the insert below.
                val crossholder = adapter.items[position] as LabelHolder
                val crossitem = crossholder.value.toString()
                val mDBHandler = adapter.store
                // A non-zero count means the item already has a crosstext row, so the user chooses
                // between deleting and undoing the purchase.
                val res = mDBHandler.countCrosstext(crossitem)
                if (res != 0) {
                    val context = adapter.context

                    val sharedPref = context.getSharedPreferences("pref", Context.MODE_PRIVATE)

                    val theme = sharedPref.getInt("theme", R.style.AppTheme)
                    val override = if (theme == R.style.DarkTheme) R.style.MyAlertDialogThemeblack else R.style.MyAlertDialogThemewhite

                    val contextThemeWrapper = ContextThemeWrapper(context, override)
                    val alertuser = AlertDialog.Builder(contextThemeWrapper)
                    alertuser.setTitle(context.getString(R.string.delete_ing_ques))
                    // DeleteItemClickListener gets mode 0 for the delete button and mode 1 for the
                    // undo button, with the same item text.
                    alertuser.setPositiveButton(R.string.delete, DeleteItemClickListener(adapter, crossitem,0))
                    alertuser.setNegativeButton(R.string.undo_purchase, DeleteItemClickListener(adapter, crossitem,1))
                    alertuser.show()

                } else {
                    val db = mDBHandler.writableDatabase
                    val values = ContentValues()
                    values.put("name", crossitem)
                    // Otherwise a crosstext row is added under this name, and the database is
                    // closed before the adapter is refreshed.
                    db.insert("crosstext", null, values)
                    db.close()
                    adapter.notifyDataSetChanged()
                }

            }
            6 -> {
                val adapter = target as VideoListAdapter
                val context = adapter.activity
                val vIntent = Intent(context, VideoPreviewActivity::class.java)

                // Kind 7 repeats this block for HorizontalVideoAdapter; the extra keys in both
                // must stay equal to the names the preview screen reads.
                vIntent.putExtra("storyurl", (adapter.videos[position] as StoryItem).storyUrl)
                vIntent.putExtra("storyimgurl", (adapter.videos[position] as StoryItem).storyImageUrl)
                vIntent.putExtra("auther", (adapter.videos[position] as StoryItem).category)
                vIntent.putExtra("autherimg", (adapter.videos[position] as StoryItem).author)
                vIntent.putExtra("storytitle", (adapter.videos[position] as StoryItem).title)
                vIntent.putExtra("storydesc", (adapter.videos[position] as StoryItem).subtitle)
                context.startActivity(vIntent)
            }
            7 -> {
                val adapter = target as HorizontalVideoAdapter
                val context = adapter.activity
                val vIntent = Intent(context, VideoPreviewActivity::class.java)

                vIntent.putExtra("storyurl", (adapter.videos[position] as StoryItem).storyUrl)
                vIntent.putExtra("storyimgurl", (adapter.videos[position] as StoryItem).storyImageUrl)
                vIntent.putExtra("auther", (adapter.videos[position] as StoryItem).category)
                vIntent.putExtra("autherimg", (adapter.videos[position] as StoryItem).author)
                vIntent.putExtra("storytitle", (adapter.videos[position] as StoryItem).title)
                vIntent.putExtra("storydesc", (adapter.videos[position] as StoryItem).subtitle)
                context.startActivity(vIntent)
            }
            8 -> {
                val adapter = target as RecipeListAdapter
                val activity = adapter.activity

                val j = (adapter.list[position] as RecipeItem).name.toString()
                // The stored name goes through formatPageTitle before it is sent as pageTitle.
                val name = formatPageTitle(j)

                val hbRecc2 = activity.getString(R.string.hbrecipes2)
                val id = (adapter.list[position] as RecipeItem).id
                val language = adapter.language
                val url = "https://kitchen.example/$hbRecc2/commoncodes/searchdetails4.php?id=$id&lang=$language"

                val detailIntent = Intent(activity, DetailActivity::class.java)
                detailIntent.putExtra("url", url)
                detailIntent.putExtra("id", (adapter.list[position] as RecipeItem).id)
                detailIntent.putExtra("lang", language)
                detailIntent.putExtra("pageTitle", name)
                activity.startActivity(detailIntent)
            }
            else -> {
                val activity = target as SettingsActivity
                val default_theme = SettingsActivity.DEFAULT_THEME
                // Position here is a settings entry rather than a list index: entry 1 shows the
                // premium dialog and every other value opens PurchaseActivity.
                when (position) {
                    1 -> {
                        val inflater = activity.layoutInflater
                        val alertLayout = inflater.inflate(R.layout.dialogbox_premium_user, null)
                        val purchase = alertLayout.findViewById<View>(R.id.manage_subscription) as TextView

                        val alert = androidx.appcompat.app.AlertDialog.Builder(activity)
                        alert.setCancelable(true)
                        alert.setView(alertLayout)
                        val dialog = alert.create()
                        dialog.show()

                        // The listener is set after show, which still works because the view
                        // belongs to the dialog's layout.
                        purchase.setOnClickListener(SettingsClickListener(10,activity))
                    }
                    else -> {
                        val i = Intent(activity, PurchaseActivity::class.java)
                        activity.startActivity(i)
                    }
                }
            }
        }
    }
}
