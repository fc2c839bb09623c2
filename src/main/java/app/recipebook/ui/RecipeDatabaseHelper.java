/*
 * Manages the app's local SQLite database "recipebase": favorite recipes, a shopping list, cached
 * server responses keyed by URL, recent searches and a crosstext name table. Each method obtains
 * the writable database itself. Text built into SQL strings has each ' doubled so it stays inside
 * the quoted literal, while ContentValues and ? arguments pass values unchanged. offlinestore has
 * no key, so saveOfflineResponse adds a new row even for a URL already stored; countOfflineEntries
 * shows whether a row exists for updateOfflineResponse to change.
 */
package app.recipebook.ui;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.regex.Pattern;

public final class RecipeDatabaseHelper extends SQLiteOpenHelper {
    public RecipeDatabaseHelper(Context context) {
        // Version 5: a stored database with a lower version makes SQLiteOpenHelper call onUpgrade
        // on first open.
        super(context, "recipebase", null, 5);
    }

    /**
     * Returns one LabelHolder per shopping-list row whose id matches, in the order SQLite returns
     * them, or an empty list when none match. The id is bound as an argument.
     */
    public final ArrayList getIngredients(String id) {
        SQLiteDatabase writableDatabase = getWritableDatabase();
        Cursor cursor = writableDatabase.rawQuery("SELECT sid,ingrediant FROM shoppinglist WHERE id= ?", new String[]{id});
        ArrayList arrayList = new ArrayList();
        // moveToFirst is false on an empty result, so the do-while body is skipped rather than
        // reading a row that does not exist.
        if (cursor.moveToFirst()) {
            do {
                String string = cursor.getString(0);
                Intrinsics.checkNotNullExpressionValue(string, "cursor.getString(0)");
                Integer.parseInt(string);
                String string2 = cursor.getString(1);
                Intrinsics.checkNotNullExpressionValue(string2, "ingredientname");
                arrayList.add(new LabelHolder(string2));
            } while (cursor.moveToNext());
        }
        cursor.close();
        writableDatabase.close();
        return arrayList;
    }

    /**
     * Returns the cached response for an exact URL match. A row must exist, because getString(0)
     * throws when the cursor has no row; with duplicate rows, the first one SQLite returns is
     * used.
     */
    public final String getOfflineResponse(String url) {
        Intrinsics.checkNotNullParameter(url, "url");
        SQLiteDatabase writableDatabase = getWritableDatabase();
        Pattern compile = Pattern.compile("'");
        Intrinsics.checkNotNullExpressionValue(compile, "compile(pattern)");
        // Doubling quotes keeps the value inside the SQL literal; for example, a'b becomes a''b.
        String replaceAll = compile.matcher(url).replaceAll("''");
        Intrinsics.checkNotNullExpressionValue(replaceAll, "nativePattern.matcher(in…).replaceAll(replacement)");
        Cursor cursor = writableDatabase.rawQuery("SELECT response FROM offlinestore WHERE url= '" + replaceAll + "'", null);
        if (cursor != null) {
            cursor.moveToFirst();
        }
        String string = cursor.getString(0);
        cursor.close();
        writableDatabase.close();
        Intrinsics.checkNotNullExpressionValue(string, "response");
        return string;
    }

    public final ArrayList getRecentSearches(String searchText) {
        Pattern compile = Pattern.compile("'");
        Intrinsics.checkNotNullExpressionValue(compile, "compile(pattern)");
        String replaceAll = compile.matcher(searchText).replaceAll("''");
        Intrinsics.checkNotNullExpressionValue(replaceAll, "nativePattern.matcher(in…).replaceAll(replacement)");
        SQLiteDatabase writableDatabase = getWritableDatabase();
        Cursor cursor;
        // Empty text returns the five newest searches by id. Otherwise, up to five searches that
        // start with the text are returned in alphabetical order.
        if (Intrinsics.areEqual(replaceAll, "")) {
            cursor = writableDatabase.rawQuery("SELECT searchtext FROM searches ORDER BY id DESC LIMIT 0,5", null);
        } else {
            // For example, "cho" becomes LIKE 'cho%'. LIMIT 0,5 means offset 0 and at most 5 rows.
            StringBuilder sb = new StringBuilder("SELECT searchtext FROM searches WHERE searchtext LIKE '");
            sb.append(replaceAll);
            sb.append("%' ORDER BY searchtext ASC LIMIT 0,5");
            cursor = writableDatabase.rawQuery(sb.toString(), null);
        }
        ArrayList arrayList = new ArrayList();
        if (cursor.moveToFirst()) {
            do {
                String string = cursor.getString(0);
                Intrinsics.checkNotNullExpressionValue(string, "searchtxt");
                arrayList.add(new NameHolder(string));
            } while (cursor.moveToNext());
        }
        cursor.close();
        writableDatabase.close();
        return arrayList;
    }

