/*
 * Runs when the consent form step finishes and acts for the screen chosen by type. On the consent
 * screen it moves to home once ads may be requested. On the home screen it starts the Mobile Ads
 * SDK at most once per activity. The host is stored as an AppCompatActivity and cast in each
 * branch, so the type must match the activity passed in. The form error argument is never read,
 * and both branches decide only from canRequestAds.
 */
package app.recipebook.ui;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.MobileAds;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;
import com.dalnetra.cake_recipes.ConsentActivity;
import com.dalnetra.cake_recipes.HomeActivity;

import kotlin.jvm.internal.Intrinsics;

// Consent setup completion callback (for Home or Consent screen)
public final class ConsentReadyCallback implements ConsentForm.OnConsentFormDismissedListener {
    /**
     * 0 expects a ConsentActivity host and any other value a HomeActivity. A mismatch fails with
     * ClassCastException at the cast.
     */
    public final int type;
    public final AppCompatActivity activity;
    public ConsentReadyCallback(AppCompatActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }
    // When consent setup is done, do actions based on the screen (Home or Consent).
    @Override // ConsentForm.OnConsentFormDismissedListener
    public final void onConsentFormDismissed(FormError formError) {
        int type = this.type;
        AppCompatActivity host = this.activity;
        switch (type) {
            case 0:
                ConsentActivity owner = (ConsentActivity) host;
                int defaultValue = ConsentActivity.defaultValue;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                ConsentInformation consentInformation = owner.consentInformation;
                if (consentInformation != null) {
                    // If ads still may not be requested, the user stays on the consent screen.
                    if (consentInformation.canRequestAds()) {
                        owner.navigateToHome();
                        return;
                    }
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("consentInformation");
                    throw null;
                }
            default:
                HomeActivity owner2 = (HomeActivity) host;
                int zeroValue = HomeActivity.zeroValue;
                Intrinsics.checkNotNullParameter(owner2, "this$0");
                ConsentInformation consentInformation2 = owner2.consentInformation;
                if (consentInformation2 != null) {
                    if (consentInformation2.canRequestAds()) {
                        // getAndSet(true) sets the shared flag and returns its old value in one
                        // atomic step. Only the first call that finds it false initializes the
                        // SDK, and later dismissals skip it.
                        if (!owner2.adsInitialized.getAndSet(true)) {
                            try {
                                MobileAds.initialize(owner2);
                                return;
                            } catch (Exception e) {
                                return;
                            }
                        }
                        return;
                    }
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("consentInformation");
                    throw null;
                }
        }
    }
}
