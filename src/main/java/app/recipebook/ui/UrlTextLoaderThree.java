package app.recipebook.ui;

import java.io.IOException;
import java.net.URL;

/**
 * Coroutine body that reads a URL's content as text; 2 is the arity of invoke.
 */
public final class UrlTextLoaderThree extends ha.h_2 implements oa.p_2 {
    public final URL url;

    public UrlTextLoaderThree(URL url, fa.d_2 continuation) {
        super(2, continuation);
        this.url = url;
    }

    @Override
    public final fa.d_2 create(Object value, fa.d_2 continuation) {
        // Every start makes a new instance over the same URL, so nothing is cached between runs.
        return new UrlTextLoaderThree(this.url, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((UrlTextLoaderThree) create((xa.z_2) scope, (fa.d_2) continuation)).invokeSuspend(ca.g_2.a);
    }

    @Override
    public final Object invokeSuspend(Object state) {
        Object result;
        com.bumptech.glide.e_2.U(state);
        // Reads the whole URL as text; an I/O failure yields Unit instead of a string.
        try {
            URL url = this.url;
            // A null URL results in null and a failed read in Unit, so the result is a string only
            // on success.
            result = url != null ? new String(i8.w0_2.B(url), va.a_2.a) : null;
        } catch (IOException unused) {
            result = ca.g_2.a;
        }
        return result;
    }
}
