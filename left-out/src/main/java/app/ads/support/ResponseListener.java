/*
 * Receives a request's result through zzanf.zza and forwards it unchanged to the zzccf base's zzc.
 */
package app.ads.support;

import com.google.android.gms.internal.ads.zzanf;
import com.google.android.gms.internal.ads.zzccf;

public final class ResponseListener extends zzccf implements zzanf {
    @Override
    public final void zza(Object obj) {
        super.zzc(obj);
    }
}
