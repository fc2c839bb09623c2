/*
 * Keeps the app's local data in one SQLite database of six tables: saved recipes, per-recipe
 * ingredient lists, stored responses keyed by URL, story bookmarks, past search texts and a table
 * of plain text entries. Each public method gets the database through writableDatabase, runs one
 * query or change, and most of them close it again afterwards. Most tables enforce no unique key,
 * so the count methods are how a caller learns whether a row already exists before it adds,
 * updates or deletes one. Reads that return a single row assume that such a row exists.
 */
package com.dalnetra.cake_recipes

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import app.recipebook.ui.FavoriteRecipe
import app.recipebook.ui.KeyValue
import app.recipebook.ui.LabelHolder
import app.recipebook.ui.NameHolder
import app.recipebook.ui.StoryItem

/**
 * SQLiteOpenHelper opens the DATABASE_NAME file on the first writableDatabase call and compares
 * its stored version with DATABASE_VERSION. It calls onCreate for a new file and onUpgrade for an
 * older one; the null factory selects the default cursor.
 */
class DatabaseHandler(context: Context) : SQLiteOpenHelper(context, DATABASE_NAME, null, DATABASE_VERSION) {

    /**
     * Every statement uses CREATE TABLE IF NOT EXISTS, so on a database that already has some of
     * these tables, only the missing ones are added; existing tables keep their columns and rows.
     */
    override fun onCreate(db: SQLiteDatabase) {
        // recipe has no primary key or unique constraint, so the same id can be stored more than
        // once. This column order is the index order that getAllFavoriteRecipes and
        // getFavoriteRecipe read back, from 0 for id to 8 for nutfacts.
        val CREATE_REC_TABLE = ("CREATE TABLE IF NOT EXISTS " + TABLE_Recipe + "("
                + KEY_ID + " INTEGER," + KEY_NAME + " TEXT," + KEY_IMG + " TEXT," + KEY_DUR + " TEXT,"
                + KEY_ING + " TEXT," + KEY_DIR + " TEXT," + KEY_SER + " TEXT,"
                + KEY_CAL + " TEXT," + KEY_NUT + " TEXT" + ")")
        db.execSQL(CREATE_REC_TABLE)

        // sid is INTEGER PRIMARY KEY, so SQLite fills it from the rowid on insert; id holds the
        // recipe id as text and ties each ingredient row to its recipe.
        val CREATE_ING_TABLE = ("CREATE TABLE IF NOT EXISTS " + TABLE_Shoppinglist + "("
                + KEY_SID2 + " INTEGER PRIMARY KEY," + KEY_ID2 + " TEXT,"
                + KEY_NAME2 + " TEXT," + KEY_ING2 + " TEXT " + ")")
        db.execSQL(CREATE_ING_TABLE)

        // offlinestore has no key, so rows with the same url accumulate unless
        // responseCountOfflinestore is checked before adding.
        val CREATE_OFFLINE_TABLE = ("CREATE TABLE IF NOT EXISTS " + TABLE_Offlinestore + "("
                + KEY_URL3 + " TEXT," + KEY_RESPONSE3 + " TEXT" + ")")
        db.execSQL(CREATE_OFFLINE_TABLE)

        val CREATE_KITCHEN_TABLE = ("CREATE TABLE IF NOT EXISTS " + TABLE_Kitchenstories + "("
                + KEY_ID4 + " INTEGER PRIMARY KEY," + KEY_STORYURL4 + " TEXT," + KEY_STORYIMGURL4 + " TEXT," + KEY_AUTHER4 + " TEXT,"
                + KEY_AUTHERIMG4 + " TEXT," + KEY_STORYTITLE4 + " TEXT," + KEY_STORYDESC4 + " TEXT " + ")")
        db.execSQL(CREATE_KITCHEN_TABLE)

        // The UNIQUE constraint on searchtext allows at most one row per text.
        val CREATE_SEARCHES_TABLE = ("CREATE TABLE IF NOT EXISTS " + TABLE_Searches + "("
                + KEY_ID5 + " INTEGER PRIMARY KEY," + KEY_SEARCHES5 + " TEXT UNIQUE" + ")")
        db.execSQL(CREATE_SEARCHES_TABLE)

        val CREATE_CROSSTEXT_TABLE = ("CREATE TABLE IF NOT EXISTS " + TABLE_Crosstext + "("
                + KEY_ID6 + " INTEGER PRIMARY KEY," + KEY_NAME6 + " TEXT" + ")")
        db.execSQL(CREATE_CROSSTEXT_TABLE)
    }

