/*
 * Handles clicks on the consent screen, and the type given at construction picks the action. Type
 * 0 re-requests consent information and leaves for home if ads may already be requested. Any other
 * type opens the purchase screen. Both branches act on the ConsentActivity held here, so one class
 * can serve several buttons.
 */
package app.recipebook.ui;

import android.content.Intent;
import android.view.View;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.dalnetra.cake_recipes.ConsentActivity;
import com.dalnetra.cake_recipes.PurchaseActivity;

import actions.ActivityAction;
import errors.ErrorAction;
import kotlin.jvm.internal.Intrinsics;

// Listener for the consent screen's buttons.
public final class ConsentClickListener implements View.OnClickListener {
    /**
     * Picks the branch in onClick: 0 for the consent refresh, any other value for the purchase
     * screen.
     */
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
                Intrinsics.checkNotNullParameter(activity, "this$0");
                ConsentRequestParameters.Builder builder = new ConsentRequestParameters.Builder();
                // Marks the request as not being for a user under the age of consent.
                builder.setTagForUnderAgeOfConsent(false);
                ConsentRequestParameters params = builder.build();
                ConsentInformation consentInformation = activity.consentInformation;
                // consentInformation is a late-set property on the activity. If the click comes
                // before it is assigned, this throws UninitializedPropertyAccessException, so the
                // statement after that throw is never reached.
                if (consentInformation != null) {
                    // The update runs asynchronously and reports to the two listeners passed here,
                    // 19 and 8 being their constructor arguments.
                    consentInformation.requestConsentInfoUpdate(activity, params, new ActivityAction(activity, 19), new ErrorAction(8));
                    ConsentInformation consentInformation2 = activity.consentInformation;
                    if (consentInformation2 != null) {
                        // canRequestAds is read right after the update is started, so it reflects
                        // the consent status already stored rather than the result of this
                        // request.
                        if (consentInformation2.canRequestAds()) {
                            activity.navigateToHome();
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("consentInformation");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("consentInformation");
                    throw null;
                }
                return;
            default:
                int defaultValue2 = ConsentActivity.defaultValue;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // Launch in-app purchase screen
                activity.startActivity(new Intent(activity, PurchaseActivity.class));
                return;
        }
    }
}
