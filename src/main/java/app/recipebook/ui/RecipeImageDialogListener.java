/*
 * Button handler for dialogs shown by MyRecipeImagesAdapter, tied to one row by its position. The
 * delete path shows the host activity's progress bar and builds a delete request from the user's
 * email and the image id. It fetches the request on the IO dispatcher with UrlTextReader6 and
 * hands the pending result to ImageUpdateCoroutine on the main dispatcher. The other path builds a
 * details URL from the recipe id and the adapter's language code and opens DetailActivity with it.
 */
package app.recipebook.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import androidx.lifecycle.LifecycleOwnerKt;

import com.dalnetra.cake_recipes.DetailActivity;
import com.dalnetra.cake_recipes.MyRecipeImagesActivity;
import com.dalnetra.cake_recipes.R;

import java.net.MalformedURLException;
import java.net.URL;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.Dispatchers;

// Dialog button handler for an image row: kind 0 deletes the image, any other kind
// opens the recipe's detail page.
public final class RecipeImageDialogListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final MyRecipeImagesAdapter adapter;
    /**
     * Index into adapter.images that is read at click time, so it must still point at the same row
     * when the button is pressed.
     */
    public final int position;

    public RecipeImageDialogListener(MyRecipeImagesAdapter adapter, int position, int kind) {
        this.kind = kind;
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (kind == 0) {
            // Send the image delete request to the server
            Intrinsics.checkNotNullParameter(adapter, "this$0");
            String imageId = ((RecipeImageItem) adapter.images.get(position)).imageId;
            MyRecipeImagesActivity hostActivity = adapter.hostActivity;
            // 0 is View.VISIBLE.
            hostActivity.getProgressBar().setVisibility(0);
            StringBuilder sb = new StringBuilder("https://appbackend.example/hbrecipesvideos/imagedelete.php?usermail=");
            String email = hostActivity.email;
            if (email == null) {
                Intrinsics.throwUninitializedPropertyAccessException("email");
                throw null;
            }
            // Uri.encode escapes characters such as @ in the email so it stays one query value;
            // the image id is appended without encoding.
            String url = sb.append(Uri.encode(email)).append("&id=").append(imageId).toString();
            Intrinsics.checkNotNullParameter(url, "urlarg");
            URL url2 = null;
            // A malformed URL leaves url2 null, and it is passed on unchanged.
            try {
                url2 = new URL(url);
            } catch (MalformedURLException ignored) {
            }
            // Both coroutines run in the activity's lifecycle scope and are cancelled when it is
            // destroyed; the Deferred carries the IO step's result to the main-thread step.
            Deferred deferred = BuildersKt.async(LifecycleOwnerKt.getLifecycleScope(hostActivity), Dispatchers.getIO(), CoroutineStart.DEFAULT, new UrlTextReader6(url2, null));
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(hostActivity), Dispatchers.getMain(), CoroutineStart.DEFAULT, new ImageUpdateCoroutine(deferred, hostActivity, null));
        } else {
            // Navigate to the full recipe detail page for this image
            Intrinsics.checkNotNullParameter(adapter, "this$0");
            Activity activity = adapter.activity;
            String path = activity.getString(R.string.hbrecipes2);
            String id = ((RecipeImageItem) adapter.images.get(position)).recipeId;
            String lang = adapter.languageCode;
            String url = "https://appbackend.example/" + path + "/commoncodes/searchdetails4.php?id=" + id + "&lang=" + lang;
            Intent intent = new Intent(activity, DetailActivity.class);
            // The detail screen receives the URL, the recipe id, the language and an empty page
            // title as extras.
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
