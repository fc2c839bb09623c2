/*
 * GET request for a URL that logs the request as soon as it is created. When the response arrives,
 * it logs the headers and status, and also the body when zzcbm.zzk() allows. It then passes the
 * whole response to the listener. zzh wraps the raw response together with zzanx's result for it.
 */
package app.ads.support;

import app.menu.ActionHolder;

import com.google.android.gms.internal.ads.zzamw;
import com.google.android.gms.internal.ads.zzana;
import com.google.android.gms.internal.ads.zzang;
import com.google.android.gms.internal.ads.zzanx;
import com.google.android.gms.internal.ads.zzcbm;
import com.google.android.gms.internal.ads.zzccf;

import java.util.Map;

public final class UrlRequest extends zzana {
    public final zzccf responseListener;
    public final zzcbm responseBuffer;

    public UrlRequest(String url, zzccf listener) {
        super(0, url, new ActionHolder(listener, 29));
        responseListener = listener;
        responseBuffer = new zzcbm(null);
        responseBuffer.zzd(url, "GET", null, null);
    }

    @Override
    public final zzang zzh(zzamw response) {
        return zzang.zzb(response, zzanx.zzb(response));
    }

    @Override
    public final void zzo(Object obj) {
        zzamw response = (zzamw) obj;
        Map headers = response.zzc;
        int statusCode = response.zza;
        zzcbm logger = responseBuffer;
        logger.zzf(headers, statusCode);
        byte[] data = response.zzb;
        // The body is logged only when logging is on and a body exists, so a null zzb is skipped.
        if (zzcbm.zzk() && data != null) {
            logger.zzh(data);
        }
        // The listener receives the whole response object, not only its body.
        responseListener.zzc(response);
    }
}
