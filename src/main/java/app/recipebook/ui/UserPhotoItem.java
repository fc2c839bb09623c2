package app.recipebook.ui;

/**
 * One user photo of the home story reel. id is the recipe id, imageUrl (also videoImage) the
 * photo, authorName the username and authorImage the user's photo.
 */
public final class UserPhotoItem {

    public final String authorImage;
    public final String authorName;
    public final String id;
    public final String imageUrl;
    public final String videoImage;

    public UserPhotoItem(String recipeid, String imageurl, String username, String userphoto) {
        this.id = recipeid;
        this.imageUrl = imageurl;
        this.videoImage = imageurl;
        this.authorName = username;
        this.authorImage = userphoto;
    }

}
