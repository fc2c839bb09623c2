/*
 * Shows each shopping list as a card with a title and a nested vertical list of its ingredients,
 * plus a popup menu to delete, open or share that list. onBindViewHolder fills the card and builds
 * a fresh RecyclerViewAdapterShoppingItems for the inner list. showPopup themes the menu from the
 * stored theme preference and acts on the item at the bound position. Deleting goes through
 * DatabaseHandler, then a new ShoppinglistFragment replaces the screen so it reloads from the
 * database. The iitemList field is shared scratch state, overwritten by every bind and every menu
 * click.
 */
package com.dalnetra.cake_recipes;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class RecyclerViewAdapterShoppingList extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Static, so every instance of this adapter shares one font; each constructor loads it again
     * from the roboto resource.
     */
    private static Typeface typeFace;

    /**
     * Every element must be an ItemObjectShoppingList, since binding and the menu both cast to
     * that type.
     */
    private List<Object> itemList;
    ItemObjectShoppingList iitemList;
    private FragmentActivity context;
    DatabaseHandler db;
    private LinearLayoutManager inglLayout;

    RecyclerViewAdapterShoppingItems mAdapter;

    public RecyclerViewAdapterShoppingList(FragmentActivity context, List<Object> itemList) {
        this.itemList = itemList;
        this.context = context;
        db = new DatabaseHandler(context);

        typeFace = ResourcesCompat.getFont(context,R.font.roboto);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.shopping_list, null);

        RecyclerViewHoldersListTitle rcv = new RecyclerViewHoldersListTitle(view);

        return rcv;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        RecyclerViewHoldersListTitle mholder = (RecyclerViewHoldersListTitle) holder;

        // The card title comes from getId, while deletion and the detail lookup use getName.
        iitemList = (ItemObjectShoppingList) itemList.get(position);

        // The position is captured here and read again when a menu item is clicked.
        mholder.popup.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showPopup(v,position);
            }

        });

        mholder.gname.setText(iitemList.getId());
        mholder.gname.setTypeface(typeFace);

        // Each bind creates a new layout manager and adapter for the inner list, so a recycled
        // card never keeps a previous list's ingredients.
        inglLayout = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        mholder.innerlist.setLayoutManager(inglLayout);
        mAdapter = new RecyclerViewAdapterShoppingItems(context,iitemList.getIngs());
        mholder.innerlist.setAdapter(mAdapter);

    }
    /**
     * Holds the dialog style that matches the chosen popup theme; each showPopup call sets it.
     */
    int themedialog;
    private void showPopup(final View view,final int positoin) {
        final View v =  view.findViewById(R.id.popup);
        SharedPreferences sharedPreferences =  context.getSharedPreferences("pref", Context.MODE_PRIVATE);
        // Falls back to AppTheme when no theme was saved. For example, DarkTheme selects the black
        // popup and dialog styles, and any other value selects the white ones.
        int theme = sharedPreferences.getInt("theme", R.style.AppTheme);

        int popuptheme;
        if(theme==R.style.DarkTheme){
            popuptheme =  R.style.CustomPopupThemeBlack;
            themedialog =  R.style.MyAlertDialogThemeblack;
        }else {
            popuptheme =  R.style.CustomPopupThemeWhite;
            themedialog =  R.style.MyAlertDialogThemewhite;
        }

        Context wrapper = new ContextThemeWrapper(context, popuptheme);

        final PopupMenu popup;
        // With the default AppTheme the popup uses the activity context as is; only other themes
        // get the wrapped context that carries the chosen popup style.
        if(theme == R.style.AppTheme) {
            popup = new PopupMenu(context, v, Gravity.RIGHT);
        }else{
            popup = new PopupMenu(wrapper, v, Gravity.RIGHT);
        }

        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.card_menu, popup.getMenu());
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Reads the item again at the captured position, because the shared iitemList may
                // by now hold whichever row was bound last.
                iitemList = (ItemObjectShoppingList) itemList.get(positoin);
                switch (item.getItemId()) {
                    case R.id.delete:
                        db.deleteIngs(iitemList.getName());
                        // Pops the current shopping list screen and adds a new one, so the list is
                        // rebuilt without the deleted entry.
                        context.getSupportFragmentManager().popBackStack();

                        ShoppinglistFragment shoppinglist = new ShoppinglistFragment();
                        context.getSupportFragmentManager().beginTransaction().add(R.id.frame_container, shoppinglist, "shoppinglist").addToBackStack("shoppinglist").commit();

                        break;
                    case R.id.view:
                        // An item named "1" has no detail page, so View does nothing for it.
                        if(!iitemList.getName().equals("1")){
                            Fragment secondFragment = new DetailsSearchFragment();

                            Bundle bundle = new Bundle();
                            bundle.putString("ids", iitemList.getName());
                            secondFragment.setArguments(bundle);

                            FragmentTransaction fragmentTransaction = context.getSupportFragmentManager().
                                    beginTransaction();

                            fragmentTransaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
                            fragmentTransaction.replace(R.id.frame_container,
                                    secondFragment, "detailpage").addToBackStack("detailpage");
                            fragmentTransaction.commit();
                            break;
                        }else {
                            break;
                        }
                    case R.id.share:
                        String msg;
                        // An item named "1" gets the personal_shopping_list label as its heading;
                        // any other item uses getId.
                        if(iitemList.getName().equals("1")){msg = context.getString(R.string.personal_shopping_list);}else {msg = iitemList.getId();}
                        // Example: heading "Cake" with ingredients "flour" and "sugar" gives
                        // "Cake", a line of equals signs, a blank line, then each ingredient
                        // followed by a blank line.
                        msg = msg + "\n" + "==============" + "\n\n";
                        for(int i =0;i<iitemList.getIngs().size();i++) {
                            msg = msg + iitemList.getIngs().get(i) + "\n\n";
                        }

                        // Adds the share message and a store link built from the packagename
                        // string after the ingredient text.
                        String shareBody = msg + "\n\n" + context.getString(R.string.sharemsg)+ "\n" + "https://play.google.com/store/apps/details?id="+context.getString(R.string.packagename);
                        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                        sharingIntent.setType("text/plain");
                        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
                        context.startActivity(Intent.createChooser(sharingIntent, context.getString(R.string.share_via)));
                        break;

                }
                // Returning false reports the click as not consumed.
                return false;
            }
        });


        popup.show();

    }


    @Override
    public int getItemCount() {
        return this.itemList.size();
    }

}
