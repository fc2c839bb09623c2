package com.dalnetra.cake_recipes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.recipebook.ui.GridRecipeViewHolder;
import app.recipebook.ui.RecipeItem;
import app.recipebook.ui.RecommendHeaderViewHolder;
import app.recipebook.ui.StoryItem;
import app.recipebook.ui.VideoViewHolder;

import backend.BackendServer;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Issue 19: videos (feed, paged grid, watch with related recipes, bookmarks). */
@RunWith(RobolectricTestRunner.class)
public class VideosTest {

    @Before
    public void setUp() throws Exception {
        BackendServer.start(0);
        BackendServer.reset();
        Settings.Secure.putString(org.robolectric.RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "device1");
    }

    static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("condition not met", condition.getAsBoolean());
    }

    static <T extends Activity> T follow(Activity from, Class<T> screen) {
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", next);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    static void layout(View view, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, height);
    }

    static RecyclerView.ViewHolder holder(RecyclerView list, int position) {
        layout(list, 4000);
        return list.findViewHolderForAdapterPosition(position);
    }

    /** Home -> bottom navigation "videos" -> VideosActivity with the feed and the first grid page. */
    static VideosActivity openVideos() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.videos).performClick();
        VideosActivity videos = follow(home, VideosActivity.class);
        await(() -> videos.recyclervideos.getAdapter() != null);
        return videos;
    }

    static List<String> gridRequests() {
        List<String> pages = new ArrayList<>();
        for (String r : BackendServer.requests()) {
            if (r.contains("videosgrid.php")) {
                pages.add(r.contains("&page=") ? r.substring(r.indexOf("&page=") + 1) : "first");
            }
        }
        return pages;
    }

    /** The user scrolls the list to its end a few times; returns the grid pages requested. */
    static List<String> scrollToEnd(RecyclerView list, View progressBar) throws Exception {
        for (int round = 0; round < 3; round++) {
            int before = gridRequests().size();
            layout(list, 1);
            layout(list, 4000);
            for (int i = 0; i < 20 && gridRequests().size() == before; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
            await(() -> progressBar.getVisibility() == View.GONE);
        }
        return gridRequests();
    }

    static View find(View view, String text) {
        if (view instanceof TextView && text.equalsIgnoreCase(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static ActivityController<VideoPreviewActivity> preview(StoryItem video) {
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), VideoPreviewActivity.class);
        intent.putExtra("storyurl", video.storyUrl);
        intent.putExtra("storyimgurl", video.storyImageUrl);
        intent.putExtra("auther", video.category);
        intent.putExtra("autherimg", video.author);
        intent.putExtra("storytitle", video.title);
        intent.putExtra("storydesc", video.subtitle);
        return Robolectric.buildActivity(VideoPreviewActivity.class, intent).setup();
    }

    static StoryItem video(String id, String title, String channel) {
        return new StoryItem("https://www.youtube.com/watch?v=" + id, "https://i.ytimg.com/vi/" + id + "/hqdefault.jpg",
                title, "", channel, "https://media.example/images/chefs/anna.jpg");
    }

    @Test
    public void watchAVideoWithItsRecipesAndBookmarkIt() throws Exception {
        VideosActivity videos = openVideos();
        assertEquals("Lemon Drizzle Cake", videos.getFeedItems().get(0).title);
        RecommendHeaderViewHolder row = (RecommendHeaderViewHolder) holder(videos.recyclervideos, 0);
        assertEquals(5, row.recommendList.getAdapter().getItemCount());
        ((VideoViewHolder) holder(videos.recyclervideos, 1)).cardVideo.performClick();

        VideoPreviewActivity preview = follow(videos, VideoPreviewActivity.class);
        assertEquals("cakeVid0001", preview.videoId);
        assertNotNull(preview.<YouTubePlayerView>findViewById(R.id.playerview));
        assertEquals("How to Bake a Classic Chocolate Cake", preview.storyTitleView.getText().toString());
        assertEquals("Baking with Anna", preview.channelNameView.getText().toString());
        await(() -> preview.recipesRecycler.getAdapter() != null);
        assertEquals("Classic Chocolate Cake", ((RecipeItem) preview.items.get(0)).title);
        ((GridRecipeViewHolder) holder(preview.recipesRecycler, 0)).gridCard.performClick();
        Intent detail = shadowOf(preview).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());

        preview.bookmarkButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        find(preview.getWindow().getDecorView(), preview.getString(R.string.favviewall)).performClick();
        VideosBookmarkedActivity bookmarks = follow(preview, VideosBookmarkedActivity.class);
        assertEquals(1, bookmarks.storyItems.size());
        ((VideoViewHolder) holder(bookmarks.recyclerVideos, 0)).cardVideo.performClick();
        assertEquals("cakeVid0001", follow(bookmarks, VideoPreviewActivity.class).videoId);
    }

    @Test
    public void bookmarkTogglesBothWays() throws Exception {
        ActivityController<VideoPreviewActivity> controller = preview(video("cakeVid0002", "Molten Chocolate Lava Cake in 20 Minutes", "Dessert Lab"));
        VideoPreviewActivity preview = controller.get();
        preview.bookmarkButton.performClick();
        controller.pause().resume();
        VideosBookmarkedActivity bookmarks = Robolectric.buildActivity(VideosBookmarkedActivity.class).setup().get();
        assertEquals("cakeVid0002", bookmarks.storyItems.get(0).storyUrl);
        preview.bookmarkButton.performClick();
        bookmarks = Robolectric.buildActivity(VideosBookmarkedActivity.class).setup().get();
        assertTrue(bookmarks.storyItems.isEmpty());
        assertEquals(View.VISIBLE, bookmarks.tv1.getVisibility());
    }

    @Test
    public void aRecycledBookmarkRowShowsTheChannelImageOfItsVideo() throws Exception {
        // a video found by search has no channel image; a feed video has one
        preview(new StoryItem("https://www.youtube.com/watch?v=cakeVid0004", "https://i.ytimg.com/vi/cakeVid0004/hqdefault.jpg",
                "Fluffy Vanilla Cupcakes", "", "Cupcake Corner", "")).get().bookmarkButton.performClick();
        preview(video("cakeVid0002", "Molten Chocolate Lava Cake in 20 Minutes", "Dessert Lab")).get().bookmarkButton.performClick();
        VideosBookmarkedActivity bookmarks = Robolectric.buildActivity(VideosBookmarkedActivity.class).setup().get();
        int searched = bookmarks.storyItems.get(0).author.isEmpty() ? 0 : 1;
        RecyclerView.Adapter adapter = bookmarks.recyclerVideos.getAdapter();
        VideoViewHolder row = (VideoViewHolder) adapter.createViewHolder(bookmarks.recyclerVideos, 0);
        adapter.bindViewHolder(row, searched);
        assertEquals(View.GONE, row.channelImageCard.getVisibility());
        adapter.bindViewHolder(row, 1 - searched);
        assertEquals(View.VISIBLE, row.channelImageCard.getVisibility());
    }

    @Test
    public void pagingAppendsAndStops() throws Exception {
        VideosActivity videos = openVideos();
        assertEquals(List.of("first", "page=1", "page=2"), scrollToEnd(videos.recyclervideos, videos.progressBar));
        assertEquals(9, videos.getVideoItems().size());
        assertEquals("Lemon Drizzle Cake", videos.getVideoItems().get(8).title);
    }

    @Test
    public void moreOpensTheVideoGridWhichPagesAndStops() throws Exception {
        VideosActivity videos = openVideos();
        ((RecommendHeaderViewHolder) holder(videos.recyclervideos, 0)).recommendMore.performClick();
        VideoGridActivity grid = follow(videos, VideoGridActivity.class);
        await(() -> grid.getVideoItems().size() >= 5);
        List<String> asked = scrollToEnd(grid.recyclervideos, grid.progressBar);
        assertEquals(8, grid.getVideoItems().size());
        assertEquals("Lemon Drizzle Cake", grid.getVideoItems().get(7).title);
        assertEquals(asked, scrollToEnd(grid.recyclervideos, grid.progressBar));
    }

    @Test
    public void blockedVideosAndChannelsAreHidden() throws Exception {
        VideoPreviewActivity preview = preview(video("cakeVid0001", "How to Bake a Classic Chocolate Cake", "Baking with Anna")).get();
        preview.reportButton.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((RadioButton) dialog.findViewById(R.id.radio1)).setChecked(true);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(HomeActivity.class.getName(), shadowOf(preview).getNextStartedActivity().getComponent().getClassName());

        VideosActivity videos = openVideos();
        for (int i = 1; i < videos.getVideoItems().size(); i++) {
            boolean anna = "Baking with Anna".equals(videos.getVideoItems().get(i).category);
            assertEquals(videos.getVideoItems().get(i).title, anna ? View.GONE : View.VISIBLE,
                    ((VideoViewHolder) holder(videos.recyclervideos, i)).cardVideo.getVisibility());
        }
        preview(video("cakeVid0003", "Fresh Strawberry Shortcake", "Baking with Anna"));
        assertEquals(preview.getString(R.string.blocked_content), ShadowToast.getTextOfLatestToast());
    }
}
