/*
 * A coroutine body that fetches the text at a URL given at construction. Each invoke makes a fresh
 * instance through create with the new continuation and then runs invokeSuspend on it directly.
 * The result is the body decoded as UTF-8, null when the URL is null, or Unit after an
 * IOException. Callers must check the type of the result before treating it as a String.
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

public final class UrlTextLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    public final URL url;

    public UrlTextLoader(URL url, Continuation continuation) {
        super(2, continuation);
        this.url = url;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new UrlTextLoader(this.url, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // The starting state passed is Unit, so on a first run throwOnFailure finds nothing to
        // rethrow.
        return ((UrlTextLoader) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object state) {
        Object result;
        // Resuming with a failed result rethrows that failure before any reading starts.
        ResultKt.throwOnFailure(state);
        // Reads the whole URL as text; an I/O failure yields Unit instead of a string.
        try {
            URL url = this.url;
            // Reading blocks until the whole body is in memory, so the dispatcher the caller
            // chooses decides which thread waits.
            result = url != null ? new String(TextStreamsKt.readBytes(url), Charsets.UTF_8) : null;
        } catch (Exception e) {
            // Only IOException is turned into Unit; any other exception propagates out of the
            // coroutine.
            if (!(e instanceof IOException)) throw e;
            result = Unit.INSTANCE;
        }
        return result;
    }
}
