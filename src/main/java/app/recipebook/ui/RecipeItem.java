package app.recipebook.ui;

/**
 * One recipe row: the six-field recipe of the grids and search results, or the three-field
 * recipe of the "my recipes" grid (id, name, imageUrl). title and name hold the same text.
 */
public final class RecipeItem {

    public final String calories;
    public final String duration;
    public final String favorites;
    public final String id;
    public final String imageUrl;
    public final String name;
    public final String title;

    public RecipeItem(String id, String title, String imageUrl, String duration, String calories, String favorites) {
        this.id = id;
        this.title = title;
        this.name = title;
        this.imageUrl = imageUrl;
        this.duration = duration;
        this.calories = calories;
        this.favorites = favorites;
    }

    public RecipeItem(String id, String name, String imageUrl) {
        this(id, name, imageUrl, null, null, null);
    }

}
