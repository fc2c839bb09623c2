/*
 * Shows the ingredients already chosen on a SmartRecipeFinder screen, one row per ItemObjectFinder
 * with its image and cleaned name. Each row's close control reports its bound position to
 * activ.itemsremoveonclick. The adapter itself never changes the list; the activity decides what
 * removal means.
 */
package com.dalnetra.cake_recipes;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class RecyclerViewAdapterFinderChosen extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<Object> itemList;
    private FragmentActivity context;
    private static Typeface typeFace;
    ItemObjectFinder iitemList;
    SmartRecipeFinder activ;


    public RecyclerViewAdapterFinderChosen(FragmentActivity context, List<Object> itemList, SmartRecipeFinder activ) {
        this.itemList = itemList;
        this.context = context;
        this.activ = activ;
        typeFace = ResourcesCompat.getFont(context, R.font.roboto);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder viewHolder;

            // One layout and holder serve every row, so viewType is ignored.
            View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_finder_chosen, null);
            viewHolder = new RecyclerViewHoldersFinderChosen(layoutView);


        return viewHolder;

    }




    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        RecyclerViewHoldersFinderChosen recyclerViewrHolder = (RecyclerViewHoldersFinderChosen) holder;
        // Every position must hold an ItemObjectFinder.
        iitemList= (ItemObjectFinder) itemList.get(position);



        Glide.with(context)
                .load(iitemList.getImgurl())
                .transition(DrawableTransitionOptions.withCrossFade())
                .apply(new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.ALL))
                .into(recyclerViewrHolder.gphoto);


        String htmlcontent = iitemList.getLanging();

        String toconvert = new Htmlencodingcleaner().htmlcontentclearer(htmlcontent);

        recyclerViewrHolder.gname.setText(toconvert);
        recyclerViewrHolder.gname.setTypeface(typeFace);
        // Only the close control gets a click listener, not the whole row. The listener keeps the
        // position from this bind, so if items shift it reports the old index until the row is
        // bound again.
        recyclerViewrHolder.gclose.setOnClickListener(new OnItemClickListener(position));
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }
    private class OnItemClickListener implements View.OnClickListener {
        private int mposition;

        OnItemClickListener(int position){
            mposition = position;
        }

        @Override
        public void onClick(View v) {
            // Passes the index as captured at bind time; the list and the display are updated by
            // the activity, not here.
            activ.itemsremoveonclick(mposition);

        }



    }
}
