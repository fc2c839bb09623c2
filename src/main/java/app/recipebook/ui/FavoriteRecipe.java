package app.recipebook.ui;

/**
 * One saved favourite recipe, a row of the recipe table.
 */
public final class FavoriteRecipe {

    public final String calory;
    public final String directions;
    public final String duration;
    public final int id;
    public final String imageUrl;
    public final String ingredients;
    public final String nutFacts;
    public final String recipeName;
    public final String servings;

    public FavoriteRecipe(int id, String recipeName, String imageUrl, String duration, String ingredients, String directions, String servings, String calory, String nutFacts) {
        this.id = id;
        this.recipeName = recipeName;
        this.imageUrl = imageUrl;
        this.duration = duration;
        this.ingredients = ingredients;
        this.directions = directions;
        this.servings = servings;
        this.calory = calory;
        this.nutFacts = nutFacts;
    }

}
