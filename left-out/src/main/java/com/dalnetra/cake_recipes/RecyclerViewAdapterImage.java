/*
 * Binds a list of ItemObjectImg entries to image cards and opens a larger preview of any card that
 * is tapped. Each bound row loads its image URL with Glide, center-cropped and disk-cached, and
 * shows a two-line "photo by" caption built from the entry's name. Each row also gets a click
 * listener that keeps the row's position. On a click, that position is used to read the entry
 * again and show it fit-centered in a dialog. The iitemList field is shared scratch state that
 * each bind and each click overwrites, so it holds only the last entry touched.
 */
package com.dalnetra.cake_recipes;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class RecyclerViewAdapterImage extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Holds plain Objects, but every entry must be an ItemObjectImg, or the casts in binding and
     * clicking throw ClassCastException.
     */
    private List<Object> itemList;
    private FragmentActivity context;
    ItemObjectImg iitemList;
    /**
     * Static, so each new adapter loads the font again and replaces it for all instances.
     */
    private static Typeface typeFace;


    public RecyclerViewAdapterImage(FragmentActivity context, List<Object> itemList) {
        this.itemList = itemList;
        this.context = context;
        typeFace = ResourcesCompat.getFont(context,R.font.roboto);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so layout_ attributes on the root of list_img are not
        // applied against the RecyclerView.
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_img, null);
        RecyclerView.ViewHolder rcv = new RecyclerViewHoldersFav(layoutView);
        return rcv;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder items, final int positions) {
        RecyclerViewHoldersFav holder = (RecyclerViewHoldersFav) items;
        iitemList = (ItemObjectImg) itemList.get(positions);
        {
            Glide.with(context)
                    .load(iitemList.getImageurl())
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .apply(new RequestOptions().centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL))
                    .into(holder.gphoto);
            String str =  iitemList.getName();
            // The caption is the photo_by string, a newline, then the entry's name, so the name
            // always sits on its own second line.
            holder.gname.setText(context.getString(R.string.photo_by)+"\n"+str);
            holder.gname.setTypeface(typeFace, Typeface.BOLD);
            holder.gname.setTextColor(Color.parseColor("#ffffff"));

            // The position is captured at bind time. If the list changes without a rebind, a click
            // reads whatever entry is now at that index, or throws IndexOutOfBoundsException if
            // the list has shrunk below it.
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
            // Reads the entry by the stored position, because iitemList may by now hold a row
            // bound later.
            iitemList = (ItemObjectImg) itemList.get(mPosition);
            AlertDialog.Builder dialogBuilder;
            View layout=null;
            LayoutInflater inflater =  context.getLayoutInflater();
            layout = inflater.inflate(R.layout.image_preview, null);
            final ImageView dialog_image = (ImageView) layout.findViewById(R.id.dialog_imageview);
            Glide.with(context)
                    .load(iitemList.getImageurl())
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .apply(new RequestOptions().fitCenter().diskCacheStrategy(DiskCacheStrategy.ALL))
                    .into(dialog_image);

            dialogBuilder = new AlertDialog.Builder(context);
            dialogBuilder.setView(layout);

            // The dialog is shown first and its window adjusted afterwards: dimming is set to 40
            // percent, DialogTheme supplies the window animation, and the background is made
            // transparent so only the image_preview layout is drawn.
            final AlertDialog alertDialog = dialogBuilder.show();
            Window window = alertDialog.getWindow();
            window.setDimAmount(0.4f);
            WindowManager.LayoutParams wlp = window.getAttributes();

            wlp.windowAnimations = R.style.DialogTheme;
            window.setAttributes(wlp);
            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    public int getItemCount() {
        // returns the number of elements the adapter will display
        return itemList.size();
    }


}
