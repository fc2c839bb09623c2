// Stand-in for the Google Mobile Ads SDK's MobileAds (not served by Maven Central): initialising
// succeeds at once; there is no ad network behind the stand-in ads.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    private MobileAds() {
    }

    public static void initialize(Context context) {
    }
}
