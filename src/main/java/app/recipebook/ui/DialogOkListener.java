/*
 * Replaces the current screen when a dialog button is tapped: the given activity is finished and a
 * new one is started, copying into Intent extras the fields the new screen needs. For most kinds
 * the same screen is restarted; kinds 3 and 5 go to a different screen instead. The kind fixed at
 * construction decides both the cast applied to the activity and the target class.
 */
package app.recipebook.ui;

import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.dalnetra.cake_recipes.GridActivity;
import com.dalnetra.cake_recipes.HomeActivity;
import com.dalnetra.cake_recipes.MyRecipeDetailActivity;
import com.dalnetra.cake_recipes.MyRecipeImagesActivity;
import com.dalnetra.cake_recipes.MyRecipesGridActivity;
import com.dalnetra.cake_recipes.RecipeStoreActivity;
import com.dalnetra.cake_recipes.VideoGridActivity;

/**
 * <p>Dialog button listener that closes the current activity and starts
 * the activity chosen by the index given to the constructor.</p>
 */
public final class DialogOkListener implements DialogInterface.OnClickListener {
    public final AppCompatActivity activity;
    /**
     * Selects the screen: 0 GridActivity, 1 HomeActivity, 2
     * MyRecipeDetailActivity, 3 MyRecipeImagesActivity, 4 MyRecipesGridActivity, 5
     * RecipeStoreActivity, any other value VideoGridActivity. The activity must be of the matching
     * class, or the cast throws.
     */
    public final int kind;

    public DialogOkListener(AppCompatActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        Intent intent;
        Intent intent2;
        Intent intent3;
        Intent intent4;
        switch (this.kind) {
            // finish() only marks the activity to close, so the same object still serves below as
            // the Intent's context and as the source of the extras.
            case 0:
                ((GridActivity) activity).finish();
                // url, pageTitle, sortable and paging are copied from the current grid so that the
                // new instance shows the same grid again.
                intent4 = new Intent(activity, GridActivity.class);
                intent4.putExtra("url", ((GridActivity) activity).urlRealString);
                intent4.putExtra("pageTitle", ((GridActivity) activity).pageTitle);
                intent4.putExtra("sortable", ((GridActivity) activity).sortable);
                intent4.putExtra("paging", ((GridActivity) activity).paging);
                ((GridActivity) activity).startActivity(intent4);
                break;
            case 1:
                ((HomeActivity) activity).finish();
                intent3 = new Intent(activity, HomeActivity.class);
                ((HomeActivity) activity).startActivity(intent3);
                break;
            case 2:
                ((MyRecipeDetailActivity) activity).finish();
                // url, id and pageTitle are forwarded so that the restarted detail screen loads
                // the same recipe.
                intent2 = new Intent(activity, MyRecipeDetailActivity.class);
                intent2.putExtra("url", ((MyRecipeDetailActivity) activity).urlString);
                intent2.putExtra("id", ((MyRecipeDetailActivity) activity).id);
                intent2.putExtra("pageTitle", ((MyRecipeDetailActivity) activity).pageTitle);
                ((MyRecipeDetailActivity) activity).startActivity(intent2);
                break;
            // The images screen is not restarted: it closes and a new MyRecipesGridActivity opens
            // in its place.
            case 3:
                ((MyRecipeImagesActivity) activity).finish();
                intent = new Intent(activity, MyRecipesGridActivity.class);
                ((MyRecipeImagesActivity) activity).startActivity(intent);
                break;
            case 4:
                ((MyRecipesGridActivity) activity).finish();
                Intent intent5 = new Intent(activity, MyRecipesGridActivity.class);
                ((MyRecipesGridActivity) activity).startActivity(intent5);
                break;
            // The store screen also does not restart itself; a new HomeActivity is started
            // instead.
            case 5:
                ((RecipeStoreActivity) activity).finish();
                Intent intent6 = new Intent(activity, HomeActivity.class);
                ((RecipeStoreActivity) activity).startActivity(intent6);
                break;
            // Any kind outside 0 to 5, negative values included, ends here, so the activity must
            // then be a VideoGridActivity.
            default:
                ((VideoGridActivity) activity).finish();
                Intent intent7 = new Intent(activity, VideoGridActivity.class);
                ((VideoGridActivity) activity).startActivity(intent7);
                break;
        }
    }
}
