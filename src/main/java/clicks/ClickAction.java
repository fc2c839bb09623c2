package clicks;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import app.recipebook.ui.VideoListAdapter;

import com.dalnetra.cake_recipes.VideoGridActivity;

/**
 * The "more" control of the videos list's recommendation row (kind 10): opens the paged grid of
 * all videos.
 */
public final class ClickAction implements View.OnClickListener {
    public final VideoListAdapter adapter;
    public final int kind;

    public ClickAction(VideoListAdapter adapter, int kind) {
        this.adapter = adapter;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        Activity activity = this.adapter.activity;
        activity.startActivity(new Intent(activity, VideoGridActivity.class));
    }
}
