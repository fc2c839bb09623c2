/*
 * Loads the full content at url as UTF-8 text inside a coroutine. invoke creates a new instance
 * through create and calls its invokeSuspend with Unit, which returns on its first run because
 * nothing inside suspends. It yields a String on success, null for a null url and Unit on
 * IOException; other exceptions are rethrown.
 */
package app.recipebook.ui;

import java.io.IOException;
import java.net.URL;
import java.nio.charset.Charset;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.io.TextStreamsKt;
import kotlin.jvm.functions.Function2;
import kotlin.text.Charsets;
import kotlinx.coroutines.CoroutineScope;

public final class UrlTextLoaderAlt2 extends SuspendLambda implements Function2<Object, Object, Object> {
    public final URL url;

    public UrlTextLoaderAlt2(URL url, Continuation completion) {
        super(2, completion);
        this.url = url;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        // Each invocation gets its own instance carrying the same url, so one loader can be
        // invoked more than once.
        return new UrlTextLoaderAlt2(this.url, completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((UrlTextLoaderAlt2) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    // Reads the whole body of the URL as text; an I/O failure yields Unit instead
    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        Object text;

        try {
            URL url = this.url;
            Object content;
            if (url != null) {
                Charset charset = Charsets.UTF_8;
                byte[] bytes = TextStreamsKt.readBytes(url);
                // Bytes are decoded as UTF-8 whatever charset the server declares.
                content = new String(bytes, charset);
            } else {
                content = null;
            }

            text = content;
        } catch (Exception e) {
            if (!(e instanceof IOException)) throw e;
            text = Unit.INSTANCE;
        }

        return text;
    }
}
