package actions;

import androidx.appcompat.app.AppCompatActivity;

import app.recipebook.ui.ConsentReadyCallback;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;

/**
 * Success listener whose action depends on kind. Kind 19 is the consent update of the consent
 * screen: the consent form is loaded and shown when required, and ConsentReadyCallback kind 0
 * goes on to Home once ads may be requested.
 */
public final class ActivityAction implements ConsentInformation.OnConsentInfoUpdateSuccessListener {
    public final AppCompatActivity activity;
    public final int kind;

    public ActivityAction(AppCompatActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onConsentInfoUpdateSuccess() {
        switch (this.kind) {
            case 19:
                UserMessagingPlatform.loadAndShowConsentFormIfRequired(this.activity, new ConsentReadyCallback(this.activity, 0));
                return;
            default:
                return;
        }
    }
}
