package app.recipebook.ui;

/**
 * Display text helper: titles, names and recipe texts from the server may carry HTML character
 * entities. They are decoded to plain characters (markup such as "<br>" stays for the callers
 * that split on it) and the first letter is capitalised.
 */
public final class TextFormatter {

    private TextFormatter() {
    }

    public static String formatText(String text) {
        String decoded = text.replace("&quot;", "\"").replace("&#39;", "'").replace("&apos;", "'")
                .replace("&lt;", "<").replace("&gt;", ">").replace("&nbsp;", " ").replace("&amp;", "&");
        if (decoded.isEmpty()) {
            return decoded;
        }
        return Character.toUpperCase(decoded.charAt(0)) + decoded.substring(1);
    }

}
