package app.recipebook.ui;

import kotlin.jvm.internal.Intrinsics;

/**
 * One story entry. Only the story URL and image URL are checked for null; the other four arguments
 * may be null.
 */
public final class StoryItem {

    public final String author;
    public final String category;
    public final String storyImageUrl;
    public final String storyUrl;
    public final String subtitle;
    public final String title;
    // Other names callers read: url and videoId are the story URL, videoImage its image,
    // description the subtitle, authorName the category (author name), authorImage the author.
    public final String url;
    public final String videoId;
    public final String videoImage;
    public final String description;
    public final String authorName;
    public final String authorImage;

    /**
     * Each alias is assigned from the same argument as its counterpart, so every pair always holds
     * the same reference.
     */
    public StoryItem(String storyurl, String storyimgurl, String title, String subtitle, String category, String author) {
        Intrinsics.checkNotNullParameter(storyurl, "storyurl");
        Intrinsics.checkNotNullParameter(storyimgurl, "storyimgurl");
        this.storyUrl = storyurl;
        this.storyImageUrl = storyimgurl;
        this.title = title;
        this.subtitle = subtitle;
        this.category = category;
        this.author = author;
        this.url = storyurl;
        this.videoId = storyurl;
        this.videoImage = storyimgurl;
        this.description = subtitle;
        this.authorName = category;
        this.authorImage = author;
    }

}
