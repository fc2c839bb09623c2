package app.recipebook.ui;

import java.io.IOException;
import java.net.URL;
import java.nio.charset.Charset;

// Reads the whole body of the URL as text; an I/O error yields Unit instead.
public final class UrlTextReader5 extends ha.h_2 implements oa.p_2 {
    public final URL url;

    public UrlTextReader5(URL url, fa.d_2 continuation) {
        super(2, continuation);
        this.url = url;
    }

    @Override
    public final fa.d_2 create(Object obj, fa.d_2 continuation) {
        return new UrlTextReader5(this.url, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((UrlTextReader5) create((xa.z_2) scope, (fa.d_2) continuation)).invokeSuspend(ca.g_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Throws first if obj carries a failure result.
        com.bumptech.glide.e_2.U(obj);
        Object result;
        try {
            URL url = this.url;
            if (url != null) {
                Charset charset = va.a_2.a;
                byte[] bytes = i8.w0_2.B(url);
                result = new String(bytes, charset);
            } else {
                result = null;
            }
        } catch (IOException e) {
            result = ca.g_2.a;
        }
        return result;
    }
}
