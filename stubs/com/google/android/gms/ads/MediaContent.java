// Stand-in for the Google Mobile Ads SDK's MediaContent (not served by Maven Central): the image or
// video of a native ad.
package com.google.android.gms.ads;

import android.graphics.drawable.Drawable;

public interface MediaContent {
    float getAspectRatio();

    float getDuration();

    float getCurrentTime();

    boolean hasVideoContent();

    Drawable getMainImage();

    void setMainImage(Drawable image);
}
