/*
 * Downloads the whole content at url and returns it as one string inside a coroutine. create binds
 * a fresh instance to each new continuation, and invoke runs it with the given scope.
 * invokeSuspend reads the stream in one blocking call without suspending, so it needs a dispatcher
 * that permits blocking I/O.
 */
package app.recipebook.ui;

import java.io.IOException;
import java.net.URL;

import kotlin.ResultKt;

import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.io.TextStreamsKt;
import kotlinx.coroutines.CoroutineScope;
import kotlin.text.Charsets;

// Coroutine body that reads a URL's content as text; an IOException yields the unit value instead.
public final class UrlTextFetcher3 extends SuspendLambda implements Function2<Object, Object, Object> {
    public final URL url;
    public UrlTextFetcher3(URL url, Continuation completion) {
        super(2, completion);
        this.url = url;
    }
    @Override
    public final Continuation create(Object value, Continuation completion) {
        // Each run gets a new instance holding the same URL and the new continuation.
        return new UrlTextFetcher3(this.url, completion);
    }
    @Override
    public final Object invoke(Object value, Object completion) {
        // The first argument must be a CoroutineScope; the cast fails otherwise.
        return ((UrlTextFetcher3) create((CoroutineScope) value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }
    @Override
    public final Object invokeSuspend(Object value) {
        // Rethrows if the coroutine resumed with a failure result.
        ResultKt.throwOnFailure(value);
        Object result;
        try {
            URL url = this.url;
            // The bytes are decoded with Charsets.UTF_8, not any charset the server
            // declares.
            result = url != null ? new String(TextStreamsKt.readBytes(url), Charsets.UTF_8) : null;
        } catch (Exception e) {
            // Exceptions other than IOException pass on to the coroutine.
            if (!(e instanceof IOException)) throw e;
            return Unit.INSTANCE;
        }
        return result;
    }
}
