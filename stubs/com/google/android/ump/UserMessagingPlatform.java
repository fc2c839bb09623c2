// Stand-in for the User Messaging Platform's UserMessagingPlatform (not served by Maven Central):
// consent information that updates at once (callbacks posted on the main looper). Consent is not
// required unless a test calls setConsentRequiredForTesting(true); then the status is REQUIRED,
// privacy options are REQUIRED and ads may not be requested until the consent form has been
// shown (loadAndShowConsentFormIfRequired), which records consent as OBTAINED.
package com.google.android.ump;

import android.app.Activity;
import android.app.ActivityThread;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class UserMessagingPlatform {
    private static boolean consentRequired;
    private static State state;
    private static Application owner;
    private static Application hookOwner;

    private UserMessagingPlatform() {
    }

    public static ConsentInformation getConsentInformation(Context context) {
        return state();
    }

    public static void loadAndShowConsentFormIfRequired(Activity activity,
            ConsentForm.OnConsentFormDismissedListener onConsentFormDismissedListener) {
        State state = state();
        post(() -> {
            synchronized (UserMessagingPlatform.class) {
                if (state.status == ConsentInformation.ConsentStatus.REQUIRED) {
                    // the form is shown and the user answers it
                    state.status = ConsentInformation.ConsentStatus.OBTAINED;
                }
            }
            onConsentFormDismissedListener.onConsentFormDismissed(null);
        });
    }

    public static void showPrivacyOptionsForm(Activity activity,
            ConsentForm.OnConsentFormDismissedListener onConsentFormDismissedListener) {
        State state = state();
        post(() -> {
            FormError error = null;
            synchronized (UserMessagingPlatform.class) {
                if (state.privacyOptions() != ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED) {
                    error = new FormError(FormError.ErrorCode.INVALID_OPERATION, "Privacy options form is not required.");
                }
            }
            onConsentFormDismissedListener.onConsentFormDismissed(error);
        });
    }

    /**
     * Test hook (never called by the app): makes consent required (true) or not required (false)
     * for the running app and starts over from a fresh consent state.
     */
    public static synchronized void setConsentRequiredForTesting(boolean required) {
        consentRequired = required;
        hookOwner = ActivityThread.currentApplication();
        state = null;
    }

    private static synchronized State state() {
        Application app = ActivityThread.currentApplication();
        if (state == null || app != owner) {
            // A test's setting holds for the app it was made in only; a new app starts not required.
            if (app != hookOwner) {
                consentRequired = false;
            }
            state = new State();
            owner = app;
        }
        return state;
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    private static final class State implements ConsentInformation {
        int status = ConsentStatus.UNKNOWN;

        @Override
        public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
                OnConsentInfoUpdateSuccessListener onConsentInfoUpdateSuccessListener,
                OnConsentInfoUpdateFailureListener onConsentInfoUpdateFailureListener) {
            post(() -> {
                synchronized (UserMessagingPlatform.class) {
                    if (status == ConsentStatus.UNKNOWN) {
                        status = consentRequired ? ConsentStatus.REQUIRED : ConsentStatus.NOT_REQUIRED;
                    }
                }
                onConsentInfoUpdateSuccessListener.onConsentInfoUpdateSuccess();
            });
        }

        @Override
        public int getConsentStatus() {
            synchronized (UserMessagingPlatform.class) {
                return status;
            }
        }

        @Override
        public boolean isConsentFormAvailable() {
            synchronized (UserMessagingPlatform.class) {
                return consentRequired;
            }
        }

        @Override
        public boolean canRequestAds() {
            synchronized (UserMessagingPlatform.class) {
                return status == ConsentStatus.NOT_REQUIRED || status == ConsentStatus.OBTAINED
                        || (status == ConsentStatus.UNKNOWN && !consentRequired);
            }
        }

        @Override
        public PrivacyOptionsRequirementStatus getPrivacyOptionsRequirementStatus() {
            synchronized (UserMessagingPlatform.class) {
                return privacyOptions();
            }
        }

        PrivacyOptionsRequirementStatus privacyOptions() {
            return consentRequired ? PrivacyOptionsRequirementStatus.REQUIRED : PrivacyOptionsRequirementStatus.NOT_REQUIRED;
        }

        @Override
        public void reset() {
            synchronized (UserMessagingPlatform.class) {
                status = ConsentStatus.UNKNOWN;
            }
        }
    }
}
