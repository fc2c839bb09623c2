package errors;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;

/**
 * Error listener whose meaning depends on kind. Kind 8 is the consent update of the consent
 * screen: a failed update is ignored.
 */
public final class ErrorAction implements ConsentInformation.OnConsentInfoUpdateFailureListener {
    public final int kind;

    public ErrorAction(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onConsentInfoUpdateFailure(FormError error) {
    }
}