    /**
     * Because onCreate only creates tables that are missing, a version bump adds new tables, while
     * a changed column definition never reaches a table that already exists.
     */
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        // Create tables again
        onCreate(db)
    }
    //Favorites
    fun getFavoriteCount(id: Int): Int {
        val db = this.writableDatabase
        // id is an Int, so only digits are spliced into the SQL; the literal column name id equals
        // KEY_ID. The result can exceed 1 because ids are not unique, and 0 means the recipe is
        // not saved.
        val countQuery = "SELECT COUNT (*) FROM " + TABLE_Recipe + " WHERE id = $id"
        val cursor = db.rawQuery(countQuery, null)
        // COUNT(*) always yields exactly one row, so moveToFirst succeeds and column 0 holds the
        // count even when the table is empty.
        cursor.moveToFirst()
        val icount = cursor.getInt(0)
        cursor.close()
        return icount
    }

    fun getAllFavoritesCount(): Int {
        val db = this.writableDatabase
        // Counts every saved row, duplicates included.
        val countQuery = "SELECT COUNT (*) FROM $TABLE_Recipe"
        val cursor = db.rawQuery(countQuery, null)
        cursor.moveToFirst()
        val icount = cursor.getInt(0)
        cursor.close()
        return icount
    }

    /**
     * All CRUD(Create, Read, Update, Delete) Operations
     */
    //Favorite
    fun addFavoriteRecipe(id: Int, recipename: String, imageurl: String, duration: String, ingredient: String,
                          directions: String, servings: String, calory: String, nutriinfo: String) {
        val db = this.writableDatabase

        val values = ContentValues()
        values.put(KEY_ID, id)
        values.put(KEY_NAME, recipename)
        values.put(KEY_IMG, imageurl)
        values.put(KEY_DUR, duration)
        values.put(KEY_ING, ingredient)
        values.put(KEY_DIR, directions)
        values.put(KEY_SER, servings)
        values.put(KEY_CAL, calory)
        values.put(KEY_NUT, nutriinfo)

        // Inserts without looking for an existing row with this id; getFavoriteCount is how a
        // caller checks first.
        db.insert(TABLE_Recipe, null, values)
        db.close()
    }

    fun getAllFavoriteRecipes(): ArrayList<FavoriteRecipe> {
        val db = this.writableDatabase

        // rowid grows with each insert, so descending order lists the most recently saved recipes
        // first.
        val selectQuery = "SELECT * FROM $TABLE_Recipe ORDER BY rowid DESC"
        val cursor = db.rawQuery(selectQuery, null)

        val favRecipeList = ArrayList<FavoriteRecipe>()

        // moveToFirst returns false on an empty table, which skips the loop and returns an empty
        // list.
        if (cursor.moveToFirst()) {
            do {
                // id was stored from an Int, so its text parses back; indices 0 to 8 follow the
                // column order of the recipe CREATE statement.
                val id = Integer.parseInt(cursor.getString(0))
                val recipename = cursor.getString(1)
                val imageurl = cursor.getString(2)
                val duration = cursor.getString(3)
                val ingredient = cursor.getString(4)
                val directions = cursor.getString(5)
                val servings = cursor.getString(6)
                val calory = cursor.getString(7)
                val nutriinfo = cursor.getString(8)

                favRecipeList.add(FavoriteRecipe(id, recipename, imageurl, duration, ingredient, directions, servings, calory, nutriinfo))
            } while (cursor.moveToNext())
        }
        cursor.close()
        db.close()
        return favRecipeList
    }

    /**
     * Deletes every row with this id, so duplicates from repeated addFavoriteRecipe calls are
     * removed together.
     */
    fun deleteFavoriteRecipe(id: Int) {
        val db = this.writableDatabase
        db.delete(TABLE_Recipe, "$KEY_ID = ?", arrayOf(id.toString()))
        db.close()
    }

    fun getFavoriteRecipe(id: Int): FavoriteRecipe {
        val db = this.writableDatabase
        val selectQuery = "SELECT * FROM " + TABLE_Recipe + " WHERE " + KEY_ID + " = " + id
        val cursor = db.rawQuery(selectQuery, null)
        // Precondition: a row with this id must exist; with none, moveToFirst returns false and
        // the first getString throws. If several rows share the id, only the first one the cursor
        // yields is returned.
        cursor.moveToFirst()
        val recipeId = Integer.parseInt(cursor.getString(0))
        val recipename = cursor.getString(1)
        val imageurl = cursor.getString(2)
        val duration = cursor.getString(3)
        val ingredient = cursor.getString(4)
        val directions = cursor.getString(5)
        val servings = cursor.getString(6)
        val calory = cursor.getString(7)
        val nutriinfo = cursor.getString(8)
        val rdata = FavoriteRecipe(recipeId, recipename, imageurl, duration, ingredient, directions, servings, calory, nutriinfo)
        cursor.close()
        db.close()
        return rdata
    }

    /**
     * All CRUD(Create, Read, Update, Delete) Operations
     */
    //Ingredients
    fun addIngredient(id: String, recipename: String, ingredient: String) {
        val db = this.writableDatabase

        val values = ContentValues()
        values.put(KEY_ID2, id)
        values.put(KEY_NAME2, recipename)
        values.put(KEY_ING2, ingredient)

        // Nothing stops the same id and ingredient pair from being inserted twice; ingredientCount
        // reports how many such rows exist.
        db.insert(TABLE_Shoppinglist, null, values)
        db.close()
    }

    fun ingredientCount(id: String, ingredient: String): Int {
        val db = this.writableDatabase
        // The literal column id matches KEY_ID2; both arguments bind as text, so a row counts only
        // when both id and ingredient text match exactly.
        val countQuery = "SELECT COUNT (*) FROM " + TABLE_Shoppinglist + " WHERE id= ?" + " AND " +
                KEY_ING2 + "= ?"
        val cursor = db.rawQuery(countQuery, arrayOf(id, ingredient))
        cursor.moveToFirst()
        val icount = cursor.getInt(0)
        cursor.close()
        return icount
    }

    fun deleteIngredientwithidandingname(id: String, ingredient: String) {
        val db = this.writableDatabase

        // Removes one ingredient from one recipe's list, including any duplicate rows of it.
        db.delete(TABLE_Shoppinglist, "$KEY_ID2 = ? AND $KEY_ING2 = ?",
                arrayOf(id, ingredient))
        db.close()
    }

    fun deleteIngredientwithingname(ingredient: String) {
        val db = this.writableDatabase

        // Matches on ingredient text alone, so the ingredient leaves the lists of every recipe
        // that has it.
        db.delete(TABLE_Shoppinglist, "$KEY_ING2 = ?",
                arrayOf(ingredient))
        db.close()
    }

    fun getIngredientTitles(): ArrayList<KeyValue> {
        val db = this.writableDatabase

        // DISTINCT folds the many ingredient rows of a list into one entry per id and name pair;
        // for example, three ingredient rows for id 12 with one recipe name yield a single
        // KeyValue.
        val selectQuery = "SELECT DISTINCT " + KEY_ID2 + "," + KEY_NAME2 + " FROM $TABLE_Shoppinglist ORDER BY sid DESC"
        val cursor = db.rawQuery(selectQuery, null)

        val ingTitleList = ArrayList<KeyValue>()

        if (cursor.moveToFirst()) {
            do {
                val id = cursor.getString(0)
                val title = cursor.getString(1)
                ingTitleList.add(KeyValue(id, title))
            } while (cursor.moveToNext())
        }
        cursor.close()
        db.close()
        return ingTitleList
    }

    fun getIngredients(id: String): ArrayList<LabelHolder> {
        val db = this.writableDatabase
        // There is no ORDER BY, so ingredients come back in the order SQLite scans them.
        val selectQuery = "SELECT $KEY_SID2,$KEY_ING2 FROM $TABLE_Shoppinglist WHERE $KEY_ID2= ?"
        val cursor = db.rawQuery(selectQuery, arrayOf(id))

        val ingIngredienrList = ArrayList<LabelHolder>()
        if (cursor.moveToFirst()) {
            do {
                val sid = Integer.parseInt(cursor.getString(0))
                val ingredientname = cursor.getString(1)
                ingIngredienrList.add(LabelHolder(ingredientname))
            } while (cursor.moveToNext())
        }
        cursor.close()
        db.close()
        return ingIngredienrList
    }

    fun deleteRecipeIngredients(id: String) {
        val db = this.writableDatabase
        // Clears a recipe's whole ingredient list in one delete.
        db.delete(TABLE_Shoppinglist, "$KEY_ID2 = ?", arrayOf(id))
        db.close()
    }
    /**
     * All CRUD(Create, Read, Update, Delete) Operations
     */
    //Searches
    fun addSearch(search: String) {
        val db = this.writableDatabase
        val values = ContentValues()
        values.put(KEY_SEARCHES5, search)

        // For text that is already stored, the UNIQUE constraint makes the insert fail;
        // SQLiteDatabase.insert reports this by returning -1 instead of throwing, so the table
        // keeps one row per text.
        db.insert(TABLE_Searches, null, values)
        db.close()
    }

    fun getSearchCount(search: String): Int {
        val db = this.writableDatabase
        // Because searchtext is UNIQUE, this count is only ever 0 or 1.
        val countQuery = "SELECT COUNT (*) FROM " + TABLE_Searches + " WHERE " + KEY_SEARCHES5 + " = ?"
        val cursor = db.rawQuery(countQuery, arrayOf(search))
        cursor.moveToFirst()
        val icount = cursor.getInt(0)
        cursor.close()
        return icount
    }

    fun getSearchqueries(searchtext: String): ArrayList<NameHolder> {
        val db = this.writableDatabase
        // With no typed text, this returns the five most recently added searches, newest first by
        // id; LIMIT 0,5 skips none and takes at most five.
        var selectQuery = "SELECT $KEY_SEARCHES5 FROM $TABLE_Searches ORDER BY $KEY_ID5 DESC LIMIT 0,5"
        var selectArgs: Array<String>? = null
        // Typed text switches to an alphabetical prefix match. For ch, the pattern is ch%, which
        // matches chocolate cake and Cheesecake but not rich cake, because SQLite LIKE ignores
        // ASCII case by default; a typed % or _ acts as a wildcard.
        if (searchtext != "") {
            selectQuery = "SELECT $KEY_SEARCHES5 FROM $TABLE_Searches " +
                    "WHERE $KEY_SEARCHES5 LIKE ? ORDER BY $KEY_SEARCHES5 ASC LIMIT 0,5"
            selectArgs = arrayOf("$searchtext%")
        }
        // selectArgs stays null for the default query, which has no placeholders.
        val cursor = db.rawQuery(selectQuery, selectArgs)

        val searchitemList = ArrayList<NameHolder>()
        if (cursor.moveToFirst()) {
            do {
                val searchtxt = cursor.getString(0)

                searchitemList.add(NameHolder(searchtxt))
            } while (cursor.moveToNext())
        }
        cursor.close()
        db.close()
        return searchitemList
    }
    /**
     * All CRUD(Create, Read, Update, Delete) Operations
     */
    //KitchenVideos
    fun addVideoBookmark(storyurl: String, storyimgurl: String, auther: String,
                         autherimg: String, storytitle: String, storydesc: String) {
        val db = this.writableDatabase

        val values = ContentValues()
        values.put(KEY_STORYURL4, storyurl)
        values.put(KEY_STORYIMGURL4, storyimgurl)
        values.put(KEY_AUTHER4, auther)
        values.put(KEY_AUTHERIMG4, autherimg)
        values.put(KEY_STORYTITLE4, storytitle)
        values.put(KEY_STORYDESC4, storydesc)

        // storyurl is not unique; getVideoBookmarksCount tells whether a story is already
        // bookmarked, and id is assigned on insert.
        db.insert(TABLE_Kitchenstories, null, values)
        db.close()
    }

    fun getVideoBookmarksCount(storyurl: String): Int {
        val db = this.writableDatabase
        val countQuery = "SELECT COUNT (*) FROM $TABLE_Kitchenstories WHERE $KEY_STORYURL4 = ?"
        val cursor = db.rawQuery(countQuery, arrayOf(storyurl))
        cursor.moveToFirst()
        val icount = cursor.getInt(0)
        cursor.close()
        return icount
    }

    fun deleteVideoBookmark(storyurl: String) {
        val db = this.writableDatabase
        // Deletes every bookmark with this url, duplicates included.
        db.delete(TABLE_Kitchenstories, "$KEY_STORYURL4 = ?", arrayOf(storyurl))
        db.close()
    }

    fun getAllVideoBookmarks(): ArrayList<StoryItem> {
        val db = this.writableDatabase

        // The select lists columns in the order the StoryItem constructor takes them, which
        // differs from the insert order. Keep the indices below in step with this list.
        val selectQuery = "SELECT $KEY_STORYURL4,$KEY_STORYIMGURL4,$KEY_STORYTITLE4," +
                "$KEY_STORYDESC4,$KEY_AUTHER4,$KEY_AUTHERIMG4 FROM $TABLE_Kitchenstories ORDER BY $KEY_ID4 DESC"
        // id is assigned on insert, so sorting it descending lists the newest bookmarks first.
        val cursor = db.rawQuery(selectQuery, null)

        val kitVideoList = ArrayList<StoryItem>()

        if (cursor.moveToFirst()) {
            do {
                val storyurl = cursor.getString(0)
                val storyimgurl = cursor.getString(1)
                val storytitle = cursor.getString(2)
                val storydesc = cursor.getString(3)
                val auther = cursor.getString(4)
                val autherimg = cursor.getString(5)

                kitVideoList.add(StoryItem(storyurl, storyimgurl, storytitle, storydesc, auther, autherimg))
            } while (cursor.moveToNext())
        }
        cursor.close()
        db.close()
        return kitVideoList
    }
    /**
     * All CRUD(Create, Read, Update, Delete) Operations
     */
    //Offline
    fun addOfflinestore(url: String, response: String) {
        val db = this.writableDatabase
        val values = ContentValues()
        values.put(KEY_URL3, url)
        values.put(KEY_RESPONSE3, response)

        // Adds a new row even if the url is already present; responseCountOfflinestore together
        // with updateResponseOfflinestore lets a caller replace the stored response instead.
        db.insert(TABLE_Offlinestore, null, values)
        db.close()
    }

    fun responseCountOfflinestore(url: String): Int {
        val db = this.writableDatabase
        val countQuery = "SELECT COUNT (*) FROM " + TABLE_Offlinestore + " WHERE " + KEY_URL3 + "= ?"
        val cursor = db.rawQuery(countQuery, arrayOf(url))
        cursor.moveToFirst()
        val icount = cursor.getInt(0)
        cursor.close()
        return icount
    }

    fun updateResponseOfflinestore(url: String, response: String) {
        val db = this.writableDatabase
        val values = ContentValues()
        values.put(KEY_RESPONSE3, response)

        // Rewrites the response of every row with this url and does nothing if none match.
        db.update(TABLE_Offlinestore, values, "$KEY_URL3 = ?", arrayOf(url))
        db.close()
    }

    fun getResponseOfflinestore(url: String): String {
        val db = this.writableDatabase
        val countQuery = "SELECT $KEY_RESPONSE3 FROM $TABLE_Offlinestore WHERE $KEY_URL3= ?"
        val cursor = db.rawQuery(countQuery, arrayOf(url))
        // Precondition: a row for the url must exist, or getString on the empty cursor throws;
        // with several rows, the first one the cursor yields is returned.
        cursor?.moveToFirst()
        val response = cursor.getString(0)
        cursor.close()
        db.close()
        return response
    }

    fun deleteResponseOfflinestore(url: String) {
        val db = this.writableDatabase
        db.delete(TABLE_Offlinestore, "$KEY_URL3 = ?", arrayOf(url))

        db.close()
    }

    fun droptables() {
        val db = this.writableDatabase
        // Empties all six tables but keeps their definitions, so later inserts work without
        // onCreate. The table names are written out rather than taken from the TABLE_ constants,
        // so a renamed table must be changed in both places.
        db.execSQL("DELETE FROM recipe")
        db.execSQL("DELETE FROM shoppinglist")
        db.execSQL("DELETE FROM offlinestore")
        db.execSQL("DELETE FROM kitchenstories")
        db.execSQL("DELETE FROM searches")
        db.execSQL("DELETE FROM crosstext")
        db.close()
    }
    /**
     * All CRUD(Create, Read, Update, Delete) Operations
     */
    //Crosstext
    fun addCrosstext(text: String) {
        val db = this.writableDatabase
        val values = ContentValues()
        values.put(KEY_NAME6, text)

        // name has no unique constraint, so repeated calls store the same text more than once;
        // countCrosstext tells whether it is present.
        db.insert(TABLE_Crosstext, null, values)
        db.close()
    }

    fun countCrosstext(text: String): Int {
        val db = this.writableDatabase
        val countQuery = "SELECT COUNT (*) FROM " + TABLE_Crosstext + " WHERE " + KEY_NAME6 + " = ?"
        val cursor = db.rawQuery(countQuery, arrayOf(text))
        cursor.moveToFirst()
        val icount = cursor.getInt(0)
        cursor.close()
        return icount
    }

    fun deleteCrosstext(text: String) {
        val db = this.writableDatabase
        // Removes every row whose text matches exactly.
        db.delete(TABLE_Crosstext, "$KEY_NAME6 = ?", arrayOf(text))
        db.close()
    }

    companion object {

        /**
         * Raising this makes SQLiteOpenHelper call onUpgrade on databases stored with a lower
         * version, and onUpgrade just reruns onCreate.
         */
        private const val DATABASE_VERSION = 5

        // Database Name
        private const val DATABASE_NAME = "recipebase"

        // Table Name
        private const val TABLE_Searches = "searches"
        private const val TABLE_Recipe = "recipe"
        private const val TABLE_Shoppinglist = "shoppinglist"
        private const val TABLE_Offlinestore = "offlinestore"
        private const val TABLE_Kitchenstories = "kitchenstories"
        private const val TABLE_Crosstext = "crosstext"

        // Table Columns names
        // Region searches
        private const val KEY_ID5 = "id"
        /**
         * Carries the UNIQUE constraint that makes addSearch keep one row per text.
         */
        private const val KEY_SEARCHES5 = "searchtext"
        // Region recipe
        private const val KEY_ID = "id"
        private const val KEY_NAME = "name"
        private const val KEY_IMG = "imageurl"
        private const val KEY_DUR = "duration"
        private const val KEY_ING = "ingrediants"
        private const val KEY_DIR = "directions"
        private const val KEY_SER = "servings"
        private const val KEY_CAL = "calory"
        private const val KEY_NUT = "nutfacts"
        // Region shoppinglist
        private const val KEY_SID2 = "sid"
        /**
         * Several tables reuse the column names id and name, so each group of constants belongs to
         * one table and the digit suffix keeps them apart.
         */
        private const val KEY_ID2 = "id"
        private const val KEY_NAME2 = "name"
        private const val KEY_ING2 = "ingrediant"
        // Region offlinestore
        private const val KEY_URL3 = "url"
        private const val KEY_RESPONSE3 = "response"
        // Region kitchenstories
        private const val KEY_ID4 = "id"
        private const val KEY_STORYURL4 = "storyurl"
        private const val KEY_STORYIMGURL4 = "storyimgurl"
        private const val KEY_AUTHER4 = "auther"
        private const val KEY_AUTHERIMG4 = "autherimg"
        private const val KEY_STORYTITLE4 = "storytitle"
        private const val KEY_STORYDESC4 = "storydesc"
        // Region crosstext
        private const val KEY_ID6 = "id"
        private const val KEY_NAME6 = "name"
    }
}
