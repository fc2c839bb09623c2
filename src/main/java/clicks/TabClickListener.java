package clicks;

import android.content.Intent;
import android.view.View;

import com.dalnetra.cake_recipes.VideosActivity;
import com.dalnetra.cake_recipes.VideosBookmarkedActivity;

/**
 * The "videos" tab card of the bookmarks screen (kind 13): closes it and goes back to the videos
 * screen.
 */
public final class TabClickListener implements View.OnClickListener {
    public final VideosBookmarkedActivity activity;
    public final int kind;

    public TabClickListener(VideosBookmarkedActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
        this.activity.startActivity(new Intent(this.activity, VideosActivity.class));
    }
}
