package app.recipebook.ui;

/**
 * Holds one name string, which may be null.
 */
public final class NameHolder {
    public final String value;

    public NameHolder(String name) {
        this.value = name;
    }
}
