/*
 * Finds the views of one video entry once, when the holder is created, and keeps them in final
 * fields for the adapter that binds the video data. The entry has two cards: the outer video card
 * and a smaller card around the channel image. It also has the thumbnail, the channel name and the
 * title text. Each lookup goes through checkNotNullExpressionValue, so a layout without any one of
 * the six ids throws NullPointerException at construction. A view of a type other than its cast
 * throws ClassCastException.
 */
package app.recipebook.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.dalnetra.cake_recipes.R;

import kotlin.jvm.internal.Intrinsics;

/**
 * Holds the views of one video entry in a RecyclerView list.
 *
 * <p>It keeps the video card, the thumbnail, the channel image and its card,
 * the channel name and the story title.</p>
 */
public final class VideoViewHolder extends RecyclerView.ViewHolder {
    public final TextView channelName;
    public final ImageView channelImage;
    public final ImageView videoThumbnail;
    public final CardView channelImageCard;
    public final CardView cardVideo;
    public final TextView storyTitle;

    /**
     * ItemView must be the inflated entry layout, because all six ids are searched for only within
     * its subtree.
     */
    public VideoViewHolder(View ItemView) {
        super(ItemView);

        View viewFindViewById = ItemView.findViewById(R.id.videocard);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById, "ItemView.findViewById(R.id.videocard)");
        cardVideo = (CardView) viewFindViewById;
        View viewFindViewById2 = ItemView.findViewById(R.id.videothumbnailImageview);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById2, "ItemView.findViewById(R.….videothumbnailImageview)");
        videoThumbnail = (ImageView) viewFindViewById2;
        View viewFindViewById3 = ItemView.findViewById(R.id.channelImageview);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById3, "ItemView.findViewById(R.id.channelImageview)");
        channelImage = (ImageView) viewFindViewById3;
        View viewFindViewById4 = ItemView.findViewById(R.id.channelnameTextview);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById4, "ItemView.findViewById(R.id.channelnameTextview)");
        channelName = (TextView) viewFindViewById4;
        View viewFindViewById5 = ItemView.findViewById(R.id.storytitleTextview);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById5, "ItemView.findViewById(R.id.storytitleTextview)");
        storyTitle = (TextView) viewFindViewById5;
        View viewFindViewById6 = ItemView.findViewById(R.id.channelimageCardview);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById6, "ItemView.findViewById(R.id.channelimageCardview)");
        channelImageCard = (CardView) viewFindViewById6;
    }
}
