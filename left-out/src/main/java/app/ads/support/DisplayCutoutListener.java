/*
 * Window-insets callback that records the display cutout once and then keeps the window out of it.
 * On each insets pass it reads the saved cutout info from AdPreferencesImpl. If nothing is saved
 * yet, it builds a string from the cutout's bounding rectangles and stores it. It then sets the
 * window's cutout mode to 2 and lets the view apply the insets as usual. CutoutHelper installs it
 * after switching the window to mode 1.
 */
package app.ads.support;

import android.app.Activity;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.DisplayCutout;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;

import app.compat.ApiCompat;
import app.core.AppGlobals;

import java.util.Iterator;
import java.util.Locale;

public final class DisplayCutoutListener implements View.OnApplyWindowInsetsListener {
    public final Activity bizWorkflow;

    public DisplayCutoutListener(Activity activity) {
        bizWorkflow = activity;
    }

    @Override
    public final WindowInsets onApplyWindowInsets(View view, WindowInsets windowInsets) {
        AdPreferencesImpl sharedPref = (AdPreferencesImpl) AppGlobals.INSTANCE.adRuntime.zzi();
        sharedPref.awaitLoaded();
        String displayCutoutInfo;
        synchronized (sharedPref.lock) {
            displayCutoutInfo = sharedPref.cutoutInfo;
        }

        // This block runs only while no cutout info is saved; with no cutout the built string is
        // empty.
        if (displayCutoutInfo == null) {
            DisplayCutout displayCutout = windowInsets.getDisplayCutout();
            StringBuilder sb = new StringBuilder("");
            if (displayCutout != null) {
                Iterator it = displayCutout.getBoundingRects().iterator();
                while (it.hasNext()) {
                    Rect rect = (Rect) it.next();
                    // Each rectangle is written as left,top,right,bottom with Locale.US so the
                    // digits stay ASCII, and rectangles are joined with '|': one rect gives
                    // "0,0,1080,80", and two give "0,0,400,80|680,0,1080,80".
                    String info = String.format(Locale.US, "%d,%d,%d,%d", Integer.valueOf(rect.left), Integer.valueOf(rect.top), Integer.valueOf(rect.right), Integer.valueOf(rect.bottom));
                    if (!TextUtils.isEmpty(sb)) {
                        sb.append("|");
                    }
                    sb.append(info);
                }
            }
            ((AdPreferencesImpl) AppGlobals.INSTANCE.adRuntime
                    .zzi())
                    .setCutoutInfo(sb.toString());
        }

        Window window = bizWorkflow.getWindow();

        WindowManager.LayoutParams attributes = window.getAttributes();
        // Mode 2 is LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER; the attributes are rewritten only when
        // the mode differs.
        if (2 != attributes.layoutInDisplayCutoutMode) {
            ApiCompat.setCutoutMode(attributes, 2);
            window.setAttributes(attributes);
        }

        // Passing the insets back to the view keeps its default inset handling.
        return view.onApplyWindowInsets(windowInsets);
    }
}
