package app.recipebook.ui;

import java.io.IOException;
import java.net.URL;

/**
 * Coroutine body that reads one URL fully as text; 2 is the arity of invoke.
 */
public final class UrlTextLoaderFour extends ha.h_2 implements oa.p_2 {
    public final URL url;

    public UrlTextLoaderFour(URL url, fa.d_2 continuation) {
        super(2, continuation);
        this.url = url;
    }

    @Override
    public final fa.d_2 create(Object value, fa.d_2 continuation) {
        // Starting again builds a new instance with the same URL, so each run reads the content
        // fresh.
        return new UrlTextLoaderFour(this.url, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((UrlTextLoaderFour) create((xa.z_2) scope, (fa.d_2) continuation)).invokeSuspend(ca.g_2.a);
    }

    @Override
    public final Object invokeSuspend(Object state) {
        Object result;
        com.bumptech.glide.e_2.U(state);
        // Reads the whole URL as text; an I/O failure yields Unit instead of a string.
        try {
            URL url = this.url;
            // Null URL gives null and an I/O failure gives Unit, so callers must tell these apart
            // from a real string.
            result = url != null ? new String(i8.w0_2.B(url), va.a_2.a) : null;
        } catch (IOException unused) {
            result = ca.g_2.a;
        }
        return result;
    }
}
