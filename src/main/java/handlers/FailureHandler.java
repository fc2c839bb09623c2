package handlers;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;

/**
 * Failure listener whose meaning depends on kind. Kind 11 is the consent update of the
 * introduction: a failed update is ignored, and the flow goes on with the status already known.
 */
public final class FailureHandler implements ConsentInformation.OnConsentInfoUpdateFailureListener {
    public final int kind;

    public FailureHandler(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onConsentInfoUpdateFailure(FormError error) {
    }
}
