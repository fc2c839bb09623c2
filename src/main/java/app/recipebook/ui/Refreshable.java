/*
 * Declares one operation, refresh, which takes no arguments and returns nothing.
 */
package app.recipebook.ui;

public interface Refreshable {
    void refresh();

}
