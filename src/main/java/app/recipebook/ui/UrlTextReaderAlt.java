package app.recipebook.ui;

import ca.g_2;
import fa.d_2;
import ha.h_2;
import i8.w0_2;
import oa.p_2;
import xa.z_2;

import java.io.IOException;
import java.net.URL;

public final class UrlTextReaderAlt extends h_2 implements p_2 {

    public final URL url;

    public UrlTextReaderAlt(URL url, d_2 continuation) {
        super(2, continuation);
        this.url = url;
    }

    @Override
    public d_2 create(Object value, d_2 completion) {
        return new UrlTextReaderAlt(this.url, completion);
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        return ((UrlTextReaderAlt) create((z_2) p1, (d_2) p2)).invokeSuspend(g_2.a);
    }

    @Override
    public Object invokeSuspend(Object result) {
        String str;
        com.bumptech.glide.e_2.U(result);
        try {
            URL url = this.url;
            if (url != null) {
                str = new String(w0_2.B(url), va.a_2.a);
            } else {
                str = null;
            }
            return str;
        } catch (IOException th) {
            return g_2.a;
        }
    }
}
