/*
 * A coroutine body that turns a URL into its text content. It works the same way as the other
 * loaders: the URL is fixed at construction, create makes a fresh copy bound to the given
 * continuation, and invoke runs that copy's invokeSuspend immediately. The result may be a String
 * decoded as UTF-8, null when the URL is null, or Unit after an IOException, so the caller must
 * check it before casting.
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

public final class UrlTextLoaderThree extends SuspendLambda implements Function2<Object, Object, Object> {
    public final URL url;

    public UrlTextLoaderThree(URL url, Continuation continuation) {
        super(2, continuation);
        this.url = url;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new UrlTextLoaderThree(this.url, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // Passing Unit as the starting state means throwOnFailure has nothing to rethrow on the
        // first call.
        return ((UrlTextLoaderThree) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object state) {
        Object result;
        // If the coroutine is resumed with a failure, that failure is rethrown here before any
        // reading.
        ResultKt.throwOnFailure(state);
        // Reads the whole URL as text; an I/O failure yields Unit instead of a string.
        try {
            URL url = this.url;
            // The whole response is buffered as bytes before the String is built, and the calling
            // thread waits meanwhile.
            result = url != null ? new String(TextStreamsKt.readBytes(url), Charsets.UTF_8) : null;
        } catch (Exception e) {
            // Only I/O errors are absorbed; any other exception type leaves the coroutine
            // unchanged.
            if (!(e instanceof IOException)) throw e;
            result = Unit.INSTANCE;
        }
        return result;
    }
}
