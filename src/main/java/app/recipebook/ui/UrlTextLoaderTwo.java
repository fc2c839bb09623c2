/*
 * Another coroutine body with the same behaviour: it reads the full text at a URL supplied at
 * construction. invoke creates a new instance carrying the URL and the caller's continuation, then
 * runs invokeSuspend on it directly. The possible results are a UTF-8 String, null for a null URL,
 * or Unit after an IOException. Callers therefore need to check the type of the result before
 * using it as text.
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

public final class UrlTextLoaderTwo extends SuspendLambda implements Function2<Object, Object, Object> {
    public final URL url;

    public UrlTextLoaderTwo(URL url, Continuation continuation) {
        super(2, continuation);
        this.url = url;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new UrlTextLoaderTwo(this.url, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // invoke starts the body with Unit as its state, so the failure check below passes at
        // once.
        return ((UrlTextLoaderTwo) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object state) {
        Object result;
        // A failed result passed on resumption is rethrown before the URL is opened.
        ResultKt.throwOnFailure(state);
        // Reads the whole URL as text; an I/O failure yields Unit instead of a string.
        try {
            URL url = this.url;
            // readBytes loads the entire body and blocks the current thread until it finishes, and
            // the bytes are then decoded as UTF-8.
            result = url != null ? new String(TextStreamsKt.readBytes(url), Charsets.UTF_8) : null;
        } catch (Exception e) {
            // Exceptions other than IOException are not caught here and reach whoever runs the
            // coroutine.
            if (!(e instanceof IOException)) throw e;
            result = Unit.INSTANCE;
        }
        return result;
    }
}
