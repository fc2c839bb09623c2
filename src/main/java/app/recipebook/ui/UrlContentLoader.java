package app.recipebook.ui;

import java.io.IOException;
import java.net.URL;
import java.nio.charset.Charset;

// Reads the URL's content as text; yields null without a URL and Unit on an I/O failure.
public final class UrlContentLoader extends ha.h_2 implements oa.p_2 {
    public final URL url;

    public UrlContentLoader(URL url, fa.d_2 continuation) {
        super(2, continuation);
        this.url = url;
    }

    @Override
    public final fa.d_2 create(Object obj, fa.d_2 continuation) {
        return new UrlContentLoader(url, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((UrlContentLoader) create((xa.z_2) obj, (fa.d_2) obj2)).invokeSuspend(ca.g_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        com.bumptech.glide.e_2.U(obj);
        Object result;
        try {
            if (url != null) {
                Charset charset = va.a_2.a;
                byte[] bytes = i8.w0_2.B(url);
                result = new String(bytes, charset);
            } else {
                result = null;
            }
        } catch (IOException unused) {
            result = ca.g_2.a;
        }
        return result;
    }
}
