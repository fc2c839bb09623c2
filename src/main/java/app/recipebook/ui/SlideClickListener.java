/*
 * Handles next and previous taps in a dialog that steps through two video story sets held by
 * HomeActivity. Kinds 0 and 1 move back and forward through authorVideos using the activity's
 * spareCountP index. Kind 2 and any other value do the same through otherVideos using spareCountQ.
 * Stepping before the first item or past the last resets the index to 0 and closes the dialog.
 * Going past the end also records that set as seen.
 */
package app.recipebook.ui;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;

import com.dalnetra.cake_recipes.HomeActivity;
import com.dalnetra.cake_recipes.R;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import java.util.ArrayList;

public final class SlideClickListener implements View.OnClickListener {

    public final int kind;
    public final HomeActivity activity;
    /**
     * A holder whose element is read at click time, so the dialog can be stored in it after this
     * listener is created. The element must be a Dialog by then.
     */
    public final Ref.ObjectRef dialog;

    public SlideClickListener(HomeActivity activity, Ref.ObjectRef dialog, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        switch (this.kind) {
            case 0:
                int i = HomeActivity.zeroValue;
                Intrinsics.checkNotNullParameter(this.activity, "this$0");
                Intrinsics.checkNotNullParameter(this.dialog, "$dialog");
                this.activity.spareCountP--;
                // Going back from index 0 gives -1, so the index is reset to 0 and the dialog is
                // closed instead of binding.
                if (this.activity.spareCountP < 0) {
                    this.activity.spareCountP =  0;
                    ((Dialog) this.dialog.element).dismiss();
                } else {
                    this.activity.bindFirstVideo(this.activity.spareCountP);
                }
                break;
            case 1:
                int kitchenCommit = HomeActivity.zeroValue;
                Intrinsics.checkNotNullParameter(this.activity, "this$0");
                Intrinsics.checkNotNullParameter(this.dialog, "$dialog");
                this.activity.spareCountP++;
                ArrayList arrayList = this.activity.authorVideos;
                // This is the end of the set. With 3 videos, moving from index 2 to 3 makes 3 > 2
                // true.
                if (this.activity.spareCountP > arrayList.size() - 1) {
                    this.activity.spareCountP =  0;
                    ((Dialog) this.dialog.element).dismiss();
                    SharedPreferences.Editor editor5 = this.activity.getSharedPreferences("pref", 0).edit();
                    Intrinsics.checkNotNullExpressionValue(editor5, "getSharedPreferences(\"pref\", MODE_PRIVATE).edit()");
                    // The first video's id is saved as the seen marker. The list must therefore
                    // hold at least one item when this branch runs.
                    StoryItem authorVideoItem = (StoryItem) arrayList.get(0);
                    editor5.putString("videofeedseen", authorVideoItem.videoId);
                    editor5.commit();
                    // The story ring switches to the seen border drawable at once.
                    this.activity.getVideoStoryFrame().setBackgroundResource(R.drawable.circle_border_seen);
                } else {
                    this.activity.bindFirstVideo(this.activity.spareCountP);
                }
                break;
            case 2:
                int dialog2 = HomeActivity.zeroValue;
                Intrinsics.checkNotNullParameter(this.activity, "this$0");
                Intrinsics.checkNotNullParameter(this.dialog, "$dialog");
                this.activity.spareCountQ--;
                if (this.activity.spareCountQ < 0) {
                    this.activity.spareCountQ =  0;
                    ((Dialog) this.dialog.element).dismiss();
                } else {
                    this.activity.bindSecondVideo(this.activity.spareCountQ);
                }
                break;
            default:
                int kitchenCommit2 = HomeActivity.zeroValue;
                Intrinsics.checkNotNullParameter(this.activity, "this$0");
                Intrinsics.checkNotNullParameter(this.dialog, "$dialog");
                this.activity.spareCountQ++;
                ArrayList arrayList2 = this.activity.otherVideos;
                // Same end handling as kind 1, but for the second set, its "kitchenstoryseen" key
                // and the kitchen story frame.
                if (this.activity.spareCountQ > arrayList2.size() - 1) {
                    this.activity.spareCountQ =  0;
                    ((Dialog) this.dialog.element).dismiss();
                    SharedPreferences.Editor editor3 = this.activity.getSharedPreferences("pref", 0).edit();
                    Intrinsics.checkNotNullExpressionValue(editor3, "getSharedPreferences(\"pref\", MODE_PRIVATE).edit()");
                    StoryItem authorVideoItem2 = (StoryItem) arrayList2.get(0);
                    editor3.putString("kitchenstoryseen", authorVideoItem2.videoId);
                    editor3.commit();
                    this.activity.getKitchenStoryFrame().setBackgroundResource(R.drawable.circle_border_seen);
                } else {
                    this.activity.bindSecondVideo(this.activity.spareCountQ);
                }
                break;
        }
    }
}
