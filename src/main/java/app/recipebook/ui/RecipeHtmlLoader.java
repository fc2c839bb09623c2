/*
 * Runs as a Kotlin coroutine body that builds a saved recipe's HTML page and loads it into a
 * WebView. create makes a fresh copy bound to a new continuation, and invoke runs that copy with
 * Unit. invokeSuspend does all the work in one pass, with no suspension points. The image is read
 * from the shared Ref when the body runs, so whichever bitmap it holds at that moment is embedded.
 */
package app.recipebook.ui;

import android.graphics.Bitmap;
import android.os.Build;
import android.util.Base64;
import android.webkit.WebView;

import com.dalnetra.cake_recipes.FavoriteDetailActivity;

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

/** Builds the HTML page of a saved recipe and shows it in the given web view. */
public final class RecipeHtmlLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    public final FavoriteDetailActivity activity;
    public final ArrayList directions;
    public final Ref.ObjectRef imageHolder;
    public final ArrayList ingredients;
    public final String title;
    public final WebView webView;

    public RecipeHtmlLoader(Ref.ObjectRef imageHolder, ArrayList ingredients, ArrayList directions, String title, WebView webView, FavoriteDetailActivity activity, Continuation continuation) {
        super(2, continuation);
        this.imageHolder = imageHolder;
        this.ingredients = ingredients;
        this.directions = directions;
        this.title = title;
        this.webView = webView;
        this.activity = activity;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new RecipeHtmlLoader(this.imageHolder, this.ingredients, this.directions, this.title, this.webView, this.activity, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((RecipeHtmlLoader) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        String imageHtml;
        // Rethrows if the coroutine was resumed with a failure result, before any HTML is built.
        ResultKt.throwOnFailure(result);
        String ingredientsHtml = "";
        // The recipe image is embedded as a base64 data URI on Android 10 and later only
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            try {
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                Bitmap bitmap = (Bitmap) this.imageHolder.element;
                // If the bitmap is null the stream stays empty, so an img tag with an empty base64
                // payload is still emitted.
                if (bitmap != null) {
                    // Bitmaps are JPEG-compressed at quality 90, as the data URI below declares.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, byteArrayOutputStream);
                }
                byte[] byteArray = byteArrayOutputStream.toByteArray();
                // Base64.DEFAULT wraps the encoded text with line breaks. The style block caps the
                // image at the page width, and the width attribute asks for 300 pixels.
                imageHtml = "<style>\nimg {\n  max-width: 100%;\n  height: auto;\n}\n</style><img src=\"" + ("data:image/jpeg;base64," + Base64.encodeToString(byteArray, Base64.DEFAULT)) + "\" width=\"300\"><br><br>";
            } catch (Exception e) {
                imageHtml = "";
            }
        } else {
            imageHtml = "";
        }
        ArrayList ingredientList = this.ingredients;
        int size = ingredientList.size();
        // Each ingredient is followed by two breaks; for example, "2 eggs" and "1 cup flour" give
        // "2 eggs<br><br>1 cup flour<br><br>". An empty list leaves the section empty.
        for (int i = 0; i < size; i++) {
            ingredientsHtml = new StringBuilder(ingredientsHtml).append((String) ingredientList.get(i)).append("<br><br>").toString();
        }
        ArrayList directionList = this.directions;
        int size2 = directionList.size();
        String directionsHtml = "";
        for (int i = 0; i < size2; i++) {
            directionsHtml = new StringBuilder(directionsHtml).append((String) directionList.get(i)).append("<br><br>").toString();
        }
        // The title and list text go into the markup as is, so tags inside them are rendered.
        // trimIndent removes only the indent common to all non-blank lines, so a non-empty image
        // block, whose lines start at column 0, stops any indent from being stripped.
        String html = StringsKt.trimIndent("\n            <html><body>\n            <center>\n            <h2><u>\n            " + this.title + "\n            </u>\n            </h2>\n            <br>\n            " + imageHtml + "\n            <h3>\n            INGREDIENTS REQUIRED\n            </h3>\n            </center>\n            " + ingredientsHtml + "\n            <br>\n            <h3><center>\n            DIRECTIONS TO PREPARE\n            </h3></center>\n            " + directionsHtml + "\n            </body></html>\n            ");
        // There is no base URL and no history URL; the page is passed as UTF-8 text with the HTML
        // mime type.
        this.webView.loadDataWithBaseURL(null, html, "text/HTML", "UTF-8", null);
        // Stores this WebView on the activity once the page has been handed to it.
        this.activity.webView = this.webView;
        return Unit.INSTANCE;
    }
}
