/*
 * The same URL-to-text coroutine body as the other loaders, under its own class. The constructor
 * fixes the URL, create copies it into a new instance with the given continuation, and invoke runs
 * invokeSuspend on that copy at once. The result is a UTF-8 String, null for a null URL, or Unit
 * when an IOException occurs. Whoever awaits it must test the result type first.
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

public final class UrlTextLoaderFour extends SuspendLambda implements Function2<Object, Object, Object> {
    public final URL url;

    public UrlTextLoaderFour(URL url, Continuation continuation) {
        super(2, continuation);
        this.url = url;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new UrlTextLoaderFour(this.url, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // Unit is the initial state, so the failure check in invokeSuspend passes on the first
        // run.
        return ((UrlTextLoaderFour) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object state) {
        Object result;
        // A continuation resumed with a failure rethrows it here, before the network is touched.
        ResultKt.throwOnFailure(state);
        // Reads the whole URL as text; an I/O failure yields Unit instead of a string.
        try {
            URL url = this.url;
            // The full body is read into memory before decoding, and the call blocks the running
            // thread until then.
            result = url != null ? new String(TextStreamsKt.readBytes(url), Charsets.UTF_8) : null;
        } catch (Exception e) {
            // Exceptions that are not IOException are rethrown unchanged instead of becoming Unit.
            if (!(e instanceof IOException)) throw e;
            result = Unit.INSTANCE;
        }
        return result;
    }
}
