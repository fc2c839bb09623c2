// Stand-in for the Google Mobile Ads SDK's NativeAdOptions (not served by Maven Central): options of
// a native ad request; the stand-in loader has nothing to apply them to.
package com.google.android.gms.ads.nativead;

public final class NativeAdOptions {
    NativeAdOptions() {
    }

    public static final class Builder {
        public NativeAdOptions build() {
            return new NativeAdOptions();
        }
    }
}
