package app.recipebook.ui;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.b_2;
import com.bumptech.glide.o_2;
import com.dalnetra.cake_recipes.R;

import i8.w0_2;

import java.util.ArrayList;

/**
 * Adapter for a horizontal list of StoryItem cards; each row is hidden rather than removed when
 * its story or category appears in a blocked list stored in preferences.
 */
public final class HorizontalVideoAdapter extends androidx.recyclerview.widget.h0_2 {
    public final Activity activity;
    public final int layout;
    public final ArrayList videos;
    public final String blockedVideos;
    public final String blockedChannels;

    public HorizontalVideoAdapter(int i, Activity activity, Context context, ArrayList arrayList) {
        w0_2.k(activity, "activity");
        w0_2.k(context, "context");
        w0_2.k(arrayList, "list");
        this.activity = activity;
        this.layout = i;
        this.videos = arrayList;
        // The blocked lists are read once here, so entries blocked after the adapter is built take
        // effect only in a new adapter.
        SharedPreferences sharedPreferences = activity.getSharedPreferences("pref", 0);
        w0_2.j(sharedPreferences, "activity.getSharedPrefer…f\", Context.MODE_PRIVATE)");
        blockedVideos = sharedPreferences.getString("blockedListVideo", "");
        blockedChannels = sharedPreferences.getString("blockedListChannel", "");
    }

    @Override
    public final int a() {
        return videos.size();
    }

    @Override
    public final void e(androidx.recyclerview.widget.f1_2 holder, int position) {
        VideoViewHolder2 viewHolder = (VideoViewHolder2) holder;
        String str = blockedVideos;
        w0_2.h(str);
        ArrayList videos = this.videos;
        // Entries are matched with bars on both sides, so the stored string must wrap every entry
        // in "|" for a match; for example "|a||b|" matches "a" and "b" but not a partial name.
        if (va.i_2.P(str, "|" + ((StoryItem) videos.get(position)).storyUrl + "|")) {
            viewHolder.videoCard.setVisibility(View.GONE);
        } else {
            String str2 = blockedChannels;
            w0_2.h(str2);
            // The category is checked against the blocked channels only when the story URL itself
            // is not blocked.
            if (va.i_2.P(str2, "|" + ((StoryItem) videos.get(position)).category + "|")) {
                viewHolder.videoCard.setVisibility(View.GONE);
            } else {
                // Rows are recycled, so VISIBLE must be set again here or a row hidden earlier
                // would stay hidden.
                viewHolder.videoCard.setVisibility(View.VISIBLE);
            }
        }
        String title = androidx.datastore.preferences.protobuf.i_2.D(String.valueOf(((StoryItem) videos.get(position)).title));
        String channelName = androidx.datastore.preferences.protobuf.i_2.D(String.valueOf(((StoryItem) videos.get(position)).category));
        viewHolder.videoTitle.setText(title);
        viewHolder.channelName.setText(channelName);
        Activity activity = this.activity;
        ((o_2) b_2.f(activity).n(((StoryItem) videos.get(position)).storyImageUrl).b()).A(viewHolder.thumbnail);
        // Layout 1 has no channel image, so the card is hidden and the author image is never
        // loaded for it.
        if (layout == 1) {
            viewHolder.channelImageCard.setVisibility(View.GONE);
        } else {
            ((o_2) b_2.c(activity).e(activity).n(((StoryItem) videos.get(position)).author).b()).A(viewHolder.channelImage);
        }
        // The listener keeps the bound position, so a click goes to the row as it was when bound.
        viewHolder.videoCard.setOnClickListener(new RowActionListener(this, position, 7));
    }

    @Override
    public final androidx.recyclerview.widget.f1_2 f(RecyclerView parent, int i) {
        w0_2.k(parent, "parent");
        Context context = parent.getContext();
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_video_horizontal, parent, false);
        w0_2.j(inflate, "inflatedView");
        return new VideoViewHolder2(inflate);
    }
}
