package app.recipebook.ui;

/**
 * One user recipe of the home story reel. title is the name, authorName the username,
 * authorImage the user's photo and videoImage the recipe image.
 */
public final class UserRecipeItem {

    public final String authorImage;
    public final String authorName;
    public final String id;
    public final String title;
    public final String videoImage;

    public UserRecipeItem(String id, String name, String username, String photourl, String imageurl) {
        this.id = id;
        this.title = name;
        this.authorName = username;
        this.authorImage = photourl;
        this.videoImage = imageurl;
    }

}
