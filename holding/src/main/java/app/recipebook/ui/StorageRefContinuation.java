package app.recipebook.ui;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.storage.StorageReference;
import com.dalnetra.cake_recipes.AddMyRecipeActivity;
import com.dalnetra.cake_recipes.DetailActivity;

import helpers.AuthEmailUtils;

// Passes on the failure of the previous task, otherwise asks for the download URL of ref.
public final class StorageRefContinuation implements Continuation {
    public final int mode;
    public final StorageReference ref;

    public StorageRefContinuation(final StorageReference ref, final int mode) {
        this.mode = mode;
        this.ref = ref;
    }

    @Override
    public final Object then(final Task task) throws Exception {
        switch (this.mode) {
            case 0: {
                final int defaultValue = AddMyRecipeActivity.DEFAULT_VALUE;
                if (!task.isSuccessful()) {
                    Exception exception = task.getException();
                    if (exception != null) {
                        throw exception;
                    }
                }

                TaskCompletionSource source = new TaskCompletionSource();
                AuthEmailUtils.executor.execute(new com.google.firebase.storage.b_2(ref, source, 1));
                return source.getTask();
            }
            default: {
                final int defaultValue = DetailActivity.DEFAULT_VALUE;
                if (!task.isSuccessful()) {
                    Exception exception = task.getException();
                    if (exception != null) {
                        throw exception;
                    }
                }

                TaskCompletionSource source = new TaskCompletionSource();
                AuthEmailUtils.executor.execute(new com.google.firebase.storage.b_2(ref, source, 1));
                return source.getTask();
            }
        }
    }
}
