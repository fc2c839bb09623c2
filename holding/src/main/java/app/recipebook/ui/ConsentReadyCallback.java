package app.recipebook.ui;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.internal.consent_sdk.ConsentInformationImpl;
import com.dalnetra.cake_recipes.ConsentActivity;
import com.dalnetra.cake_recipes.HomeActivity;

import consent.ConsentFormCallback;
import runtime.RuntimeChecks;

// Consent setup completion callback (for Home or Consent screen)
public final class ConsentReadyCallback implements ConsentFormCallback {
    public final int type;
    public final AppCompatActivity activity;
    public ConsentReadyCallback(AppCompatActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }
    // When consent setup is done, do actions based on the screen (Home or Consent).
    @Override // ConsentFormCallback
    public final void onFormDismissed() {
        int type = this.type;
        AppCompatActivity host = this.activity;
        switch (type) {
            case 0:
                ConsentActivity owner = (ConsentActivity) host;
                int defaultValue = ConsentActivity.defaultValue;
                RuntimeChecks.checkNotNullParameter(owner, "this$0");
                ConsentInformationImpl consentInformation = owner.consentInformation;
                if (consentInformation != null) {
                    if (consentInformation.canRequestAds()) {
                        // Home is opened only when ads may be requested. Otherwise the user stays
                        // on the consent screen.
                        owner.navigateToHome();
                        return;
                    }
                    return;
                } else {
                    RuntimeChecks.throwUninitializedPropertyAccessException("consentInformation");
                    throw null;
                }
            default:
                HomeActivity owner2 = (HomeActivity) host;
                int zeroValue = HomeActivity.zeroValue;
                RuntimeChecks.checkNotNullParameter(owner2, "this$0");
                ConsentInformationImpl consentInformation2 = owner2.consentInformation;
                if (consentInformation2 != null) {
                    if (consentInformation2.canRequestAds()) {
                        // getAndSet makes sure MobileAds is initialised at most once, even if this
                        // callback runs several times.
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
                    RuntimeChecks.throwUninitializedPropertyAccessException("consentInformation");
                    throw null;
                }
        }
    }
}
