/*
 * Shows the shopping list as one row per recipe, each with a title, its own nested ingredient list
 * and an options button. Each bind loads that recipe's ingredients from DatabaseHandler into a
 * RecyclerShoppinglistSubAdapter. The popup's View, Share and Delete items read from the same list
 * entry and the same database. Delete does not update this adapter; it finishes and restarts
 * ShoppinglistActivity so the screen reloads from the database.
 */
package com.dalnetra.cake_recipes

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.view.ContextThemeWrapper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.PopupMenu
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class RecyclerShoppinglistAdapter(
    val activity: Activity,
    val context: Context, val list: ArrayList<ItemShoppinglistTitleData>
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * The handler is built once per adapter and serves both row binding and the popup actions.
     */
    val db = DatabaseHandler(context)
    /**
     * Reassigned on every bind, so it only ever holds the manager of the row bound most recently.
     */
    private lateinit var linearLayoutManager:LinearLayoutManager
    var prefs: SharedPreferences = activity.getSharedPreferences("pref", Context.MODE_PRIVATE)
    /**
     * Read once when the adapter is built, so a language change takes effect only with a new
     * adapter; an unset key yields an empty string in the detail URL.
     */
    var lang: String? = prefs.getString("lang","")
    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ItemShoppinglistHolder).apply {

            val recipename = list[position].recipename
            val recipeid = list[position].id.toString()
            holder.recipetitle.text = recipename

            holder.popupmenu.setOnClickListener {
                // The bind-time position is captured here and later indexes the list inside the
                // popup handlers.
                showOptionsPopup(it,position)
            }

            // A new manager is needed for each nested RecyclerView, because one LayoutManager
            // cannot be attached to more than one RecyclerView at a time.
            linearLayoutManager = LinearLayoutManager(context)
            linearLayoutManager.orientation = RecyclerView.VERTICAL

            holder.ingredientlist.layoutManager = linearLayoutManager
            // The query runs again every time a row is bound, so scrolling rows back into view
            // reloads their ingredients.
            val ingredientlist:ArrayList<ItemShoppinglistIngredientData> = db.getIngredients(recipeid)
            val ingredientlistAdapter = RecyclerShoppinglistSubAdapter(activity, context, ingredientlist)
            holder.ingredientlist.adapter = ingredientlistAdapter

        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Passing false for attachToRoot leaves attaching the row to the RecyclerView.
        return ItemShoppinglistHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_shoppinglist, parent, false))
    }

    class ItemShoppinglistHolder(view: View) : RecyclerView.ViewHolder(view) {

        val recipetitle = view.findViewById(R.id.recipetitle) as TextView
        val popupmenu = view.findViewById(R.id.popupmenu) as ImageView
        val ingredientlist = view.findViewById(R.id.ingredientlist) as RecyclerView
    }

    fun showOptionsPopup(view: View,position: Int) {
        val btn = view.findViewById<View>(R.id.popupmenu)
        val sharedPrefs: SharedPreferences = context.getSharedPreferences("pref", Context.MODE_PRIVATE)
        // Falls back to AppTheme when no theme has been saved.
        val appTheme = sharedPrefs.getInt("theme", R.style.AppTheme)
        val popupStyle = if (appTheme== R.style.DarkTheme) {

            R.style.CustomPopupThemeBlack
        } else {
            R.style.CustomPopupThemeWhite

        }
        val contextthemewrapper = ContextThemeWrapper(context, popupStyle)
        // AppTheme uses the plain context; any other saved theme uses the wrapper, which is black
        // for DarkTheme and white otherwise.
        val popupMenu = if (appTheme== R.style.AppTheme) {
            PopupMenu(context,btn, Gravity.END)
        } else{
            PopupMenu(contextthemewrapper,btn, Gravity.END)
        }

        val inflater = popupMenu.menuInflater
        inflater.inflate(R.menu.shoppinglist_options_menu, popupMenu.menu)

        //implementing click event on popup menu items
        popupMenu.setOnMenuItemClickListener {

            when (it.itemId) {
                R.id.view -> {

                    // ids above 100000 open the recipe detail page, lower ones the user's own recipe
                    var id = list[position].id?.toInt()
                    // The entry with id "1" is the personal list (see Share), which opens no
                    // detail page.
                    if (list[position].id != "1"){
                        // For example, id "100250" opens DetailActivity with the searchdetails4
                        // URL plus lang, while id "42" falls through to the second check.
                        if(id!! > 100000){
                            val url = "https://recipes.example/"+activity.getString(R.string.hbrecipes2) +"/commoncodes/searchdetails4.php?id="+list[position].id+"&lang="+lang
                            val intent = Intent(activity, DetailActivity::class.java)
                            intent.putExtra("url", url)
                            intent.putExtra("id", list[position].id)
                            intent.putExtra("lang", lang)
                            intent.putExtra("pageTitle", list[position].recipename)
                            activity.startActivity(intent)
                            return@setOnMenuItemClickListener false

                        }
                    }


                    if (list[position].id != "1"){
                        if(id!! < 100000){
                            // Unlike the branch above, this URL carries no language parameter, and
                            // the extra "frompage" is set to "home".
                            val url = "https://recipes.example/"+context.getString(R.string.hbrecipes2) +"/commoncodes/myrecipedetail2.php?id="+list[position].id
                            val intent = Intent(activity, MyRecipeDetailActivity::class.java)
                            intent.putExtra("url", url)
                            intent.putExtra("id", list[position].id)
                            intent.putExtra("pageTitle", list[position].recipename)
                            intent.putExtra("frompage", "home")
                            activity.startActivity(intent)
                        }
                    }

                    return@setOnMenuItemClickListener false
                }
                R.id.share->{
                    var shareBody :String = ""
                    var shareSub = ""
                    // Share uses the recipe name as the heading, or the personal-list label for id
                    // "1".
                    if (list[position].id != "1"){
                        shareSub = list[position].recipename.toString()
                    } else{
                        shareSub = context.getString(R.string.personal_shopping_list)
                    }
                    // Body layout: the heading, a separator line, each ingredient followed by a
                    // blank line, then the share message and the store link built from the
                    // packagename string.
                    shareBody = shareSub+"\n"+"_________\n\n"
                    var ingredientsData:ArrayList<ItemShoppinglistIngredientData> = db.getIngredients(list[position].id.toString())
                    for (i in ingredientsData.indices){
                        var ingredient = ingredientsData[i].ingredient
                        shareBody += ingredient+"\n\n"
                    }

                    shareBody += "\n\n"+context.getString(R.string.sharemsg)+"\n"+"https://play.google.com/store/apps/details?id="+context.getString(R.string.packagename)


                    val sharingIntent = Intent(Intent.ACTION_SEND)
                    sharingIntent.type = "text/plain"
                    sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody)
                    // The chooser lets the user pick the receiving app for the plain-text body.
                    context.startActivity(Intent.createChooser(sharingIntent, context.getString(R.string.share_via)))
                    return@setOnMenuItemClickListener false
                }
                R.id.delete ->{
                    // This removes every stored ingredient row for the recipe id, which drops the
                    // recipe from the list after the reload.
                    db.deleteRecipeIngredients(list[position].id.toString())

                    // The activity finishes before the new ShoppinglistActivity starts, so the new
                    // screen reads the updated database rather than stacking a second copy.
                    activity.finish()
                    val intent = Intent(activity, ShoppinglistActivity::class.java)
                    activity.startActivity(intent)
                }
            }
            // Delete and any unmatched item end here; every branch reports the click as not
            // consumed.
            false
        }
        popupMenu.show()
    }


}
