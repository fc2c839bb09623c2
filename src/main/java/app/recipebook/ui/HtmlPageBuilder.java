/*
 * Coroutine body, launched on the main dispatcher by BitmapWebViewLoader, that turns the shared
 * bitmap, the ingredient and direction lists and the title into one HTML string and loads it into
 * the WebView. The image, when included, is embedded as a base64 JPEG data URI, so the page
 * carries the image itself. After loading, the web view is stored on the DetailActivity, giving
 * the activity a handle to the filled page.
 */
package app.recipebook.ui;

import android.graphics.Bitmap;
import android.os.Build;
import android.util.Base64;
import android.webkit.WebView;

import com.dalnetra.cake_recipes.DetailActivity;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;
import kotlinx.coroutines.CoroutineScope;

// Builds the recipe HTML page (title, optional inline image, ingredients, directions)
// and loads it into the web view.
public final class HtmlPageBuilder extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Filled by BitmapWebViewLoader before this coroutine starts; null when the image could not be
     * loaded.
     */
    public final Ref.ObjectRef bitmapRef;
    public final ArrayList ingredients;
    public final ArrayList directions;
    public final String title;
    public final WebView webView;
    public final DetailActivity detailActivity;

    public HtmlPageBuilder(Ref.ObjectRef bitmapHolder, ArrayList arrayList, ArrayList arrayList2, String str, WebView webView, DetailActivity detailActivity, Continuation continuation) {
        super(2, continuation);
        this.bitmapRef = bitmapHolder;
        this.ingredients = arrayList;
        this.directions = arrayList2;
        this.title = str;
        this.webView = webView;
        this.detailActivity = detailActivity;
    }

    @Override
    public final Continuation create(Object obj, Continuation<?> continuation) {
        // Unlike the loader, the scope argument is not kept, since the body needs nothing from it.
        return new HtmlPageBuilder(bitmapRef, ingredients, directions, title, webView, detailActivity, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        HtmlPageBuilder builder = (HtmlPageBuilder) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        builder.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        String imagePart;
        // Below Android 10 (API 29) the image is left out of the page entirely.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            try {
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                Bitmap bmp = (Bitmap) bitmapRef.element;
                // With a null bitmap nothing is compressed, and the img tag is still emitted but
                // carries no image bytes.
                if (bmp != null) {
                    // JPEG at quality 90 on a scale of 0 to 100.
                    bmp.compress(Bitmap.CompressFormat.JPEG, 90, bos);
                }
                String dataUri = "data:image/jpeg;base64," + Base64.encodeToString(bos.toByteArray(), Base64.DEFAULT);
                // The CSS caps the image at the page width while keeping its aspect ratio, and
                // width 300 sets its starting size.
                imagePart = "<style>\nimg {\n  max-width: 100%;\n  height: auto;\n}\n</style><img src=\"" + dataUri + "\" width=\"300\"><br><br>";
            } catch (Exception exception) {
                imagePart = "";
            }
        } else {
            imagePart = "";
        }
        int size = ingredients.size();
        String ingredientsHtml = "";
        // Each entry is followed by two line breaks, so ["2 eggs", "1 cup milk"] becomes "2
        // eggs<br><br>1 cup milk<br><br>"; entries go in as raw HTML without escaping.
        for (int i = 0; i < size; i++) {
            ingredientsHtml = new StringBuilder(ingredientsHtml).append((String) ingredients.get(i)).append("<br><br>").toString();
        }
        int size2 = directions.size();
        String directionsHtml = "";
        // Directions are joined the same way as ingredients, and an empty list leaves the section
        // blank under its heading.
        for (int i = 0; i < size2; i++) {
            directionsHtml = new StringBuilder(directionsHtml).append((String) directions.get(i)).append("<br><br>").toString();
        }
        // trimIndent strips the template's common leading indentation and drops its blank first
        // and last lines.
        String htmlContent = StringsKt.trimIndent("\n            <html><body>\n            <center>\n            <h2><u>\n            " + title + "\n            </u>\n            </h2>\n            <br>\n            " + imagePart + "\n            <h3>\n            INGREDIENTS REQUIRED\n            </h3>\n            </center>\n            "
                + ingredientsHtml + "\n            <br>\n            <h3><center>\n            DIRECTIONS TO PREPARE\n            </h3></center>\n            " + directionsHtml + "\n            </body></html>\n            ");
        // With a null base URL the string is loaded as a standalone document; the MIME type and
        // UTF-8 encoding describe htmlContent.
        webView.loadDataWithBaseURL(null, htmlContent, "text/HTML", "UTF-8", null);
        // The activity gets the view only after the content has been handed to it.
        detailActivity.webView = webView;
        return Unit.INSTANCE;
    }
}
