package app.recipebook.ui;

/**
 * One kitchen-store item (an ingredient of the recipe finder). recipeId is the id, title the
 * name and imageUrl the image.
 */
public final class RecipeItem2 {

    public final String id;
    public final String image;
    public final String imageUrl;
    public final String name;
    public final String recipeId;
    public final String title;

    public RecipeItem2(String id, String name, String image) {
        this.id = id;
        this.recipeId = id;
        this.name = name;
        this.title = name;
        this.image = image;
        this.imageUrl = image;
    }

}
