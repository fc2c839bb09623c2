/*
 * Binds a list of StoryItem entries to horizontal video cards in a RecyclerView, loading
 * thumbnails and channel images with Glide. The blocked video and blocked channel lists are read
 * from the "pref" preferences once, in the constructor, so later changes show only in a new
 * adapter. A card whose story URL or category appears in those lists is hidden rather than
 * removed, so getItemCount still counts it. The layout flag decides whether the channel image is
 * shown.
 */
package app.recipebook.ui;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dalnetra.cake_recipes.R;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class HorizontalVideoAdapter extends RecyclerView.Adapter {
    public final Activity activity;
    /**
     * 1 hides the channel image card; any other value loads an image into it.
     */
    public final int layout;
    public final ArrayList videos;
    /**
     * Matched by searching for "|" + value + "|", so an entry is found only when pipes enclose it.
     * For example, "|abc|def|" matches "def", but "|abcdef|" does not.
     */
    public final String blockedVideos;
    public final String blockedChannels;

    public HorizontalVideoAdapter(int layout, Activity activity, Context context, ArrayList arrayList) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(arrayList, "list");
        this.activity = activity;
        this.layout = layout;
        this.videos = arrayList;
        SharedPreferences sharedPreferences = activity.getSharedPreferences("pref", 0);
        Intrinsics.checkNotNullExpressionValue(sharedPreferences, "activity.getSharedPrefer…f\", Context.MODE_PRIVATE)");
        blockedVideos = sharedPreferences.getString("blockedListVideo", "");
        blockedChannels = sharedPreferences.getString("blockedListChannel", "");
    }

    @Override
    public final int getItemCount() {
        return videos.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VideoViewHolder2 viewHolder = (VideoViewHolder2) holder;
        String str = blockedVideos;
        // getString with a "" default returns null only if null was stored, in which case
        // checkNotNull throws.
        Intrinsics.checkNotNull(str);
        ArrayList videos = this.videos;
        if (str.contains("|" + ((StoryItem) videos.get(position)).storyUrl + "|")) {
            viewHolder.videoCard.setVisibility(View.GONE);
        } else {
            String str2 = blockedChannels;
            Intrinsics.checkNotNull(str2);
            // The category is checked only when the story URL is not blocked; either match hides
            // the card.
            if (str2.contains("|" + ((StoryItem) videos.get(position)).category + "|")) {
                viewHolder.videoCard.setVisibility(View.GONE);
            } else {
                // VISIBLE is set explicitly because holders are recycled, and a card hidden for an
                // earlier position would otherwise stay hidden.
                viewHolder.videoCard.setVisibility(View.VISIBLE);
            }
        }
        // String.valueOf turns a null title or category into the text "null" before formatting.
        String title = TextFormatter.formatText(String.valueOf(((StoryItem) videos.get(position)).title));
        String channelName = TextFormatter.formatText(String.valueOf(((StoryItem) videos.get(position)).category));
        viewHolder.videoTitle.setText(title);
        viewHolder.channelName.setText(channelName);
        Activity activity = this.activity;
        Glide.with(activity).load(((StoryItem) videos.get(position)).storyImageUrl).centerCrop().into(viewHolder.thumbnail);
        if (layout == 1) {
            viewHolder.channelImageCard.setVisibility(View.GONE);
        } else {
            // The author value is loaded as an image URL into the channel image.
            Glide.with(activity).load(((StoryItem) videos.get(position)).author).centerCrop().into(viewHolder.channelImage);
        }
        // The listener receives the adapter, this position and action 7.
        viewHolder.videoCard.setOnClickListener(new RowActionListener(this, position, 7));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        Context context = parent.getContext();
        // The parent supplies layout params, but attachToRoot is false because RecyclerView
        // attaches the view itself.
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_video_horizontal, parent, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflatedView");
        return new VideoViewHolder2(inflate);
    }
}
