package app.recipebook.ui;

import android.content.Intent;
import android.view.View;

import com.bumptech.glide.manager.ParamsBuilder;
import com.google.android.gms.internal.consent_sdk.ConsentInformationImpl;
import com.dalnetra.cake_recipes.ConsentActivity;
import com.dalnetra.cake_recipes.PurchaseActivity;

import actions.ActivityAction;
import consent.ConsentParams;
import errors.ErrorAction;
import runtime.RuntimeChecks;

// Listener for the consent screen's buttons.
public final class ConsentClickListener implements View.OnClickListener {
    public final int type;
    public final ConsentActivity activity;
    public ConsentClickListener(ConsentActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }
    // Type 0 refreshes the consent info; any other type opens the purchase screen.
    @Override
    public final void onClick(View view) {
        int type = this.type;
        ConsentActivity activity = this.activity;
        switch (type) {
            case 0:
                int defaultValue = ConsentActivity.defaultValue;
                RuntimeChecks.checkNotNullParameter(activity, "this$0");
                // The consent parameters mark the user as not under the age of consent.
                ParamsBuilder builder = new ParamsBuilder(4);
                builder.underAgeOfConsent = false;
                ConsentParams params = new ConsentParams(builder);
                ConsentInformationImpl consentInformation = activity.consentInformation;
                // A consentInformation that was never set throws an uninitialized-property error
                // rather than skipping the work.
                if (consentInformation != null) {
                    consentInformation.requestConsentInfoUpdate(activity, params, new ActivityAction(activity, 19), new ErrorAction(8));
                    ConsentInformationImpl consentInformation2 = activity.consentInformation;
                    if (consentInformation2 != null) {
                        if (consentInformation2.canRequestAds()) {
                            activity.navigateToHome();
                        }
                    } else {
                        RuntimeChecks.throwUninitializedPropertyAccessException("consentInformation");
                        throw null;
                    }
                } else {
                    RuntimeChecks.throwUninitializedPropertyAccessException("consentInformation");
                    throw null;
                }
                return;
            default:
                int defaultValue2 = ConsentActivity.defaultValue;
                RuntimeChecks.checkNotNullParameter(activity, "this$0");
                // Launch in-app purchase screen
                activity.startActivity(new Intent(activity, PurchaseActivity.class));
                return;
        }
    }
}
