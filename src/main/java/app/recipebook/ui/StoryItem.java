package app.recipebook.ui;

import i8.w0_2;

public final class StoryItem {

    public final String author;
    public final String category;
    public final String storyImageUrl;
    public final String storyUrl;
    public final String subtitle;
    public final String title;

    public StoryItem(String storyurl, String storyimgurl, String title, String subtitle, String category, String author) {
        w0_2.k(storyurl, "storyurl");
        w0_2.k(storyimgurl, "storyimgurl");
        this.storyUrl = storyurl;
        this.storyImageUrl = storyimgurl;
        this.title = title;
        this.subtitle = subtitle;
        this.category = category;
        this.author = author;
    }

}
