// Stand-in for the Google Mobile Ads SDK's AdView (not served by Maven Central): a banner view that
// can be built in code or inflated from XML (app:adSize gives the standard banner, app:adUnitId is read).
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;

public final class AdView extends BaseAdView {
    private static final String RES_AUTO = "http://schemas.android.com/apk/res-auto";

    public AdView(Context context) {
        this(context, null, 0);
    }

    public AdView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (attrs != null) {
            String size = attrs.getAttributeValue(RES_AUTO, "adSize");
            if (size != null) {
                // only the standard banner is offered from XML
                setAdSize(AdSize.BANNER);
            }
            String unit = attrs.getAttributeValue(RES_AUTO, "adUnitId");
            if (unit != null) {
                setAdUnitId(unit);
            }
        }
    }
}
