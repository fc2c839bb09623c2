/*
 * Holds the seven child views of one list item, looked up by id once when the holder is created so
 * that binding code can reuse them. Each lookup is checked with Intrinsics before the cast. A
 * layout missing any of these ids makes construction throw, with the lookup expression as the
 * message, and a view of another type throws ClassCastException.
 */
package app.recipebook.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalnetra.cake_recipes.R;

import kotlin.jvm.internal.Intrinsics;

public final class ItemViewHolder extends RecyclerView.ViewHolder {
    public final RelativeLayout itemLayout;
    public final TextView nameText;
    public final ImageView profileImage;
    public final ImageView approveStatusImage;
    public final ImageView deleteImage;
    public final ImageView flagImage;
    public final TextView messageText;

    public ItemViewHolder(View view) {
        super(view);
        // Ids are resolved from the item view passed in, not from an activity, so each holder
        // refers only to its own row's views.
        View layoutView = view.findViewById(R.id.itemrelativelayout);
        Intrinsics.checkNotNullExpressionValue(layoutView, "ItemView.findViewById(R.id.itemrelativelayout)");
        this.itemLayout = (RelativeLayout) layoutView;
        View nameView = view.findViewById(R.id.nameTextview);
        Intrinsics.checkNotNullExpressionValue(nameView, "ItemView.findViewById(R.id.nameTextview)");
        this.nameText = (TextView) nameView;
        View profileView = view.findViewById(R.id.profileImageview);
        Intrinsics.checkNotNullExpressionValue(profileView, "ItemView.findViewById(R.id.profileImageview)");
        this.profileImage = (ImageView) profileView;
        View approveStatusView = view.findViewById(R.id.approvestatusImageview);
        Intrinsics.checkNotNullExpressionValue(approveStatusView, "ItemView.findViewById(R.id.approvestatusImageview)");
        this.approveStatusImage = (ImageView) approveStatusView;
        View deleteView = view.findViewById(R.id.deleteImageview);
        Intrinsics.checkNotNullExpressionValue(deleteView, "ItemView.findViewById(R.id.deleteImageview)");
        this.deleteImage = (ImageView) deleteView;
        View flagView = view.findViewById(R.id.flagImageview);
        Intrinsics.checkNotNullExpressionValue(flagView, "ItemView.findViewById(R.id.flagImageview)");
        this.flagImage = (ImageView) flagView;
        View messageView = view.findViewById(R.id.msgTextview);
        Intrinsics.checkNotNullExpressionValue(messageView, "ItemView.findViewById(R.id.msgTextview)");
        // All seven fields are final, so they are assigned only here and never swapped during
        // rebinding.
        this.messageText = (TextView) messageView;
    }
}
