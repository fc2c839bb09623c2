package app.recipebook.ui;

import java.io.IOException;
import java.net.URL;

/**
 * Same coroutine body as UrlTextLoader: loads the full text of one URL, with the 2 being the arity
 * of invoke.
 */
public final class UrlTextLoaderTwo extends ha.h_2 implements oa.p_2 {
    public final URL url;

    public UrlTextLoaderTwo(URL url, fa.d_2 continuation) {
        super(2, continuation);
        this.url = url;
    }

    @Override
    public final fa.d_2 create(Object value, fa.d_2 continuation) {
        // Each start builds a new instance over the same URL, so no read result is carried between
        // runs.
        return new UrlTextLoaderTwo(this.url, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((UrlTextLoaderTwo) create((xa.z_2) scope, (fa.d_2) continuation)).invokeSuspend(ca.g_2.a);
    }

    @Override
    public final Object invokeSuspend(Object state) {
        Object result;
        com.bumptech.glide.e_2.U(state);
        // Reads the whole URL as text; an I/O failure yields Unit instead of a string.
        try {
            URL url = this.url;
            // Null URL gives null while a read failure gives Unit; callers must check both before
            // treating the result as a string.
            result = url != null ? new String(i8.w0_2.B(url), va.a_2.a) : null;
        } catch (IOException unused) {
            result = ca.g_2.a;
        }
        return result;
    }
}
