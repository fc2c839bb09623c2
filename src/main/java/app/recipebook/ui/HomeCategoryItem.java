package app.recipebook.ui;

/**
 * One home category card, built from the feed's source (title), qsource (image URL) and lang
 * (category); a "-" category marks an ad row.
 */
public final class HomeCategoryItem {

    public final String category;
    public final String imageUrl;
    public final String title;

    public HomeCategoryItem(String source, String qsource, String lang) {
        this.title = source;
        this.imageUrl = qsource;
        this.category = lang;
    }

}
