package app.recipebook.ui;

/**
 * One image a user added to a recipe, with its approval status.
 */
public final class RecipeImageItem {

    public final String imageId;
    public final String imageUrl;
    public final String recipeId;
    public final String status;

    public RecipeImageItem(String id, String recipeid, String imageurl, String imagestatus) {
        this.imageId = id;
        this.recipeId = recipeid;
        this.imageUrl = imageurl;
        this.status = imagestatus;
    }

}
