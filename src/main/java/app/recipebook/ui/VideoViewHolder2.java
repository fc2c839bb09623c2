/*
 * Caches the six views of a video row so binding code can fill them without looking them up again.
 * Each view is found once in the constructor, null-checked, then cast to its field's type.
 */
package app.recipebook.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.dalnetra.cake_recipes.R;

import kotlin.jvm.internal.Intrinsics;

// ViewHolder for video item.
public final class VideoViewHolder2 extends RecyclerView.ViewHolder {
    public final RelativeLayout videoCard;
    public final ImageView thumbnail;
    public final ImageView channelImage;
    public final TextView channelName;
    public final TextView videoTitle;
    public final CardView channelImageCard;
    // Finds views for video item.
    public VideoViewHolder2(View view) {
        super(view);
        // Every id must exist in the inflated layout, with the view class its cast expects.
        // Otherwise construction fails with an exception instead of leaving a null field.
        View findViewById = view.findViewById(R.id.videocard);
        Intrinsics.checkNotNullExpressionValue(findViewById, "ItemView.findViewById(R.id.videocard)");
        this.videoCard = (RelativeLayout) findViewById;
        View findViewById2 = view.findViewById(R.id.videothumbnailImageview);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "ItemView.findViewById(R.….videothumbnailImageview)");
        this.thumbnail = (ImageView) findViewById2;
        View findViewById3 = view.findViewById(R.id.channelImageview);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "ItemView.findViewById(R.id.channelImageview)");
        this.channelImage = (ImageView) findViewById3;
        View findViewById4 = view.findViewById(R.id.channelnameTextview);
        Intrinsics.checkNotNullExpressionValue(findViewById4, "ItemView.findViewById(R.id.channelnameTextview)");
        this.channelName = (TextView) findViewById4;
        View findViewById5 = view.findViewById(R.id.storytitleTextview);
        Intrinsics.checkNotNullExpressionValue(findViewById5, "ItemView.findViewById(R.id.storytitleTextview)");
        this.videoTitle = (TextView) findViewById5;
        // Unlike the other views, this one is cast to CardView, so the layout must declare
        // channelimageCardview as one.
        View findViewById6 = view.findViewById(R.id.channelimageCardview);
        Intrinsics.checkNotNullExpressionValue(findViewById6, "ItemView.findViewById(R.id.channelimageCardview)");
        this.channelImageCard = (CardView) findViewById6;
    }
}
