/*
 * Lists one recipe's ingredients and lets each be added to or removed from a shopping list stored
 * through DatabaseHandler. The text shown for a row comes from data, after passing through
 * Htmlencodingcleaner. The value stored and looked up comes from ccdata at the same index, paired
 * with the recipe id. So the two arrays must be index-aligned, and ccdata must be at least as long
 * as data. Each bind asks the database whether the row is already listed and sets a tick or add
 * icon. Each click asks again, then deletes or adds the ingredient, flips the icon and shows a
 * snackbar.
 */
package com.dalnetra.cake_recipes;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;

public class RecyclerViewAdapterIngredient extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private String[] data;
    private FragmentActivity context;
    /**
     * Recipe id stored with every ingredient entry and used in every lookup and delete.
     */
    private String id;
    /**
     * Recipe name, used only when an ingredient is added.
     */
    private String name;
    /**
     * Raw ingredient values used as database keys and in the snackbar text; the row count still
     * comes from data.
     */
    private String[] ccdata;
    private static Typeface typeFace;
    DatabaseHandler db;

    public RecyclerViewAdapterIngredient(FragmentActivity context, String[] data, String cid, String cname, String[] cingre) {
        this.data = data;
        this.id = cid;
        this.name = cname;
        this.ccdata = cingre;
        this.context = context;
        typeFace = ResourcesCompat.getFont(context,R.font.roboto);
        db = new DatabaseHandler(context);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.ingrediant_list, null);
        RecyclerView.ViewHolder rcv = new RecyclerViewHoldersIngredient(layoutView);
        return rcv;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder items, final int positions) {
        RecyclerViewHoldersIngredient holder = (RecyclerViewHoldersIngredient) items;
        Htmlencodingcleaner objval = new Htmlencodingcleaner();
        // The cleaned text is for display only; the database never sees it.
        holder.ingname.setText(objval.htmlcontentclearer(data[positions]));
        holder.ingname.setTypeface(typeFace);

        // The tick is set here and otherwise reset to add, so a recycled row never keeps a tick from
        // an earlier item.
        if(db.getIngCount(id,ccdata[positions])>0)
            holder.ingbtn.setImageResource(R.drawable.tick);
        else
            holder.ingbtn.setImageResource(R.drawable.add);

        // The row's icon view is handed to the listener so a click can flip it directly without a
        // rebind.
        holder.inglin.setOnClickListener(new OnItemClickListener(positions,holder.ingbtn));
    }

    private class OnItemClickListener implements View.OnClickListener {
        private int mPosition;
        private ImageView imgp;

        OnItemClickListener(int position, ImageView imgp){

            mPosition = position;
            this.imgp = imgp;
        }

        @Override
        public void onClick(final View v) {

            // The database is queried again at click time instead of trusting the icon, so the
            // toggle follows the stored state.
            if(db.getIngCount(id,ccdata[mPosition])>0){
                imgp.setImageResource(R.drawable.add);
                db.deleteIng(id,ccdata[mPosition]);
                Snackbar.make(v, context.getString(R.string.itemremoved),Snackbar.LENGTH_LONG).show();

            }else{
                imgp.setImageResource(R.drawable.tick);
                // Contact is built with the recipe id, the recipe name and the raw ingredient
                // value, in that order.
                db.addIng(new Contact(id,name,ccdata[mPosition]));
                // The message starts with the raw ccdata value, not the cleaned text shown in the
                // row.
                Snackbar.make(v, ccdata[mPosition]+" "+context.getString(R.string.itemadded),Snackbar.LENGTH_LONG)
                        .setAction(context.getString(R.string.itemview), new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Fragment detail = new ShoppinglistFragment();
                                FragmentTransaction fragmentTransaction=context.getSupportFragmentManager().beginTransaction();
                                fragmentTransaction.setCustomAnimations (R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
                                // Opens the shopping list in place of the current page, with Back
                                // returning here.
                                fragmentTransaction.replace(R.id.frame_container, detail,"shoppinglist").addToBackStack("shoppinglist").commit();
                            }
                        })
                        .show();

            }

        }
    }

    @Override
    public int getItemCount() {
        // returns the number of elements the adapter will display
        return data.length;
    }


}
