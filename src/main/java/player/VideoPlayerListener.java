package player;

import com.dalnetra.cake_recipes.VideoPreviewActivity;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;

/**
 * YouTube player listener of the video screen (kind 2): once the player is ready it loads the
 * screen's video from the start.
 */
public final class VideoPlayerListener extends AbstractYouTubePlayerListener {
    public final VideoPreviewActivity activity;
    public final int kind;

    public VideoPlayerListener(VideoPreviewActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onReady(YouTubePlayer youTubePlayer) {
        youTubePlayer.loadVideo(this.activity.videoId, 0f);
    }
}
