/*
 * Dialog button listener that restarts the video screen by finishing the given VideosActivity and
 * starting a fresh one. Both kind values do the same thing.
 */
package app.recipebook.ui;

import android.content.DialogInterface;
import android.content.Intent;

import com.dalnetra.cake_recipes.VideosActivity;

public final class RestartVideosClickListener implements DialogInterface.OnClickListener {

    public final int kind;
    public final VideosActivity activity;

    public RestartVideosClickListener(VideosActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        switch (this.kind) {
            case 0:
                // finish only schedules the close, so the activity can still start the new
                // VideosActivity right after it.
                this.activity.finish();
                final Intent newVideoItent = new Intent(this.activity, VideosActivity.class);
                this.activity.startActivity(newVideoItent);
                return;
            default:
                this.activity.finish();
                final Intent newVideoItent2 = new Intent(this.activity, VideosActivity.class);
                this.activity.startActivity(newVideoItent2);
                return;
		}
	}
}
