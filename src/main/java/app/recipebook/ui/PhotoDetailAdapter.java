/*
 * Binds a list of photo entries to rows inflated from item_detail_photo. Each row shows the image
 * loaded with Glide, a "photo by" caption, a report icon and a clickable card. Each entry's first
 * value serves as both the image URL and the key checked against a comma-delimited block list,
 * which is read from preferences once, at construction. Blocked entries still count in
 * getItemCount, but their cards are hidden.
 */
package app.recipebook.ui;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dalnetra.cake_recipes.R;

import java.util.ArrayList;

import app.listeners.DispatchClickListener;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class PhotoDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Activity activity;
    /**
     * Read once in the constructor, so later changes to the preference are not seen by this
     * adapter instance.
     */
    public final String blockedPhotoIds;
    public final Context context;
    public final ArrayList photos;

    public PhotoDetailAdapter(Activity activity, Context context, ArrayList list) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(list, "list");
        this.activity = activity;
        this.context = context;
        this.photos = list;
        SharedPreferences sharedPreferences = activity.getSharedPreferences("pref", 0);
        Intrinsics.checkNotNullExpressionValue(sharedPreferences, "activity.getSharedPrefer\u2026f\", Context.MODE_PRIVATE)");
        // Defaults to an empty string when the key is absent, and then no entry matches.
        this.blockedPhotoIds = sharedPreferences.getString("blockedListPhoto", "");
    }

    @Override
    public final int getItemCount() {
        return this.photos.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // The cast holds because onCreateViewHolder only ever returns PhotoViewHolder.
        PhotoViewHolder holder = (PhotoViewHolder) viewHolder;
        String blockedIds = this.blockedPhotoIds;
        Intrinsics.checkNotNull(blockedIds);
        ArrayList arrayList = this.photos;
        // Wrapping the key in commas makes the match whole-entry. With the block list
        // ",a.jpg,b.jpg,", entry "b.jpg" gives ",b.jpg," and is hidden, while "a" gives ",a," and
        // is not. The match is case-sensitive.
        StringBuilder sb = new StringBuilder(",");
        sb.append(((StringPair) arrayList.get(i)).first);
        sb.append(",");
        boolean isBlocked = StringsKt.contains(blockedIds, sb.toString(), false);
        CardView cardView = holder.cardView;
        if (isBlocked) {
            // 8 is View.GONE, so the card takes no space. The else branch must set 0 (VISIBLE)
            // because a recycled holder may still carry GONE from an earlier position.
            cardView.setVisibility(8);
        } else {
            cardView.setVisibility(0);
        }
        String photoUrl = String.valueOf(((StringPair) arrayList.get(i)).first);
        Glide.with(this.activity).load(photoUrl).centerCrop().into(holder.photoImageView);
        StringBuilder sb2 = new StringBuilder();
        sb2.append(this.context.getString(R.string.photo_by));
        sb2.append("\n");
        sb2.append(((StringPair) arrayList.get(i)).second);
        String caption = sb2.toString();
        TextView textView = holder.nameTextView;
        textView.setText(caption);
        // Both listeners capture the bind position i and the photo URL as they were at this bind.
        holder.reportImageView.setOnClickListener(new RowActionListener(this, i, 0));
        cardView.setOnClickListener(new DispatchClickListener(11, this, photoUrl));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        View inflatedView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_detail_photo, parent, false);
        Intrinsics.checkNotNullExpressionValue(inflatedView, "inflatedView");
        return new PhotoViewHolder(inflatedView);
    }
}
