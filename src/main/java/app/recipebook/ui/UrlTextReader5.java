/*
 * Works as a Kotlin suspend lambda taking scope and continuation. invoke produces a fresh instance
 * for the supplied continuation and runs its body immediately. The body's value is the text read
 * as UTF-8, null if there is no URL, or Unit if reading threw an IOException, so the receiver must
 * test the type before use.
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

// Reads the whole body of the URL as text; an I/O error yields Unit instead.
public final class UrlTextReader5 extends SuspendLambda implements Function2<Object, Object, Object> {
    public final URL url;

    public UrlTextReader5(URL url, Continuation continuation) {
        super(2, continuation);
        this.url = url;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new UrlTextReader5(this.url, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((UrlTextReader5) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A failure passed in on resumption is rethrown before any work starts.
        ResultKt.throwOnFailure(obj);
        Object result;
        try {
            URL url = this.url;
            if (url != null) {
                Charset charset = Charsets.UTF_8;
                // readBytes never suspends and blocks for the full response, so the thread is
                // whichever one the launching dispatcher provides.
                byte[] bytes = TextStreamsKt.readBytes(url);
                result = new String(bytes, charset);
            } else {
                result = null;
            }
        } catch (Exception e) {
            // Exceptions that are not IOException propagate out of the coroutine.
            if (!(e instanceof IOException)) throw e;
            result = Unit.INSTANCE;
        }
        return result;
    }
}
