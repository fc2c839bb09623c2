/*
 * Lists shopping-list ingredient names and lets the user mark, unmark or delete them, with each
 * change recorded through DatabaseHandler. Each row's state comes from db.getlistduplicatecheck2:
 * a nonzero result draws the name struck through. A tap on an unmarked row calls addlist2 to mark
 * it. A tap on a marked row opens a dialog to undo the mark, cancel, or delete the ingredient.
 * Every change ends with notifyDataSetChanged, so all rows are rebound and their listeners get
 * fresh positions. Removing the last item replaces the screen with ShoppinglistFragment.
 */
package com.dalnetra.cake_recipes;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class RecyclerViewAdapterShoppingItems extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	private ArrayList<String> itemList;
	private FragmentActivity context;
	private static Typeface typeFace;
	DatabaseHandler db;

	public RecyclerViewAdapterShoppingItems(FragmentActivity context, ArrayList<String> itemList) {
		this.itemList = itemList;
		this.context = context;
		db = new DatabaseHandler(context);
        // The typeface field is static, so constructing another adapter replaces the font used by
        // every instance.
        typeFace = ResourcesCompat.getFont(context, R.font.roboto_light);
	}
	
	
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View layoutView = LayoutInflater.from(parent.getContext()).inflate(
				R.layout.ingrediant_innerlist, null);
		return new RecyclerViewHoldersListItem(layoutView);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holderg, int position) {

		RecyclerViewHoldersListItem holder = (RecyclerViewHoldersListItem) holderg;

		holder.listcard.setOnClickListener(new OnItemClickListener(position));

		holder.gname.setText(itemList.get(position));
		holder.gname.setTypeface(typeFace);
		holder.gphoto.setImageResource(R.drawable.minus);

		// The secondarytext theme attribute is resolved on each bind, so the colour follows the
		// active theme. It is applied only to rows that are not struck through.
		TypedValue typedValue = new TypedValue();
		context.getTheme().resolveAttribute(R.attr.secondarytext, typedValue, true);
		int color = typedValue.data;
		// Paint flags persist on recycled views, so the strike-through flag is added or cleared
		// explicitly on each bind rather than only set.
		if (db.getlistduplicatecheck2(itemList.get(position)) != 0) {
			strikeThroughText(holder.gname);
		} else {
			strikeThroughTextremove(holder.gname);
            holder.gname.setTextColor(color);
		}
	}

	private void strikeThroughText(TextView mTextView) {
		mTextView.setPaintFlags(mTextView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
	}

	private void strikeThroughTextremove(TextView mTextView) {
		// Clearing the flag with a mask leaves the other paint flags of the TextView as they were.
		mTextView.setPaintFlags(mTextView.getPaintFlags() & ~ Paint.STRIKE_THRU_TEXT_FLAG);
	}

	@Override
	public int getItemCount() {
		return this.itemList.size();
	}

	// allows clicks events to be caught
	private class OnItemClickListener implements View.OnClickListener {
		private int mPosition;

		OnItemClickListener(int position) {
			mPosition = position;
		}

		@Override
		public void onClick(View arg0) {
			if (db.getlistduplicatecheck2(itemList.get(mPosition)) != 0) {
				int themeforcus;
				// The dialog uses the black theme only when the stored "theme" preference equals
				// DarkTheme. A missing preference defaults to AppTheme and so gets the white
				// theme.
				if (context.getSharedPreferences("pref", Context.MODE_PRIVATE).getInt("theme", R.style.AppTheme) == R.style.DarkTheme) {
					themeforcus = R.style.MyAlertDialogThemeblack;
				} else {
					themeforcus = R.style.MyAlertDialogThemewhite;
				}
				AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(context, themeforcus));

				builder.setMessage(context.getString(R.string.delete_ing_ques));
				builder.setNeutralButton(context.getString(R.string.undo_purchase), new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The undo button clears only the mark. The ingredient stays in the list
						// and is redrawn without strike-through.
						db.deletelist2(itemList.get(mPosition));
						notifyDataSetChanged();
					}
				});
				builder.setNegativeButton(context.getString(R.string.no), new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();

					}
				});
				builder.setPositiveButton(context.getString(R.string.delete), new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Deleting removes the ingredient record, and also removes the mark if one
						// still exists, so no mark is left without an item.
						db.deleteIng(itemList.get(mPosition));
						if (db.getlistduplicatecheck2(itemList.get(mPosition)) != 0) {
							db.deletelist2(itemList.get(mPosition));
						}
						// indexOf returns the first equal string, so if a name appears twice, the
						// first copy is removed.
						final int idex = itemList.indexOf(itemList.get(mPosition));
						itemList.remove(idex);
						notifyDataSetChanged();
						// Once the list is empty, this screen is popped and a new
						// ShoppinglistFragment replaces frame_container, added to the back stack
						// under "shoppinglist".
						if (itemList.isEmpty()) {
							context.getSupportFragmentManager().popBackStack();
							Fragment nextFrag = new ShoppinglistFragment();
							context.getSupportFragmentManager().beginTransaction()
									.replace(R.id.frame_container, nextFrag, "shoppinglist")
									.addToBackStack("shoppinglist")
									.commit();
						}
					}
				});
				builder.show();
			} else {
				// The item is marked and every row rebound, so this row is redrawn struck through.
				db.addlist2(itemList.get(mPosition));
				notifyDataSetChanged();
			}
		}
	}
}
