/*
 * Makes getCutoutOverride return 0 while the zziq config flag is on, and otherwise uses the
 * inherited result.
 */
package app.ads.support;

import android.content.Context;

import com.google.android.gms.internal.ads.zzbdc;

import app.config.AdConfig;

public final class CutoutOverrideHelper extends CutoutHelper {

    @Override
    public final int getCutoutOverride(Context context) {
        if (((Boolean) AdConfig.INSTANCE.flagStore.zza(zzbdc.zziq)).booleanValue()) {
            return 0;
        }
        return super.getCutoutOverride(context);
    }
}
