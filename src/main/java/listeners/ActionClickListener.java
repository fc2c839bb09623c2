package listeners;

import android.content.Intent;
import android.view.View;

import com.dalnetra.cake_recipes.AddMyRecipeActivity;
import com.dalnetra.cake_recipes.MyRecipesGridActivity;

/**
 * Click listener whose action depends on kind. Kind 6 is the add button of the user's recipe
 * grid: the grid closes and the form for a new recipe opens.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final MyRecipesGridActivity activity;
    public final int kind;

    public ActionClickListener(MyRecipesGridActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 6: {
                MyRecipesGridActivity gridActivity = this.activity;
                gridActivity.finish();
                gridActivity.startActivity(new Intent(gridActivity, AddMyRecipeActivity.class));
                return;
            }
            default:
                return;
        }
    }
}
