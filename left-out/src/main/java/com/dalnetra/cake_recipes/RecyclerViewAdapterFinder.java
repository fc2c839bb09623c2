/*
 * Builds the ingredient picker list for a SmartRecipeFinder screen. The list has five sections
 * (veg, fruit, nonveg, other, preference), each led by a title row, and the section lengths passed
 * to the constructor fix where the titles fall. getItemViewType and the title branch of
 * onBindViewHolder compute the same title positions from those lengths, so the list must keep one
 * entry per title at exactly those indices. A tap on an ingredient hands its position to
 * activ.itemsonclick, and a long press opens a SearchResults fragment that searches for the
 * ingredient's cleaned name.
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

public class RecyclerViewAdapterFinder extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<Object> itemList;
    private FragmentActivity context;
    private static Typeface typeFace;
    ItemObjectFinder iitemList;
    private static final int MENU_ITEM_VIEW_TYPE = 0;
    private static final int TITLE_VIEW_TYPE = 1;
    SmartRecipeFinder activ;
    /**
     * Ingredient counts per section. Each earlier title takes one extra slot, which is why the
     * offsets below add 1, 2, 3 and 4; preflen is stored but never used in a position.
     */
    int veglen,fruitlen,nonveglen,otherlen,preflen;

    public RecyclerViewAdapterFinder(FragmentActivity context, List<Object> itemList,
                                     int veglen, int fruitlen, int nonveglen, int otherlen, int preflen,
                                     SmartRecipeFinder activ) {
        this.itemList = itemList;
        this.context = context;
        this.activ = activ;
        typeFace = ResourcesCompat.getFont(context, R.font.roboto);
        this.veglen=veglen;
        this.fruitlen=fruitlen;
        this.nonveglen=nonveglen;
        this.otherlen=otherlen;
        this.preflen=preflen;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder viewHolder;
        // Title rows use their own layout and holder; every other position is an ingredient row.
        if(viewType!=MENU_ITEM_VIEW_TYPE) {
            View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_finder_title, null);
            viewHolder = new RecyclerViewHoldersFinderTitle(layoutView);

        }else{
            View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_finder, null);
            viewHolder = new RecyclerViewHoldersFinder(layoutView);
        }
        return viewHolder;

    }



    /**
     * With veglen 3, fruitlen 2, nonveglen 4 and otherlen 1, the titles land at 0, 4, 7, 12 and
     * 14. The ingredients then fill positions 1–3, 5–6, 8–11, 13, and 15 onward.
     */
    @Override
    public int getItemViewType(int position) {
        // Section titles sit before each group of ingredients.
        return ((position != 0)&&(position != veglen+1)&&(position != veglen+fruitlen+2)
                && (position != veglen+fruitlen+nonveglen+3)
                && (position != veglen+fruitlen+nonveglen+otherlen+4))
                ? MENU_ITEM_VIEW_TYPE : TITLE_VIEW_TYPE;
    }



    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        int viewType = getItemViewType(position);

        switch (viewType) {
            case MENU_ITEM_VIEW_TYPE:
                RecyclerViewHoldersFinder recyclerViewrHolder = (RecyclerViewHoldersFinder) holder;
                // Ingredient positions must hold ItemObjectFinder entries; the entries at title
                // positions are never cast.
                iitemList= (ItemObjectFinder) itemList.get(position);



                Glide.with(context)
                        .load(iitemList.getImgurl())
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .apply(new RequestOptions()
                                .diskCacheStrategy(DiskCacheStrategy.ALL))
                        .into(recyclerViewrHolder.gphoto);

                String htmlcontent = iitemList.getLanging();

                // Declared final so that the long-click listener below can capture it.
                final String name = new Htmlencodingcleaner().htmlcontentclearer(htmlcontent);

                recyclerViewrHolder.gname.setText(name);
                recyclerViewrHolder.gname.setTypeface(typeFace);
                recyclerViewrHolder.listcard.setLongClickable(true);
                recyclerViewrHolder.listcard.setOnClickListener(new OnItemClickListener(position));
                // A long press searches recipes for the shown name instead of selecting the
                // ingredient; returning true consumes the press, so the plain click listener does
                // not also fire.
                recyclerViewrHolder.listcard.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        Fragment fragment = new SearchResults();

                        Bundle bundle = new Bundle();
                        bundle.putString("searchquery", name);


                        fragment.setArguments(bundle);

                        FragmentTransaction transaction = context.getSupportFragmentManager().beginTransaction();

                        transaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
                        // The fragment is tagged "search", while the back-stack entry is named
                        // "searchfrag"; Back returns to the picker.
                        transaction.replace(R.id.frame_container, fragment, "search")
                                .addToBackStack("searchfrag")
                                .commitAllowingStateLoss();
                        return true;
                    }
                });

                break;
            case TITLE_VIEW_TYPE:
                RecyclerViewHoldersFinderTitle recyclerViewrHolder1 = (RecyclerViewHoldersFinderTitle) holder;

                // Stays empty only if the position matches none of the offsets, which
                // getItemViewType already rules out for title rows.
                String toset="";

                if (position == 0) {
                    toset=context.getString(R.string.veg);
                }else if (position == veglen+1) {
                    toset=context.getString(R.string.fruit);
                }else if (position == veglen+fruitlen+2) {
                    toset=context.getString(R.string.nonveg);
                }else if (position == veglen+fruitlen+nonveglen+3) {
                    toset=context.getString(R.string.other);
                }else if (position == veglen+fruitlen+nonveglen+otherlen+4) {
                    toset=context.getString(R.string.preference);
                }



                recyclerViewrHolder1.ftext.setText(toset);


                recyclerViewrHolder1.ftext.setTypeface(typeFace);

                break;
            default:


        }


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
            // Selection logic lives in SmartRecipeFinder; the adapter passes only the bound
            // position, and that count includes the title rows.
            activ.itemsonclick(mposition);




        }



    }
}
