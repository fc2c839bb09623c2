// Stand-in for the Google Mobile Ads SDK's LoadAdError (not served by Maven Central): why an ad
// failed to load.
package com.google.android.gms.ads;

public final class LoadAdError extends AdError {
    public LoadAdError(int code, String message, String domain, AdError cause) {
        super(code, message, domain, cause);
    }
}
