/*
 * Runs as a coroutine body that builds an HTML page from a recipe title, an optional bitmap, and
 * the ingredient and direction lists. It loads that page into the given WebView and then stores
 * the WebView on the activity. create copies the captured values into a new instance bound to a
 * fresh continuation, and invoke creates one and runs invokeSuspend straight away, without
 * suspending. WebView calls belong on the UI thread, so the scope that starts this must dispatch
 * there.
 */
package app.recipebook.ui;

import android.graphics.Bitmap;
import android.os.Build;
import android.util.Base64;
import android.webkit.WebView;

import kotlin.ResultKt;
import com.dalnetra.cake_recipes.MyRecipeDetailActivity;

import kotlin.text.StringsKt;
import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Ref;
import kotlinx.coroutines.CoroutineScope;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

public final class RecipeHtmlLoader2 extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MyRecipeDetailActivity $activity;
    public final ArrayList $directions;
    /**
     * Its element holds the Bitmap or null. With null, nothing is compressed, and the data URI
     * carries an empty base64 payload.
     */
    public final Ref.ObjectRef $imageRef;
    public final ArrayList $ingredients;
    public final String $title;
    public final WebView $webView;

    public RecipeHtmlLoader2(Ref.ObjectRef bitmapHolder, ArrayList ingredients, ArrayList directions, String title, WebView webView, MyRecipeDetailActivity myRecipeDetailActivity, Continuation continuation) {
        super(2, continuation);
        this.$imageRef = bitmapHolder;
        this.$ingredients = ingredients;
        this.$directions = directions;
        this.$title = title;
        this.$webView = webView;
        this.$activity = myRecipeDetailActivity;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new RecipeHtmlLoader2(this.$imageRef, this.$ingredients, this.$directions, this.$title, this.$webView, this.$activity, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        RecipeHtmlLoader2 loader = (RecipeHtmlLoader2) create((CoroutineScope) scope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        loader.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        String imageHtml;
        // If the coroutine was resumed with a failure result, this rethrows it before any HTML is
        // built.
        ResultKt.throwOnFailure(obj);
        // The recipe picture is only embedded on API 29 and later
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            try {
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                Bitmap bitmap = (Bitmap) this.$imageRef.element;
                if (bitmap != null) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, byteArrayOutputStream);
                }
                // The bytes are JPEG at quality 90, as the URI declares.
                String dataUri = "data:image/jpeg;base64," + Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.DEFAULT);
                // The CSS caps the image at its container width and keeps its aspect ratio, and
                // the width attribute requests 300 pixels.
                imageHtml = "<style>\nimg {\n  max-width: 100%;\n  height: auto;\n}\n</style><img src=\"" + dataUri
                        + "\" width=\"300\"><br><br>";
            } catch (Exception e) {
                imageHtml = "";
            }
        } else {
            imageHtml = "";
        }
        ArrayList ingredients = this.$ingredients;
        int ingredientCount = ingredients.size();
        String ingredientsHtml = "";
        // Each entry gets two line breaks after it. For example, ["2 eggs","1 cup flour"] gives "2
        // eggs<br><br>1 cup flour<br><br>". Entries go in as they are, so any markup in them
        // renders as HTML.
        for (int index = 0; index < ingredientCount; index++) {
            ingredientsHtml = new StringBuilder().append(ingredientsHtml).append((String) ingredients.get(index)).append("<br><br>").toString();
        }
        ArrayList directions = this.$directions;
        int directionCount = directions.size();
        String directionsHtml = "";
        for (int index = 0; index < directionCount; index++) {
            directionsHtml = new StringBuilder().append(directionsHtml).append((String) directions.get(index)).append("<br><br>").toString();
        }
        // trimIndent strips the shared leading spaces. If an inserted value spans several lines,
        // its unindented lines cut the shared indent to zero and nothing is stripped, which has no
        // effect on how HTML renders.
        String html = StringsKt.trimIndent("\n            <html><body>\n            <center>\n            <h2><u>\n            " + this.$title + "\n            </u>\n            </h2>\n            <br>\n            " + imageHtml + "\n            <h3>\n            INGREDIENTS REQUIRED\n            </h3>\n            </center>\n            " + ingredientsHtml + "\n            <br>\n            <h3><center>\n            DIRECTIONS TO PREPARE\n            </h3></center>\n            " + directionsHtml + "\n            </body></html>\n            ");
        // With a null base URL, the page has no origin for resolving relative links. The image
        // loads anyway because it is inline.
        this.$webView.loadDataWithBaseURL(null, html, "text/HTML", "UTF-8", null);
        // This is set only after the page is loaded, so the activity's webView field points at the
        // WebView that shows this recipe.
        this.$activity.webView = this.$webView;
        return Unit.INSTANCE;
    }
}
