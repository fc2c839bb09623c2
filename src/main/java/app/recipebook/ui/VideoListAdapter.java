/*
 * Binds a list of StoryItem entries into two row kinds: video cards and a recommendation block
 * that contains a horizontal list. An item whose storyUrl starts with "-" is the block, which
 * getItemViewType reports as 1 and onCreateViewHolder uses to pick the layout. Blocked video and
 * channel ids are read from the "pref" preferences once, at construction, so later changes only
 * show in a new adapter. Clicks on cards and on the block's more button go to listeners that
 * receive this adapter.
 */
package app.recipebook.ui;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.Spanned;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.text.HtmlCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.dalnetra.cake_recipes.R;

import clicks.ClickAction;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.util.ArrayList;

// Adapter for the video list and its recommendation row
public final class VideoListAdapter extends RecyclerView.Adapter {
    public final Activity activity;
    public final Context context;
    /**
     * Each element is cast to StoryItem when used. getItemCount is its size, and the
     * recommendation row counts as one item in it.
     */
    public final ArrayList videos;
    public final ArrayList recommendations;
    /**
     * Pipe-delimited id lists that default to "" when the key is missing. An id matches only as
     * "|id|", so the stored text needs a pipe on both sides of each entry.
     */
    public final String blockedVideoIds;
    public final String blockedChannelIds;