    /**
     * Counts shopping-list rows for this recipe id whose ingredient text matches exactly. The id
     * is bound as an argument, while the ingredient is inlined after its quotes are doubled.
     */
    public final int countIngredient(String id, String ingredient) {
        Intrinsics.checkNotNullParameter(id, "id");
        SQLiteDatabase writableDatabase = getWritableDatabase();
        Pattern compile = Pattern.compile("'");
        Intrinsics.checkNotNullExpressionValue(compile, "compile(pattern)");
        String replaceAll = compile.matcher(ingredient).replaceAll("''");
        Intrinsics.checkNotNullExpressionValue(replaceAll, "nativePattern.matcher(in…).replaceAll(replacement)");
        Cursor cursor = writableDatabase.rawQuery("SELECT COUNT (*) FROM shoppinglist WHERE id= ? AND ingrediant= '" + replaceAll + "'", new String[]{id});
        cursor.moveToFirst();
        int i = cursor.getInt(0);
        cursor.close();
        return i;
    }

    /**
     * Returns how many cached rows have exactly this URL; 0 means getOfflineResponse has nothing
     * to read.
     */
    public final int countOfflineEntries(String url) {
        Intrinsics.checkNotNullParameter(url, "url");
        SQLiteDatabase writableDatabase = getWritableDatabase();
        Pattern compile = Pattern.compile("'");
        Intrinsics.checkNotNullExpressionValue(compile, "compile(pattern)");
        String replaceAll = compile.matcher(url).replaceAll("''");
        Intrinsics.checkNotNullExpressionValue(replaceAll, "nativePattern.matcher(in…).replaceAll(replacement)");
        Cursor cursor = writableDatabase.rawQuery("SELECT COUNT (*) FROM offlinestore WHERE url= '" + replaceAll + "'", null);
        cursor.moveToFirst();
        int i = cursor.getInt(0);
        cursor.close();
        return i;
    }

    public final void updateOfflineResponse(String url, String response) {
        Intrinsics.checkNotNullParameter(url, "url");
        SQLiteDatabase writableDatabase = getWritableDatabase();
        Pattern compile = Pattern.compile("'");
        Intrinsics.checkNotNullExpressionValue(compile, "compile(pattern)");
        String replaceAll = compile.matcher(url).replaceAll("''");
        Intrinsics.checkNotNullExpressionValue(replaceAll, "nativePattern.matcher(in…).replaceAll(replacement)");
        ContentValues contentValues = new ContentValues();
        contentValues.put("response", response);
        // The url is bound as an argument, so it is passed as stored, without ' doubled.
        writableDatabase.update("offlinestore", contentValues, "url = ?", new String[]{url});
        writableDatabase.close();
    }

    /**
     * The recipe table has no key, so calling this twice with one id stores two rows. The column
     * names, including ingrediants and calory, must match onCreate exactly.
     */
    public final void insertRecipe(int id, String str, String imageurl, String duration, String ingredients, String directions, String servings, String calories, String nutritionalfacts) {
        Intrinsics.checkNotNullParameter(ingredients, "ingredient");
        Intrinsics.checkNotNullParameter(directions, "directions");
        SQLiteDatabase writableDatabase = getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("id", Integer.valueOf(id));
        contentValues.put("name", str);
        contentValues.put("imageurl", imageurl);
        contentValues.put("duration", duration);
        contentValues.put("ingrediants", ingredients);
        contentValues.put("directions", directions);
        contentValues.put("servings", servings);
        contentValues.put("calory", calories);
        contentValues.put("nutfacts", nutritionalfacts);
        writableDatabase.insert("recipe", null, contentValues);
        writableDatabase.close();
    }

