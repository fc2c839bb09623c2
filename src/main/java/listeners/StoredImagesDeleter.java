package listeners;

import app.recipebook.ui.DeleteFilesFailureListener;
import app.recipebook.ui.ProfileCountCallback;
import app.recipebook.ui.SuccessDispatcher;

import com.dalnetra.cake_recipes.UserProfileActivity;
import com.google.firebase.storage.ListResult;
import com.google.firebase.storage.StorageReference;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

/**
 * Success callback whose action depends on kind. Kind 3 receives the listing of the user's stored
 * images: each file is deleted, and the account goes once every deletion has finished.
 */
public final class StoredImagesDeleter extends Lambda implements Function1 {
    public final UserProfileActivity activity;
    public final int kind;

    public StoredImagesDeleter(UserProfileActivity activity, int kind) {
        super(1);
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 3: {
                ListResult listResult = (ListResult) obj;
                UserProfileActivity activity = this.activity;
                Ref.IntRef deletedFiles = new Ref.IntRef();
                int totalFiles = listResult.getItems().size();
                if (totalFiles == 0) {
                    activity.deleteFirebaseAccount();
                }
                for (StorageReference item : listResult.getItems()) {
                    item.delete().addOnSuccessListener(new SuccessDispatcher(1, new ProfileCountCallback(deletedFiles, totalFiles, activity)))
                            .addOnFailureListener(new DeleteFilesFailureListener(deletedFiles, totalFiles, activity));
                }
                return Unit.INSTANCE;
            }
            default:
                return Unit.INSTANCE;
        }
    }
}
