/*
 * Returns the process-wide Android CookieManager, or null when the process uid is 0 or 1000 or
 * when getting the instance throws; that failure is logged and also passed to the ad runtime's zzv
 * with a tag string.
 */
package app.ads.support;

import android.os.Process;
import android.webkit.CookieManager;

import com.google.android.gms.internal.ads.zzcbn;

import app.core.AppGlobals;
import app.platform.PlatformHelper;
import app.platform.PlatformHelperDelegate;

public class CookieManagerHelper extends PlatformHelper {

    public CookieManagerHelper() {
        super((PlatformHelperDelegate) null);
    }

    public final CookieManager getCookieManager() {
        DeviceUtils deviceUtil = AppGlobals.INSTANCE.deviceUtils;
        int uid = Process.myUid();
        // root and system processes get no cookie manager
        if (uid == 0 || uid == 1000) {
            return null;
        }
        // CookieManager.getInstance can throw, so Throwable is caught here, and callers must
        // handle a null return.
        try {
            return CookieManager.getInstance();
        } catch (Throwable e) {
            zzcbn.zzh("Failed to obtain CookieManager.", e);
            AppGlobals.INSTANCE.adRuntime.zzv(e, "ApiLevelUtil.getCookieManager");
            return null;
        }
    }
}
