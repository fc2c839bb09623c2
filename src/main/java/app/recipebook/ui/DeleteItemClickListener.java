/*
 * Runs the positive action of a delete confirmation for one shopping-list entry. kind 0 removes
 * every shopping-list row whose ingrediant column equals the text, then reloads the list by
 * restarting ShoppinglistActivity. Any other kind removes only the entry's crosstext rows by name
 * and asks the adapter to rebind its rows.
 */
package app.recipebook.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dalnetra.cake_recipes.ShoppinglistActivity;

import java.util.regex.Pattern;

import kotlin.jvm.internal.Intrinsics;

public final class DeleteItemClickListener implements DialogInterface.OnClickListener {
    public final ShoppingListAdapter host;
    public final String ingredient;
    public final int kind;

    public DeleteItemClickListener(ShoppingListAdapter _host, String _ingredient, int _kind) {
        this.kind = _kind;
        this.host = _host;
        this.ingredient = _ingredient;
    }

    @Override
    public final void onClick(DialogInterface dialog, int i) {
        final int kind = this.kind;
        final String ingredient = this.ingredient;
        final ShoppingListAdapter adapter = this.host;

        switch (kind) {
            case 0:
            {
                Intrinsics.checkNotNullParameter(adapter, "this$0");
                Intrinsics.checkNotNullParameter(ingredient, "$ingredient");
                SQLiteOpenHelper helper = adapter.store;
                // Throws NullPointerException here if the adapter has no database helper.
                helper.getClass();
                SQLiteDatabase database = helper.getWritableDatabase();
                // The text is bound to the ? placeholder, so quotes or other SQL characters in an
                // ingredient cannot change the statement.
                database.delete("shoppinglist", "ingrediant = ?", new String[]{ingredient});
                database.close();
                Activity activity = adapter.activity;
                // Finishing and restarting the activity rebuilds the list from the database
                // instead of updating the adapter in place.
                activity.finish();
                activity.startActivity(new Intent(activity, ShoppinglistActivity.class));
                return;
            }
        }

        Intrinsics.checkNotNullParameter(adapter, "this$0");
        Intrinsics.checkNotNullParameter(ingredient, "$ingredient");
        SQLiteOpenHelper helper = adapter.store;
        helper.getClass();
        SQLiteDatabase database = helper.getWritableDatabase();
        database.delete("crosstext", "name = ?", new String[]{ingredient});
        database.close();
        // Rebinding re-runs the crosstext lookup in onBindViewHolder for each visible row, so the
        // strike-through reflects the deletion.
        adapter.notifyDataSetChanged();
    }
}