    public VideoListAdapter(Activity activity, Context context, ArrayList videos, ArrayList recommendations) {
        super();
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(videos, "list");
        Intrinsics.checkNotNullParameter(recommendations, "recommendlist");
        this.activity = activity;
        this.context = context;
        this.videos = videos;
        this.recommendations = recommendations;
        SharedPreferences sharedPreferences = activity.getSharedPreferences("pref", 0);
        Intrinsics.checkNotNullExpressionValue(sharedPreferences, "activity.getSharedPrefer…f\", Context.MODE_PRIVATE)");
        this.blockedVideoIds = sharedPreferences.getString("blockedListVideo", "");
        this.blockedChannelIds = sharedPreferences.getString("blockedListChannel", "");
    }
    @Override
    public final int getItemCount() {
        return this.videos.size();
    }
    @Override
    public final int getItemViewType(int position) {
        // Example: storyUrl "-rec" gives 1, the recommendation block; "v42" gives 0, a video card.
        return StringsKt.startsWith(((StoryItem) this.videos.get(position)).storyUrl, "-", false) ? 1 : 0;
    }
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Recomputed from the item, so the holder cast below matches what onCreateViewHolder built
        // for this type.
        int viewType = getItemViewType(position);
        Activity activity = this.activity;
        if (viewType == 0) {
            VideoViewHolder videoHolder = (VideoViewHolder) holder;
            Intrinsics.checkNotNull(this.blockedVideoIds);
            StringBuilder sb = new StringBuilder("|");
            sb.append(((StoryItem) this.videos.get(position)).storyUrl);
            sb.append('|');
            // A card is hidden when its storyUrl is in the blocked video list or its category is
            // in the blocked channel list. For example, "v1" against "|v1|v2|" matches "|v1|".
            if (!StringsKt.contains(this.blockedVideoIds, sb.toString(), false)) {
                String str = this.blockedChannelIds;
                Intrinsics.checkNotNull(str);
                StringBuilder sb2 = new StringBuilder("|");
                sb2.append(((StoryItem) this.videos.get(position)).category);
                sb2.append('|');
                if (!StringsKt.contains(str, sb2.toString(), false)) {
                    // Visibility is set both ways because holders are recycled, and a card hidden
                    // for a blocked item would otherwise stay hidden.
                    videoHolder.cardVideo.setVisibility(0);
                    String title = TextFormatter.formatText(String.valueOf(((StoryItem) this.videos.get(position)).title));
                    String category = TextFormatter.formatText(String.valueOf(((StoryItem) this.videos.get(position)).category));
                    videoHolder.storyTitle.setText(title);
                    videoHolder.channelName.setText(category);
                    RequestBuilder thumbnailRequest = (RequestBuilder) Glide.with(activity).load(((StoryItem) this.videos.get(position)).storyImageUrl).centerCrop();
                    ImageView imageView = videoHolder.videoThumbnail;
                    thumbnailRequest.into(imageView);
                    // An empty author means no channel image, so its card is removed (8 is
                    // View.GONE). Otherwise the author value is loaded as the image address.
                    if (Intrinsics.areEqual(((StoryItem) this.videos.get(position)).author, "")) {
                        videoHolder.channelImageCard.setVisibility(8);
                    } else {
                        RequestBuilder channelRequest = Glide.with(activity).load(((StoryItem) this.videos.get(position)).author).centerCrop();
                        ImageView imageView2 = videoHolder.channelImage;
                        channelRequest.into(imageView2);
                        videoHolder.channelImageCard.setVisibility(View.VISIBLE);
                    }
                    videoHolder.cardVideo.setOnClickListener(new RowActionListener(this, position, 6));
                    return;
                }
            }
            // Blocked rows still get their text, images and click listener; only the card is
            // hidden.
            videoHolder.cardVideo.setVisibility(8);
            String title2 = TextFormatter.formatText(String.valueOf(((StoryItem) this.videos.get(position)).title));
            String category2 = TextFormatter.formatText(String.valueOf(((StoryItem) this.videos.get(position)).category));
            videoHolder.storyTitle.setText(title2);
            videoHolder.channelName.setText(category2);
            RequestBuilder thumbnailRequest2 = (RequestBuilder) Glide.with(activity).load(((StoryItem) this.videos.get(position)).storyImageUrl).centerCrop();
            ImageView imageView3 = videoHolder.videoThumbnail;
            thumbnailRequest2.into(imageView3);
            if (Intrinsics.areEqual(((StoryItem) this.videos.get(position)).author, "")) {
                videoHolder.channelImageCard.setVisibility(8);
            } else {
                RequestBuilder channelRequest2 = Glide.with(activity).load(((StoryItem) this.videos.get(position)).author).centerCrop();
                ImageView imageView4 = videoHolder.channelImage;
                channelRequest2.into(imageView4);
            }
            videoHolder.cardVideo.setOnClickListener(new RowActionListener(this, position, 6));
            return;
        }
        if (viewType == 1) {
            RecommendHeaderViewHolder header = (RecommendHeaderViewHolder) holder;
            TypedValue value = new TypedValue();
            // resolveAttribute with true follows references, so data ends up holding the theme's
            // final color value.
            this.context.getTheme().resolveAttribute(R.attr.secondarytext, value, true);
            int color = value.data;
            // Title and subtitle share one TextView: the subtitle follows a line break, in small
            // text tinted with the theme color.
            StringBuilder sb3 = new StringBuilder();
            sb3.append(this.context.getString(R.string.recommended_title2));
            sb3.append("<br><font color='");
            sb3.append(color);
            sb3.append("'><small>");
            sb3.append(this.context.getString(R.string.recommended_subtitle2));
            sb3.append("</small></font>");
            Spanned spanned = HtmlCompat.fromHtml(sb3.toString(), HtmlCompat.FROM_HTML_MODE_LEGACY);
            header.recommendHeading.setText(spanned);
            // A new horizontal layout manager (orientation 0) and a new adapter are set on every
            // bind, so the recommendation list is rebuilt each time this row is bound.
            LinearLayoutManager manager = new LinearLayoutManager(this.context);
            manager.setOrientation(0);
            RecyclerView recyclerView = header.recommendList;
            recyclerView.setLayoutManager(manager);
            recyclerView.setAdapter(new HorizontalVideoAdapter(0, activity, this.context, this.recommendations));
            ClickAction listener = new ClickAction(this, 10);
            header.recommendMore.setOnClickListener(listener);
        }
    }
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than 0 gets the recommendation layout.
        if (viewType == 0) {
            Intrinsics.checkNotNullParameter(parent, "parent");
            View inflatedView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video, parent, false);
            Intrinsics.checkNotNullExpressionValue(inflatedView, "inflatedView");
            return new VideoViewHolder(inflatedView);
        }
        Intrinsics.checkNotNullParameter(parent, "parent");
        View inflatedView2 = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_recommend, parent, false);
        Intrinsics.checkNotNullExpressionValue(inflatedView2, "inflatedView");
        return new RecommendHeaderViewHolder(inflatedView2);
    }
}
