package menu;

import app.recipebook.ui.KeyValue;
import app.recipebook.ui.LabelHolder;
import app.recipebook.ui.ListRecyclerAdapter;
import app.recipebook.ui.RecipeDatabaseHelper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;

import com.dalnetra.cake_recipes.DetailActivity;
import com.dalnetra.cake_recipes.MyRecipeDetailActivity;
import com.dalnetra.cake_recipes.R;
import com.dalnetra.cake_recipes.ShoppinglistActivity;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

/**
 * Popup menu of one shopping list row: view the recipe the list belongs to, share the list as
 * text, or delete the list.
 */
public final class ListMenuItemListener implements PopupMenu.OnMenuItemClickListener {
    public final ListRecyclerAdapter owner;
    public final int position;

    public ListMenuItemListener(ListRecyclerAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        ListRecyclerAdapter listRecyclerAdapter = this.owner;
        Intrinsics.checkNotNullParameter(listRecyclerAdapter, "this$0");
        int itemId = menuItem.getItemId();
        int position = this.position;
        Context context = listRecyclerAdapter.context;
        Activity activity = listRecyclerAdapter.activity;
        ArrayList<KeyValue> items = listRecyclerAdapter.items;
        if (itemId == R.id.view) {
            String recipeId = items.get(position).key;
            Integer numericId;
            if (recipeId != null) {
                // A non-numeric id throws NumberFormatException here, before any
                // branch runs.
                numericId = Integer.parseInt(recipeId);
            } else {
                numericId = null;
            }
            // The entry with id "1" is the personal shopping list; it opens no detail
            // page, and checking it before unboxing keeps numericId from being used on
            // it.
            if (!Intrinsics.areEqual(items.get(position).key, "1")) {
                Intrinsics.checkNotNull(numericId);
                // Ids above 100000 open the searched-recipe page with a language;
                // smaller ids open the user's own recipe page. An id of exactly 100000
                // opens neither.
                if (numericId.intValue() > 100000) {
                    String folder = activity.getString(R.string.hbrecipes2);
                    String id = items.get(position).key;
                    String language = listRecyclerAdapter.prefValue;
                    String url = "https://dishes.example/" + folder
                            + "/commoncodes/searchdetails4.php?id=" + id + "&lang=" + language;
                    Intent intent = new Intent(activity, DetailActivity.class);
                    intent.putExtra("url", url);
                    intent.putExtra("id", items.get(position).key);
                    intent.putExtra("lang", language);
                    intent.putExtra("pageTitle", items.get(position).value);
                    activity.startActivity(intent);
                    return false;
                }
            }
            if (!Intrinsics.areEqual(items.get(position).key, "1")) {
                Intrinsics.checkNotNull(numericId);
                if (numericId.intValue() < 100000) {
                    String url = "https://dishes.example/" + context.getString(R.string.hbrecipes2)
                            + "/commoncodes/myrecipedetail2.php?id=" + items.get(position).key;
                    Intent intent = new Intent(activity, MyRecipeDetailActivity.class);
                    intent.putExtra("url", url);
                    intent.putExtra("id", items.get(position).key);
                    intent.putExtra("pageTitle", items.get(position).value);
                    intent.putExtra("frompage", "home");
                    activity.startActivity(intent);
                }
            }
        } else {
            Object dbHelper = listRecyclerAdapter.dataSource;
            if (itemId == R.id.share) {
                String title;
                // The personal list has no stored title, so a localized name stands in
                // for it in the shared text.
                if (Intrinsics.areEqual(items.get(position).key, "1")) {
                    title = context.getString(R.string.personal_shopping_list);
                    Intrinsics.checkNotNullExpressionValue(title, "context.getString(R.string.personal_shopping_list)");
                } else {
                    title = String.valueOf(items.get(position).value);
                }
                String text = title.concat("\n_________\n\n");
                ArrayList shoppingItems = ((RecipeDatabaseHelper) dbHelper).getIngredients(String.valueOf(items.get(position).key));
                int size = shoppingItems.size();
                // Each shopping item is followed by a blank line, e.g. two items give
                // "Title\n_________\n\nA\n\nB\n\n" before the share message.
                for (int i = 0; i < size; i++) {
                    text = new StringBuilder(text).append(((LabelHolder) shoppingItems.get(i)).value).append("\n\n").toString();
                }
                String message = new StringBuilder(text).append("\n\n").append(context.getString(R.string.sharemsg))
                        .append("\nhttps://play.google.com/store/apps/details?id=")
                        .append(context.getString(R.string.packagename)).toString();
                Intent intent = new Intent("android.intent.action.SEND");
                intent.setType("text/plain");
                intent.putExtra("android.intent.extra.TEXT", message);
                context.startActivity(Intent.createChooser(intent, context.getString(R.string.share_via)));
            } else if (itemId == R.id.delete) {
                SQLiteOpenHelper openHelper = (RecipeDatabaseHelper) dbHelper;
                String[] whereArgs = {String.valueOf(items.get(position).key)};
                SQLiteDatabase writableDatabase = openHelper.getWritableDatabase();
                // Deletes every shopping-list row of this list id; the activity is
                // then restarted so the list is rebuilt without it.
                writableDatabase.delete("shoppinglist", "id = ?", whereArgs);
                writableDatabase.close();
                activity.finish();
                activity.startActivity(new Intent(activity, ShoppinglistActivity.class));
            }
        }
        // Menu items in this role never report themselves as consumed.
        return false;
    }
}
