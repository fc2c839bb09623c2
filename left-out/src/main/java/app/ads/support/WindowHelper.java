/*
 * Decides whether an activity is in split screen, with config flags choosing the method. With zzeI
 * off it returns false; with zzeK on it uses isInMultiWindowMode. Otherwise it compares the
 * configuration's screen size with the full display size and reports a split when either dimension
 * is off by more than a tolerance.
 */
package app.ads.support;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.google.android.gms.internal.ads.zzbdc;
import com.google.android.gms.internal.ads.zzcbg;

import app.config.AdClientRegistry;
import app.config.AdConfig;
import app.core.AppGlobals;

public class WindowHelper extends CookieManagerHelper {

    @Override
    public final boolean isInSplitScreen(Activity activity, Configuration configuration) {
        boolean sizeMismatch = false;
        if (!((Boolean) AdConfig.INSTANCE.flagStore.zza(zzbdc.zzeI)).booleanValue()) {
            return false;
        }
        if (((Boolean) AdConfig.INSTANCE.flagStore.zza(zzbdc.zzeK)).booleanValue()) {
            return activity.isInMultiWindowMode();
        }
        zzcbg pixelConverter = AdClientRegistry.INSTANCE.pixelConverter;
        int heightPx = zzcbg.zzx(activity, configuration.screenHeightDp);
        int widthPx = zzcbg.zzx(activity, configuration.screenWidthDp);
        Context application = activity.getApplicationContext();
        DisplayMetrics displayMetrics = AppGlobals.INSTANCE.deviceUtils.getDisplayMetrics(
                (WindowManager) application.getSystemService("window"));
        int heightPixels = displayMetrics.heightPixels;
        int widthPixels = displayMetrics.widthPixels;

        // The status bar height is added to the configuration height before comparing; when the
        // resource id is not found it counts as 0.
        int indentifier = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (indentifier > 0) {
            indentifier = activity.getResources().getDimensionPixelSize(indentifier);
        } else {
            indentifier = 0;
        }
        // Adding 0.5 before rounding pushes densities upward: 2.0 gives round(2.5)=3, 2.75 gives
        // round(3.25)=3, and 3.0 gives round(3.5)=4.
        int density = (int) Math.round(activity.getResources().getDisplayMetrics().density + 0.5d);
        int tolerance = ((Integer) AdConfig.INSTANCE.flagStore.zza(zzbdc.zzeG)).intValue() * density;
        // the window counts as split when either dimension differs from the display beyond the tolerance
        if (Math.abs(heightPixels - (heightPx + indentifier)) <= tolerance) {
            if (Math.abs(widthPixels - widthPx) > tolerance) {
                return true;
            }
        } else {
            sizeMismatch = true;
        }
        return sizeMismatch;
    }
}
