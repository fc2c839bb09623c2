/*
 * Consent-form dismissal callback that takes no action; any FormError passed in, including a
 * non-null one, is not reported.
 */
package app.recipebook.ui;

import com.dalnetra.cake_recipes.SettingsActivity;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;

public final class SettingsListener implements ConsentForm.OnConsentFormDismissedListener {
    // Nothing to do on completion.
    @Override
    public final void onConsentFormDismissed(FormError formError) {
        int defaultTheme = SettingsActivity.DEFAULT_THEME;
    }

}
