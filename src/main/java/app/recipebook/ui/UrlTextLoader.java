package app.recipebook.ui;

import java.io.IOException;
import java.net.URL;

/**
 * Coroutine body that loads the text behind one URL; the 2 passed to the superclass is the arity
 * of invoke (scope, continuation).
 */
public final class UrlTextLoader extends ha.h_2 implements oa.p_2 {
    public final URL url;

    public UrlTextLoader(URL url, fa.d_2 continuation) {
        super(2, continuation);
        this.url = url;
    }

    @Override
    public final fa.d_2 create(Object value, fa.d_2 continuation) {
        // A fresh instance per start keeps the same URL, so each run reads it again.
        return new UrlTextLoader(this.url, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((UrlTextLoader) create((xa.z_2) scope, (fa.d_2) continuation)).invokeSuspend(ca.g_2.a);
    }

    @Override
    public final Object invokeSuspend(Object state) {
        Object result;
        com.bumptech.glide.e_2.U(state);
        // Reads the whole URL as text; an I/O failure yields Unit instead of a string.
        try {
            URL url = this.url;
            // A null URL yields null, distinct from the Unit returned when reading fails, so
            // callers can tell the two apart.
            result = url != null ? new String(i8.w0_2.B(url), va.a_2.a) : null;
        } catch (IOException unused) {
            result = ca.g_2.a;
        }
        return result;
    }
}
