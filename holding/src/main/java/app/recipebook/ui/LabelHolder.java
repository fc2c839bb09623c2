package app.recipebook.ui;

/**
 * Holds one label string, which may be null.
 */
public final class LabelHolder {
    public final String value;

    public LabelHolder(String label) {
        this.value = label;
    }
}
