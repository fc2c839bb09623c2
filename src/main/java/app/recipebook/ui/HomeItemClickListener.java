/*
 * Opens a screen for one tapped item on the home screen, chosen by the action code and the list
 * position fixed at construction. Code 0 reads a UserRecipeItem from videoItems and opens
 * MyRecipeDetailActivity with a built detail URL. Codes 1 and 2 read a StoryItem from otherVideos
 * or authorVideos and pass its fields to VideoPreviewActivity. Any other code reads a
 * UserPhotoItem from storyItems and opens DetailActivity with a URL that includes the language.
 * Only the index is stored, and the list is read when the click happens, so that list must still
 * hold an entry at that index.
 */
package app.recipebook.ui;

import android.content.Intent;
import android.view.View;

import com.dalnetra.cake_recipes.DetailActivity;
import com.dalnetra.cake_recipes.HomeActivity;
import com.dalnetra.cake_recipes.MyRecipeDetailActivity;
import com.dalnetra.cake_recipes.R;
import com.dalnetra.cake_recipes.VideoPreviewActivity;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class HomeItemClickListener implements View.OnClickListener {

    /**
     * 0, 1 and 2 pick the three specific lists, and any other value picks storyItems.
     */
    public final int action;
    public final HomeActivity activity;
    /**
     * This is an index, not a copy of the item. If the list shrinks below it before the click, get
     * throws IndexOutOfBoundsException.
     */
    public final int position;

    public HomeItemClickListener(HomeActivity homeActivity, int position, int action) {
        this.action = action;
        this.activity = homeActivity;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        int position = this.position;
        HomeActivity homeActivity = this.activity;
        switch (this.action) {
            case 0: {
                int zeroValue = HomeActivity.zeroValue;
                Intrinsics.checkNotNullParameter(homeActivity, "this$0");
                String folder = homeActivity.getString(R.string.hbrecipes2);
                ArrayList items = homeActivity.videoItems;
                String url = "https://kitchenhub.example/" + folder + "/commoncodes/myrecipedetail2.php?id="
                        + ((UserRecipeItem) items.get(position)).id;
                Intent intent = new Intent(homeActivity, MyRecipeDetailActivity.class);
                intent.putExtra("url", url);
                intent.putExtra("id", ((UserRecipeItem) items.get(position)).id);
                intent.putExtra("pageTitle", ((UserRecipeItem) items.get(position)).title);
                // Marks the launch source with the value "home" under the key frompage.
                intent.putExtra("frompage", "home");
                homeActivity.startActivity(intent);
                return;
            }
            case 1: {
                int zeroValue = HomeActivity.zeroValue;
                Intrinsics.checkNotNullParameter(homeActivity, "this$0");
                Intent intent = new Intent(homeActivity, VideoPreviewActivity.class);
                ArrayList videos = homeActivity.otherVideos;
                // The receiving screen reads these extra keys by name, so they must stay spelled
                // exactly as they are here.
                intent.putExtra("storyurl", ((StoryItem) videos.get(position)).storyUrl);
                intent.putExtra("storyimgurl", ((StoryItem) videos.get(position)).storyImageUrl);
                intent.putExtra("auther", ((StoryItem) videos.get(position)).authorName);
                intent.putExtra("autherimg", ((StoryItem) videos.get(position)).authorImage);
                intent.putExtra("storytitle", ((StoryItem) videos.get(position)).title);
                intent.putExtra("storydesc", ((StoryItem) videos.get(position)).description);
                homeActivity.startActivity(intent);
                return;
            }
            case 2: {
                int zeroValue = HomeActivity.zeroValue;
                Intrinsics.checkNotNullParameter(homeActivity, "this$0");
                Intent intent = new Intent(homeActivity, VideoPreviewActivity.class);
                // The same six extras as in case 1, but taken from authorVideos. The two blocks
                // differ only in their source list.
                ArrayList videos = homeActivity.authorVideos;
                intent.putExtra("storyurl", ((StoryItem) videos.get(position)).storyUrl);
                intent.putExtra("storyimgurl", ((StoryItem) videos.get(position)).storyImageUrl);
                intent.putExtra("auther", ((StoryItem) videos.get(position)).authorName);
                intent.putExtra("autherimg", ((StoryItem) videos.get(position)).authorImage);
                intent.putExtra("storytitle", ((StoryItem) videos.get(position)).title);
                intent.putExtra("storydesc", ((StoryItem) videos.get(position)).description);
                homeActivity.startActivity(intent);
                return;
            }
            default: {
                int zeroValue = HomeActivity.zeroValue;
                Intrinsics.checkNotNullParameter(homeActivity, "this$0");
                String folder = homeActivity.getString(R.string.hbrecipes2);
                ArrayList results = homeActivity.storyItems;
                // The language is appended as a query parameter. For example, folder "abc", id "7"
                // and language "en" give .../abc/commoncodes/searchdetails4.php?id=7&lang=en.
                String url = "https://kitchenhub.example/" + folder + "/commoncodes/searchdetails4.php?id="
                        + ((UserPhotoItem) results.get(position)).id + "&lang=" + homeActivity.getLanguage();
                Intent intent = new Intent(homeActivity, DetailActivity.class);
                intent.putExtra("url", url);
                intent.putExtra("id", ((UserPhotoItem) results.get(position)).id);
                intent.putExtra("lang", homeActivity.getLanguage());
                // An empty title is passed here, while case 0 passes the item's title.
                intent.putExtra("pageTitle", "");
                homeActivity.startActivity(intent);
                return;
            }
        }
    }
}
