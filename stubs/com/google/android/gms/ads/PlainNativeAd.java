// Part of the Mobile Ads stand-in (the SDK is not served by Maven Central): the native ad that
// AdLoader delivers, plain texts and no image or video.
package com.google.android.gms.ads;

import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.nativead.NativeAd;

final class PlainNativeAd extends NativeAd {
    private final String adUnitId;

    PlainNativeAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    @Override
    public String getHeadline() {
        return "Sponsored";
    }

    @Override
    public String getBody() {
        return "Advertisement (" + adUnitId + ")";
    }

    @Override
    public String getCallToAction() {
        return "Open";
    }

    @Override
    public MediaContent getMediaContent() {
        return new MediaContent() {
            private Drawable mainImage;

            @Override
            public float getAspectRatio() {
                return 0f;
            }

            @Override
            public float getDuration() {
                return 0f;
            }

            @Override
            public float getCurrentTime() {
                return 0f;
            }

            @Override
            public boolean hasVideoContent() {
                return false;
            }

            @Override
            public Drawable getMainImage() {
                return mainImage;
            }

            @Override
            public void setMainImage(Drawable image) {
                mainImage = image;
            }
        };
    }

    @Override
    public void destroy() {
    }
}
