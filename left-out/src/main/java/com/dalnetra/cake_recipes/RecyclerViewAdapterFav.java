/*
 * Lists favourite recipes from ItemObjectFav entries, one row per entry, showing a center-cropped
 * photo and the name passed through Htmlencodingcleaner. A tap looks up the entry by its bound
 * position and replaces frame_container with a DetailsOfflineFragment that carries the id under
 * "ids". The transaction is added to the back stack, so Back returns to the list.
 */
package com.dalnetra.cake_recipes;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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

public class RecyclerViewAdapterFav extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<Object> itemList;
    private FragmentActivity context;
    private static Typeface typeFace;
    /**
     * Scratch reference; binding and clicks each reassign it before reading, so it only holds the
     * most recently touched item.
     */
    ItemObjectFav iitemList;
    public RecyclerViewAdapterFav(FragmentActivity context, List<Object> itemList) {
        this.itemList = itemList;
        this.context = context;
        typeFace = ResourcesCompat.getFont(context, R.font.roboto);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        // There is only one view type, so the viewType argument is ignored.
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.listview_rowold, null);
        viewHolder = new RecyclerViewHoldersFav(layoutView);
        return viewHolder;
    }



    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        RecyclerViewHoldersFav recyclerViewrHolder = (RecyclerViewHoldersFav) holder;

        // Every position must hold an ItemObjectFav, since there is no other branch for the cast.
        iitemList= (ItemObjectFav) itemList.get(position);



        Glide.with(context)
                .load(iitemList.getPhoto())
                .transition(DrawableTransitionOptions.withCrossFade())
                .apply(new RequestOptions()
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.ALL))
                .into(recyclerViewrHolder.gphoto);

        String htmlcontent = iitemList.getName();

        String toconvert = new Htmlencodingcleaner().htmlcontentclearer(htmlcontent);


        recyclerViewrHolder.gname.setText(toconvert);
        recyclerViewrHolder.gname.setTypeface(typeFace);
        // The position is captured at bind time, and the listener reads the list again on tap.
        recyclerViewrHolder.listcard.setOnClickListener(new OnItemClickListener(position));


    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    private class OnItemClickListener implements View.OnClickListener {
        private int mPosition;

        OnItemClickListener(int position){
            mPosition = position;
        }

        @Override
        public void onClick(View v) {
            iitemList = (ItemObjectFav) itemList.get(mPosition);


            Fragment fragment=null;
            fragment = new DetailsOfflineFragment();
            Bundle bundle=new Bundle();
            bundle.putString("ids",iitemList.getId());
            fragment.setArguments(bundle);
            FragmentTransaction transaction = context.getSupportFragmentManager().beginTransaction();
            transaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
            // commit, rather than commitAllowingStateLoss, throws IllegalStateException if it runs
            // after the activity has saved its state.
            transaction.replace(R.id.frame_container,fragment,"detailpage")
                    .addToBackStack("detailpage")
                    .commit();


        }



    }
}
