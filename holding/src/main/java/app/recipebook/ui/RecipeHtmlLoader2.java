package app.recipebook.ui;

import android.graphics.Bitmap;
import android.os.Build;
import android.util.Base64;
import android.webkit.WebView;

import com.bumptech.glide.ResultChecks;
import com.dalnetra.cake_recipes.MyRecipeDetailActivity;

import checks.Intrinsics;
import continuations.Continuation2;
import core.Unit;
import coroutines.SuspendLambda;
import functions.Function2;
import holders.BitmapHolder;
import html.HtmlBuilder;
import scopes.CoroutineScope;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

/**
 * Coroutine body that renders a recipe as HTML into the given WebView and then hands that WebView
 * to the activity.
 */
public final class RecipeHtmlLoader2 extends SuspendLambda implements Function2 {
    public final MyRecipeDetailActivity $activity;
    public final ArrayList $directions;
    public final BitmapHolder $imageRef;
    public final ArrayList $ingredients;
    public final String $title;
    public final WebView $webView;

    public RecipeHtmlLoader2(BitmapHolder bitmapHolder, ArrayList ingredients, ArrayList directions, String title, WebView webView, MyRecipeDetailActivity myRecipeDetailActivity, Continuation2 continuation) {
        super(2, continuation);
        this.$imageRef = bitmapHolder;
        this.$ingredients = ingredients;
        this.$directions = directions;
        this.$title = title;
        this.$webView = webView;
        this.$activity = myRecipeDetailActivity;
    }

    @Override
    public final Continuation2 create(Object obj, Continuation2 continuation) {
        return new RecipeHtmlLoader2(this.$imageRef, this.$ingredients, this.$directions, this.$title, this.$webView, this.$activity, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // Builds a fresh instance bound to the new continuation, runs it to completion and always
        // returns Unit.
        RecipeHtmlLoader2 loader = (RecipeHtmlLoader2) create((CoroutineScope) scope, (Continuation2) continuation);
        Unit unit = Unit.INSTANCE;
        loader.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        String imageHtml;
        ResultChecks.throwOnFailure(obj);
        // The recipe picture is only embedded on API 29 and later
        if (Build.VERSION.SDK_INT >= 29) {
            try {
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                // The picture is read only when this body runs, not when it is created.
                Bitmap bitmap = (Bitmap) this.$imageRef.value;
                if (bitmap != null) {
                    // With no bitmap the stream stays empty, so the data URI has an empty payload
                    // rather than being skipped.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, byteArrayOutputStream);
                }
                // The bytes are JPEG at quality 90 even though the URI declares PNG.
                String dataUri = "data:image/png;base64," + Base64.encodeToString(byteArrayOutputStream.toByteArray(), 0);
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
        for (int index = 0; index < ingredientCount; index++) {
            // Each line is followed by two breaks, so "a","b" gives "a<br><br>b<br><br>"; empty
            // lists give an empty section.
            ingredientsHtml = HtmlBuilder.appendAndBuild(HtmlBuilder.builderOf(ingredientsHtml), (String) ingredients.get(index), "<br><br>");
        }
        ArrayList directions = this.$directions;
        int directionCount = directions.size();
        String directionsHtml = "";
        for (int index = 0; index < directionCount; index++) {
            directionsHtml = HtmlBuilder.appendAndBuild(HtmlBuilder.builderOf(directionsHtml), (String) directions.get(index), "<br><br>");
        }
        // The title and list lines are inserted as raw HTML, so markup inside them is rendered.
        String html = Intrinsics.trimIndent("\n            <html><body>\n            <center>\n            <h2><u>\n            " + this.$title + "\n            </u>\n            </h2>\n            <br>\n            " + imageHtml + "\n            <h3>\n            INGREDIENTS REQUIRED\n            </h3>\n            </center>\n            " + ingredientsHtml + "\n            <br>\n            <h3><center>\n            DIRECTIONS TO PREPARE\n            </h3></center>\n            " + directionsHtml + "\n            </body></html>\n            ");
        // A null base URL means relative links in the page do not resolve against any site.
        this.$webView.loadDataWithBaseURL(null, html, "text/HTML", "UTF-8", null);
        this.$activity.webView = this.$webView;
        return Unit.INSTANCE;
    }
}
