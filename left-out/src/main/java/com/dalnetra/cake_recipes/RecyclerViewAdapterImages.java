/*
 * Binds ItemObjectImage entries to cards that show the image and a coloured label for its status
 * code. Tapping a card opens a preview dialog with two buttons. The dialog's style follows the
 * "theme" preference. One button passes the image id to RecipeImagesFragment.itemsonclick. The
 * other replaces the frame_container fragment with DetailsSearchFragment for the entry's recipe id
 * and adds that change to the back stack. The iitemList field is shared state that every bind and
 * every click rewrites, and the dialog buttons read it when pressed, not when the dialog opened.
 */
package com.dalnetra.cake_recipes;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class RecyclerViewAdapterImages extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<Object> itemList;
    private FragmentActivity context;
    /**
     * Scratch reference to the entry last bound or clicked; the dialog button callbacks read it
     * later.
     */
    ItemObjectImage iitemList;
    /**
     * Receives delete requests from the dialog, so it must be non-null before any delete button is
     * pressed.
     */
    RecipeImagesFragment activ;
    private static Typeface typeFace;


    /**
     * Name of the SharedPreferences file that holds the stored theme.
     */
    private static final String PREFE = "pref";
    public RecyclerViewAdapterImages(FragmentActivity context, List<Object> itemList, RecipeImagesFragment act) {
        this.itemList = itemList;
        this.context = context;
        this.activ = act;
        typeFace = ResourcesCompat.getFont(context,R.font.roboto);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_image, null);
        RecyclerView.ViewHolder rcv = new RecyclerViewHoldersFav(layoutView);
        return rcv;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder items, final int positions) {
        RecyclerViewHoldersFav holder = (RecyclerViewHoldersFav) items;
        iitemList = (ItemObjectImage) itemList.get(positions);
        {
            Glide.with(context)
                    .load(iitemList.getImageurl())
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .apply(new RequestOptions().centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL))
                    .into(holder.gphoto);
            // A null status throws NullPointerException at equals. A value other than "0", "1" or
            // "2" sets neither text nor background, so the holder keeps whatever label and colour
            // it showed before.
            String str =  iitemList.getImagestatus();
            if(str.equals("0")){
                holder.gname.setText(context.getString(R.string.pending_approve));
                holder.gname.setBackgroundColor(Color.parseColor("#158996"));
            }
            else if(str.equals("1")){
                holder.gname.setText(context.getString(R.string.approve));
                holder.gname.setBackgroundColor(Color.parseColor("#1baa68"));

            }
            else if(str.equals("2")){
                holder.gname.setText(context.getString(R.string.rejected));
                holder.gname.setBackgroundColor(Color.parseColor("#f44636"));
            }
            // The font and white text colour are applied whatever the status, including unknown
            // ones.
            holder.gname.setTypeface(typeFace);
            holder.gname.setTextColor(Color.parseColor("#ffffff"));

            holder.listcard.setOnClickListener(new OnItemClickListener(positions));
        }
    }

    private class OnItemClickListener implements View.OnClickListener {
        private int mPosition;

        OnItemClickListener(int position){
            mPosition = position;
        }

        @Override
        public void onClick(View v) {
            iitemList = (ItemObjectImage) itemList.get(mPosition);
            SharedPreferences prefs = context.getSharedPreferences(PREFE, Context.MODE_PRIVATE);
            // Defaults to AppTheme when nothing is stored. Only an exact DarkTheme match picks the
            // black dialog style; every other value, the default included, picks the white one.
            int themed = prefs.getInt("theme", R.style.AppTheme);
            AlertDialog.Builder dialogBuilder;
            int dialogtype;
            LayoutInflater inflater;
            View layout=null;
            if(themed==R.style.DarkTheme)
                dialogtype = R.style.MyAlertDialogThemeblack;
            else
                dialogtype = R.style.MyAlertDialogThemewhite;

            // Wrapping the activity in a ContextThemeWrapper is how the chosen style reaches the
            // dialog the builder creates.
            dialogBuilder = new AlertDialog.Builder(new ContextThemeWrapper(context,dialogtype));

            inflater = LayoutInflater.from(context);
            layout = inflater.inflate(R.layout.image_preview, null);
            final ImageView dialog_image = (ImageView) layout.findViewById(R.id.dialog_imageview);
            Glide.with(context)
                    .load(iitemList.getImageurl())
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .apply(new RequestOptions().fitCenter().diskCacheStrategy(DiskCacheStrategy.ALL))
                    .into(dialog_image);

            dialogBuilder.setView(layout);
            dialogBuilder.setNeutralButton(context.getString(R.string.delete_image), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    // iitemList is read when the button is pressed, so it is whichever entry was
                    // last bound or clicked by then, not necessarily the one being previewed.
                    activ.itemsonclick(iitemList.getId());
                }
            });

            dialogBuilder.setPositiveButton(context.getString(R.string.view_recipe), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {

                    Fragment detail = new DetailsSearchFragment();
                    Bundle extras = new Bundle();
                    // The detail fragment receives the recipe id, not the image id, under the key
                    // "ids".
                    extras.putString("ids",iitemList.getRecipeid());
                    detail.setArguments(extras);
                    FragmentTransaction fragmentTransaction=context.getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.setCustomAnimations (R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
                    // The fragment is replaced and added to the back stack under "detailpage", so
                    // Back returns to this list. Plain commit() throws IllegalStateException if
                    // the activity state has already been saved.
                    fragmentTransaction.replace(R.id.frame_container, detail,"detailpage").addToBackStack("detailpage").commit();

                }
            });

            // show() both builds and displays the dialog, and either button dismisses it after
            // running its callback.
            dialogBuilder.show();
        }
    }

    @Override
    public int getItemCount() {
        // returns the number of elements the adapter will display
        return itemList.size();
    }


}
