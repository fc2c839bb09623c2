/*
 * A suspend lambda that reads the whole body at a URL and decodes it as UTF-8 text. A null URL
 * yields null, an IOException yields Unit rather than a String, and any other exception
 * propagates.
 */
package app.recipebook.ui;

import java.io.IOException;
import java.net.URL;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.io.TextStreamsKt;
import kotlin.jvm.functions.Function2;
import kotlin.text.Charsets;
import kotlinx.coroutines.CoroutineScope;

public final class UrlReaderCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final URL $url;

    public UrlReaderCoroutine(URL url, Continuation continuation) {
        super(2, continuation);
        this.$url = url;
    }

    @Override
    public final Continuation create(Object value, Continuation<?> continuation) {
        return new UrlReaderCoroutine(this.$url, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // Each call builds a fresh instance through create, then runs its body with Unit as the
        // resume value.
        return ((UrlReaderCoroutine) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object resultValue) {
        // Rethrows if the coroutine was resumed with a failure.
        ResultKt.throwOnFailure(resultValue);
        Object result;
        try {
            URL url = this.$url;
            // readBytes blocks until the stream ends with no suspension point, so the caller's
            // dispatcher decides which thread waits.
            result = url != null ? new String(TextStreamsKt.readBytes(url), Charsets.UTF_8) : null;
            return result;
        } catch (Exception e) {
            if (!(e instanceof IOException)) throw e;
            return Unit.INSTANCE;
        }
    }
}
