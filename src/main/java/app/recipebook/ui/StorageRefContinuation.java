/*
 * Continuation meant to follow a Firebase Storage upload, turning its result into a Task for the
 * stored file's download URL. Both mode branches behave the same; mode only picks which activity's
 * DEFAULT_VALUE constant is read.
 */
package app.recipebook.ui;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import android.net.Uri;
import com.google.firebase.storage.StorageReference;
import com.dalnetra.cake_recipes.AddMyRecipeActivity;
import com.dalnetra.cake_recipes.DetailActivity;

import com.google.firebase.storage.UploadTask;

// Passes on the failure of the previous task, otherwise asks for the download URL of ref.
public final class StorageRefContinuation implements Continuation<UploadTask.TaskSnapshot, Task<Uri>> {
    public final int mode;
    public final StorageReference ref;

    public StorageRefContinuation(final StorageReference ref, final int mode) {
        this.mode = mode;
        this.ref = ref;
    }

    @Override
    public final Task<Uri> then(final Task<UploadTask.TaskSnapshot> task) throws Exception {
        switch (this.mode) {
            case 0: {
                final int defaultValue = AddMyRecipeActivity.DEFAULT_VALUE;
                // Rethrowing the upload's exception makes the chained task fail with that same
                // error; a failed task with a null exception still goes on to request the URL.
                if (!task.isSuccessful()) {
                    Exception exception = task.getException();
                    if (exception != null) {
                        throw exception;
                    }
                }

                // getDownloadUrl returns its own Task, so the chain completes only when the URL
                // has been fetched.
                return ref.getDownloadUrl();
            }
            default: {
                final int defaultValue = DetailActivity.DEFAULT_VALUE;
                if (!task.isSuccessful()) {
                    Exception exception = task.getException();
                    if (exception != null) {
                        throw exception;
                    }
                }

                return ref.getDownloadUrl();
            }
        }
    }
}
