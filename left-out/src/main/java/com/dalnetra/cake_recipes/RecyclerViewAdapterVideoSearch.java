/*
 * Lists video search results as cards with a fitted thumbnail and an HTML-rendered title, each
 * opening VideoFragment on tap. Results arrive as ItemObjectFav items: getPhoto gives the card
 * image, getName the title, and getId the video id passed on click.
 */
package com.dalnetra.cake_recipes;

import android.content.Intent;
import android.graphics.Typeface;
import android.text.Html;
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

public class RecyclerViewAdapterVideoSearch extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<Object> itemList;
    ItemObjectFav iitemList;
    private FragmentActivity context;
    /**
     * Static font shared across instances and loaded by each constructor.
     */
    private static Typeface typeFace;
    public RecyclerViewAdapterVideoSearch(FragmentActivity context, List<Object> itemList) {
        this.itemList = itemList;
        this.context = context;

        typeFace = ResourcesCompat.getFont(context,R.font.roboto);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_video_search, null);
        // Reuses RecyclerViewHoldersVideo with the list_video_search layout, so that layout must
        // provide the image, storytitle and listcard views the holder binds.
        return new RecyclerViewHoldersVideo(view);

    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

                RecyclerViewHoldersVideo mholder = (RecyclerViewHoldersVideo) holder;
                iitemList = (ItemObjectFav) itemList.get(position);
                Glide.with(context)
                        .load(iitemList.getPhoto())
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .apply(new RequestOptions().fitCenter().diskCacheStrategy(DiskCacheStrategy.ALL)
                        )
                        .into(mholder.image);

                mholder.storytitle.setText(Html.fromHtml(iitemList.getName()));
                mholder.storytitle.setTypeface(typeFace);
                mholder.listcard.setOnClickListener(new OnItemClickListener(position));

    }

    private class OnItemClickListener implements View.OnClickListener {
        private int mPosition;

        OnItemClickListener(int position) {

            this.mPosition = position;

        }

        @Override
        public void onClick(View arg0) {
                iitemList = (ItemObjectFav) itemList.get(mPosition);

                Intent intent = new Intent(context, VideoFragment.class);
                // The id serves as the story URL, and the thumbnail URL is built by inserting the
                // id into a fixed image path.
                intent.putExtra("storyurl", iitemList.getId());
                intent.putExtra("storyimgurl", "https://i.ytimg.com/vi/"+iitemList.getId()+"/hqdefault.jpg");
                // Search items carry no author or description, so these extras are sent as empty
                // strings.
                intent.putExtra("auther", "");
                intent.putExtra("autherimg", "");
                intent.putExtra("storytitle", iitemList.getName());
                intent.putExtra("storydesc", "");
                context.startActivity(intent);


        }
    }

    @Override
    public int getItemCount() {
        return this.itemList.size();
    }

}
