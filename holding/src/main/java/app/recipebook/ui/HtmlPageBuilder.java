package app.recipebook.ui;

import android.graphics.Bitmap;
import android.os.Build;
import android.util.Base64;
import android.webkit.WebView;

import com.dalnetra.cake_recipes.DetailActivity;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

// Builds the recipe HTML page (title, optional inline image, ingredients, directions)
// and loads it into the web view.
public final class HtmlPageBuilder extends ha.h_2 implements oa.p_2 {
    public final pa.o_2 bitmapRef;
    public final ArrayList ingredients;
    public final ArrayList directions;
    public final String title;
    public final WebView webView;
    public final DetailActivity detailActivity;

    public HtmlPageBuilder(pa.o_2 bitmapHolder, ArrayList arrayList, ArrayList arrayList2, String str, WebView webView, DetailActivity detailActivity, fa.d_2 continuation) {
        super(2, continuation);
        this.bitmapRef = bitmapHolder;
        this.ingredients = arrayList;
        this.directions = arrayList2;
        this.title = str;
        this.webView = webView;
        this.detailActivity = detailActivity;
    }

    @Override
    public final fa.d_2 create(Object obj, fa.d_2 continuation) {
        return new HtmlPageBuilder(bitmapRef, ingredients, directions, title, webView, detailActivity, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        HtmlPageBuilder builder = (HtmlPageBuilder) create((xa.z_2) obj, (fa.d_2) obj2);
        ca.g_2 unit = ca.g_2.a;
        builder.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        com.bumptech.glide.e_2.U(obj);
        int sdkInt = Build.VERSION.SDK_INT;
        String imagePart;
        if (sdkInt >= 29) {
            try {
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                Bitmap bmp = (Bitmap) bitmapRef.a;
                if (bmp != null) {
                    bmp.compress(Bitmap.CompressFormat.JPEG, 90, bos);
                }
                String dataUri = "data:image/png;base64," + Base64.encodeToString(bos.toByteArray(), 0);
                imagePart = "<style>\nimg {\n  max-width: 100%;\n  height: auto;\n}\n</style><img src=\"" + dataUri + "\" width=\"300\"><br><br>";
            } catch (Exception exception) {
                imagePart = "";
            }
        } else {
            imagePart = "";
        }
        int size = ingredients.size();
        String ingredientsHtml = "";
        for (int i = 0; i < size; i++) {
            ingredientsHtml = r.h_2.b(r.h_2.c(ingredientsHtml), (String) ingredients.get(i), "<br><br>");
        }
        int size2 = directions.size();
        String directionsHtml = "";
        for (int i = 0; i < size2; i++) {
            directionsHtml = r.h_2.b(r.h_2.c(directionsHtml), (String) directions.get(i), "<br><br>");
        }
        String htmlContent = i8.w0_2.L("\n            <html><body>\n            <center>\n            <h2><u>\n            " + title + "\n            </u>\n            </h2>\n            <br>\n            " + imagePart + "\n            <h3>\n            INGREDIENTS REQUIRED\n            </h3>\n            </center>\n            "
                + ingredientsHtml + "\n            <br>\n            <h3><center>\n            DIRECTIONS TO PREPARE\n            </h3></center>\n            " + directionsHtml + "\n            </body></html>\n            ");
        webView.loadDataWithBaseURL(null, htmlContent, "text/HTML", "UTF-8", null);
        detailActivity.webView = webView;
        return ca.g_2.a;
    }
}
