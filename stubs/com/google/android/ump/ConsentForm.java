// Stand-in for the User Messaging Platform's ConsentForm (not served by Maven Central): the consent
// and privacy-options forms and their dismissal callback.
package com.google.android.ump;

import android.app.Activity;

public interface ConsentForm {
    void show(Activity activity, OnConsentFormDismissedListener onConsentFormDismissedListener);

    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }
}
