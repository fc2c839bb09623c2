/*
 * Holds one process-wide request queue and submits requests to it. The constructor builds the
 * queue once under queueLock from the application context, and the zzeo config flag picks which of
 * two setups it uses. performRequest wraps a method, URL, headers and body in a BodyRequest, logs
 * it when logging is on, adds it to the queue and returns the ResponseListener that receives the
 * result. A RequestQueueHolder must be constructed before performRequest is called, since
 * performRequest uses the static queue without a null check.
 */
package app.ads.support;

import android.content.Context;

import app.config.AdConfig;
import app.holder.RequestErrorListener;

import com.google.android.gms.internal.ads.zzami;
import com.google.android.gms.internal.ads.zzand;
import com.google.android.gms.internal.ads.zzanw;
import com.google.android.gms.internal.ads.zzaoa;
import com.google.android.gms.internal.ads.zzaog;
import com.google.android.gms.internal.ads.zzbdc;
import com.google.android.gms.internal.ads.zzcbm;
import com.google.android.gms.internal.ads.zzcbn;

import java.io.File;
import java.util.HashMap;

public final class RequestQueueHolder {
    public static final Object queueLock = new Object();
    public static zzand requestQueue;

    public RequestQueueHolder(Context context) {
        // Using the application context keeps the static queue from holding a shorter-lived
        // context such as an activity.
        if (context.getApplicationContext() != null) {
            context = context.getApplicationContext();
        }

        synchronized (queueLock) {
            // Only the first construction builds the queue, and later instances reuse it; the lock
            // stops two threads from building it twice.
            if (requestQueue == null) {
                zzbdc.zza(context);
                if (((Boolean) AdConfig.INSTANCE.flagStore.zza(
                        zzbdc.zzeo))
                        .booleanValue()) {
                    AdHttpStack httpStack = new AdHttpStack(context, new zzaoa());
                    // With the flag on, the queue uses a cache folder named admob_volley under the
                    // app cache directory together with the AdHttpStack, and zzd is called on the
                    // new queue; with the flag off, zzaog.zza builds the queue.
                    File cacheDir = new File(context.getCacheDir(), "admob_volley");
                    requestQueue = new zzand(
                            new zzanw(cacheDir, 20971520), httpStack, 4);
                    requestQueue.zzd();
                } else {
                    requestQueue = zzaog.zza(context, null);
                }
            }
        }
    }

    public static ResponseListener performRequest(int method, String url, HashMap headers, byte[] body) {
        ResponseListener responseListener = new ResponseListener();
        RequestErrorListener resError = new RequestErrorListener(url, responseListener);

        zzcbm logger = new zzcbm(null);
        BodyRequest request = new BodyRequest(method, url, responseListener,
                resError, body, headers, logger);

        // Logging happens only when zzcbm.zzk() is true; a zzami thrown by it is logged and does
        // not stop the request.
        if (zzcbm.zzk()) {
            try {
                // lets the catch below compile, as reading headers may report an auth failure
                if (false) {
                    throw (zzami) null;
                }
                logger.zzd(url, "GET", request.zzl(), body == null ? null : body);
            } catch (zzami e) {
                zzcbn.zzj(e.getMessage());
            }
        }

        requestQueue.zza(request);
        return responseListener;
    }
}
