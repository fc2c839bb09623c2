/*
 * Wraps a request with an optional body and header map, and passes each string response to its
 * zzcbm logger before handing it to the base class's zzz.
 */
package app.ads.support;

import app.holder.RequestErrorListener;

import com.google.android.gms.internal.ads.zzaoe;
import com.google.android.gms.internal.ads.zzcbm;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class BodyRequest extends zzaoe {
    public final Map headers;
    public final byte[] body;
    public final zzcbm listener;

    public BodyRequest(int method, String url, ResponseListener listener, RequestErrorListener errorListener,
                       byte[] body, HashMap headers, zzcbm logger) {
        super(method, url, listener, errorListener);
        this.body = body;
        this.headers = headers;
        this.listener = logger;
    }

    @Override
    public final Map zzl() {
        // A null header map is reported as an empty map, so callers such as the logging in
        // RequestQueueHolder.performRequest never get null.
        return headers == null ? Collections.emptyMap() : headers;
    }

    @Override
    public final void zzo(Object response) {
        // The cast assumes every response reaching zzo is a String; any other type throws
        // ClassCastException here.
        String data = (String) response;
        zzz(data);
    }

    @Override
    public final byte[] zzx() {
        return body == null ? null : body;
    }

    @Override
    public final void zzz(String data) {
        // The logger sees the data before the base class handles it.
        listener.zzg(data);
        super.zzz(data);
    }
}
