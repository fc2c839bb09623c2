package web;

import android.content.Context;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.dalnetra.cake_recipes.DetailActivity;
import com.dalnetra.cake_recipes.FavoriteDetailActivity;
import com.dalnetra.cake_recipes.MyRecipeDetailActivity;
import com.dalnetra.cake_recipes.R;

/**
 * Prints the recipe page once it has loaded into the WebView: kind 1 DetailActivity, 2
 * FavoriteDetailActivity, any other kind MyRecipeDetailActivity. The screen keeps the WebView
 * until the page is handed to the print manager.
 */
public final class DetailWebViewClient extends WebViewClient {
    public final AppCompatActivity activity;
    public final int kind;

    public DetailWebViewClient(AppCompatActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return false;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        PrintManager printManager = (PrintManager) activity.getSystemService(Context.PRINT_SERVICE);
        String jobName = activity.getString(R.string.app_name) + " Document";
        PrintDocumentAdapter printAdapter = view.createPrintDocumentAdapter(jobName);
        printManager.print(jobName, printAdapter, new PrintAttributes.Builder().build());
        switch (kind) {
            case 1:
                ((DetailActivity) activity).webView = null;
                return;
            case 2:
                ((FavoriteDetailActivity) activity).webView = null;
                return;
            default:
                ((MyRecipeDetailActivity) activity).webView = null;
        }
    }
}
