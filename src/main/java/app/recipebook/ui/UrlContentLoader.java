/*
 * Coroutine body that downloads a URL's full content and decodes it as UTF-8 text. Its result is
 * untyped, so a caller must check that it is a String before use rather than only checking for
 * null. Any exception other than an IOException is rethrown and fails the coroutine.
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

// Reads the URL's content as text; yields null without a URL and Unit on an I/O failure.
public final class UrlContentLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    public final URL url;

    public UrlContentLoader(URL url, Continuation continuation) {
        super(2, continuation);
        this.url = url;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new UrlContentLoader(url, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((UrlContentLoader) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        Object result;
        try {
            if (url != null) {
                Charset charset = Charsets.UTF_8;
                // readBytes holds the whole response in memory and blocks the calling thread until
                // the stream ends.
                byte[] bytes = TextStreamsKt.readBytes(url);
                result = new String(bytes, charset);
            } else {
                result = null;
            }
        } catch (Exception e) {
            // Only I/O failures are absorbed; anything else propagates.
            if (!(e instanceof IOException)) throw e;
            result = Unit.INSTANCE;
        }
        return result;
    }
}
