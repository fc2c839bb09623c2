package app.messaging;

import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.dalnetra.cake_recipes.AddMyRecipeActivity;
import com.dalnetra.cake_recipes.R;

/**
 * Completion listener whose action depends on kind. Kind 3 receives the download URL of the
 * uploaded recipe image: it becomes the recipe image, shown in place of the URL field.
 */
public final class TaskCompleteListener implements OnCompleteListener<Uri> {
    public final AddMyRecipeActivity activity;
    public final int kind;

    public TaskCompleteListener(AddMyRecipeActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onComplete(Task<Uri> task) {
        switch (this.kind) {
            case 3: {
                AddMyRecipeActivity addMyRecipeActivity = this.activity;
                addMyRecipeActivity.progressBar.setVisibility(View.GONE);
                if (task.isSuccessful()) {
                    addMyRecipeActivity.spareText1 = String.valueOf(task.getResult());
                    addMyRecipeActivity.eurl.setVisibility(View.GONE);
                    addMyRecipeActivity.orText.setVisibility(View.GONE);
                    addMyRecipeActivity.recipeImage.setVisibility(View.VISIBLE);
                    Glide.with(addMyRecipeActivity).load(addMyRecipeActivity.spareText1).centerCrop().into(addMyRecipeActivity.recipeImage);
                } else {
                    Toast.makeText(addMyRecipeActivity, addMyRecipeActivity.getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                }
                return;
            }
            default:
                return;
        }
    }
}