    /**
     * sid is left out, so SQLite assigns it as the INTEGER PRIMARY KEY. id is stored as text,
     * matching the TEXT column that getIngredients and countIngredient filter on.
     */
    public final void addShoppingItem(String id, String recipename, String ingredient) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(recipename, "recipename");
        Intrinsics.checkNotNullParameter(ingredient, "ingredient");
        SQLiteDatabase writableDatabase = getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("id", id);
        contentValues.put("name", recipename);
        contentValues.put("ingrediant", ingredient);
        writableDatabase.insert("shoppinglist", null, contentValues);
        writableDatabase.close();
    }

    /**
     * Always inserts a new row, even when the URL is already cached.
     */
    public final void saveOfflineResponse(String url, String response) {
        Intrinsics.checkNotNullParameter(url, "url");
        SQLiteDatabase writableDatabase = getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("url", url);
        contentValues.put("response", response);
        writableDatabase.insert("offlinestore", null, contentValues);
        writableDatabase.close();
    }

    /**
     * Counts crosstext rows whose name equals the text exactly, after doubling any quotes.
     */
    public final int countCrossText(String str) {
        SQLiteDatabase writableDatabase = getWritableDatabase();
        Pattern compile = Pattern.compile("'");
        Intrinsics.checkNotNullExpressionValue(compile, "compile(pattern)");
        String replaceAll = compile.matcher(str).replaceAll("''");
        Intrinsics.checkNotNullExpressionValue(replaceAll, "nativePattern.matcher(in…).replaceAll(replacement)");
        Cursor cursor = writableDatabase.rawQuery("SELECT COUNT (*) FROM crosstext WHERE name = '" + replaceAll + "'", null);
        cursor.moveToFirst();
        int i = cursor.getInt(0);
        cursor.close();
        return i;
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        Intrinsics.checkNotNullParameter(db, "db");
        db.execSQL("CREATE TABLE IF NOT EXISTS recipe(id INTEGER,name TEXT,imageurl TEXT,duration TEXT,ingrediants TEXT,directions TEXT,servings TEXT,calory TEXT,nutfacts TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS shoppinglist(sid INTEGER PRIMARY KEY,id TEXT,name TEXT,ingrediant TEXT )");
        db.execSQL("CREATE TABLE IF NOT EXISTS offlinestore(url TEXT,response TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS kitchenstories(id INTEGER PRIMARY KEY,storyurl TEXT,storyimgurl TEXT,auther TEXT,autherimg TEXT,storytitle TEXT,storydesc TEXT )");
        db.execSQL("CREATE TABLE IF NOT EXISTS searches(id INTEGER PRIMARY KEY,searchtext TEXT UNIQUE)");
        db.execSQL("CREATE TABLE IF NOT EXISTS crosstext(id INTEGER PRIMARY KEY,name TEXT)");
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Intrinsics.checkNotNullParameter(db, "db");
        onCreate(db);
    }

    /**
     * Removes every recipe row with this id; the id is bound as an argument.
     */
    public final void deleteRecipe(int id) {
        SQLiteDatabase writableDatabase = getWritableDatabase();
        writableDatabase.delete("recipe", "id = ?", new String[]{String.valueOf(id)});
        writableDatabase.close();
    }

    public final int countRecipe(int id) {
        SQLiteDatabase writableDatabase = getWritableDatabase();
        // The id is an int, so it is concatenated without quoting. COUNT always returns one row,
        // so moveToFirst succeeds and the result is 0 or more.
        Cursor cursor = writableDatabase.rawQuery("SELECT COUNT (*) FROM recipe WHERE id = " + id, null);
        cursor.moveToFirst();
        int i = cursor.getInt(0);
        cursor.close();
        return i;
    }
}
