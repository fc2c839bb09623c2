package app.recipebook.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.dalnetra.cake_recipes.DetailActivity;
import com.dalnetra.cake_recipes.MyRecipeImagesActivity;
import com.dalnetra.cake_recipes.R;

import java.net.MalformedURLException;
import java.net.URL;

// Dialog button handler for an image row: kind 0 deletes the image, any other kind
// opens the recipe's detail page.
public final class RecipeImageDialogListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final RecipeImagesAdapter adapter;
    public final int position;

    public RecipeImageDialogListener(RecipeImagesAdapter adapter, int position, int kind) {
        this.kind = kind;
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (kind == 0) {
            // Send the image delete request to the server
            i8.w0_2.k(adapter, "this$0");
            String imageId = ((RecipeImageItem) adapter.images.get(position)).imageId;
            MyRecipeImagesActivity hostActivity = adapter.hostActivity;
            hostActivity.getProgressBar().setVisibility(0);
            StringBuilder sb = new StringBuilder("https://appbackend.example/hbrecipesvideos/imagedelete.php?usermail=");
            String email = hostActivity.email;
            if (email == null) {
                i8.w0_2.J("email");
                throw null;
            }
            String url = sb.append(email).append("&id=").append(imageId).toString();
            i8.w0_2.k(url, "urlarg");
            URL url2 = null;
            try {
                url2 = new URL(url);
            } catch (MalformedURLException ignored) {
            }
            xa.e0_2 deferred = h7.c_2.b(p5.a_2.m(hostActivity), xa.i0_2.b, new UrlTextReader6(url2, null), 2);
            h7.c_2.q(p5.a_2.m(hostActivity), cb.s.a, new ImageUpdateCoroutine(deferred, hostActivity, null), 2);
        } else {
            // Navigate to the full recipe detail page for this image
            i8.w0_2.k(adapter, "this$0");
            Activity activity = adapter.activity;
            String path = activity.getString(R.string.hbrecipes2);
            String id = ((RecipeImageItem) adapter.images.get(position)).recipeId;
            String lang = adapter.languageCode;
            String url = "https://appbackend.example/" + path + "/commoncodes/searchdetails4.php?id=" + id + "&lang=" + lang;
            Intent intent = new Intent(activity, DetailActivity.class);
            String idKey = "id";
            intent.putExtra("url", url);
            intent.putExtra(idKey, ((RecipeImageItem) adapter.images.get(position)).recipeId);
            intent.putExtra("lang", lang);
            String pageTitle = "pageTitle";
            intent.putExtra(pageTitle, "");
            activity.startActivity(intent);
        }
    }
}
