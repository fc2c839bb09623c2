package app.recipebook.ui;

import java.io.IOException;
import java.net.URL;
import java.nio.charset.Charset;

/**
 * Same download body as the other loaders. The result is null, the text, or Unit on an
 * IOException.
 */
public final class UrlTextLoader2 extends ha.h_2 implements oa.p_2 {
    public final URL url;

    public UrlTextLoader2(URL url, fa.d_2 completion) {
        super(2, completion);
        this.url = url;
    }

    @Override
    public final fa.d_2 create(Object value, fa.d_2 completion) {
        return new UrlTextLoader2(this.url, completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((UrlTextLoader2) create((xa.z_2) p1, (fa.d_2) p2)).invokeSuspend(ca.g_2.a);
    }

    // Reads the whole body of the URL as text; an I/O failure yields Unit instead
    @Override
    public final Object invokeSuspend(Object result) {
        com.bumptech.glide.e_2.U(result);
        Object text;

        try {
            URL url = this.url;
            Object content;
            if (url != null) {
                Charset charset = va.a_2.a;
                byte[] bytes = i8.w0_2.B(url);
                content = new String(bytes, charset);
            } else {
                content = null;
            }

            text = content;
        } catch (IOException e) {
            text = ca.g_2.a;
        }

        return text;
    }
}
