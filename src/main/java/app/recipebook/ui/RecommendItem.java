package app.recipebook.ui;

/**
 * One recommended recipe of the home screen, built from the feed's source (title), qsource
 * (image URL), lang (recipe id) and duration.
 */
public final class RecommendItem {

    public final String duration;
    public final String id;
    public final String imageUrl;
    public final String title;

    public RecommendItem(String source, String qsource, String lang, String duration) {
        this.title = source;
        this.imageUrl = qsource;
        this.id = lang;
        this.duration = duration;
    }

}
