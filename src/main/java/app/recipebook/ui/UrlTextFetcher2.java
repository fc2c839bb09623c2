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

/**
 * Coroutine body that reads the text at a URL as UTF-8.
 *
 * <p>Returns null for a null URL and {@code Unit} when reading fails.</p>
 */
public final class UrlTextFetcher2 extends SuspendLambda implements Function2<Object, Object, Object> {
    public final URL url;

    public UrlTextFetcher2(URL url, Continuation continuation) {
        super(2, continuation);
        this.url = url;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((UrlTextFetcher2) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object value, Continuation continuation) {
        return new UrlTextFetcher2(this.url, continuation);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object result) {
        // Rethrows a failure passed in on resume before any network work.
        ResultKt.throwOnFailure(result);
        try {
            URL url = this.url;
            // The read blocks, so the caller must run this coroutine off the main thread. The
            // whole response is held in memory.
            return url != null ? new String(TextStreamsKt.readBytes(url), Charsets.UTF_8) : null;
        } catch (Exception e) {
            // readBytes may throw IOException without declaring it
            if (e instanceof IOException) {
                // Callers get three kinds of result: a String, null for no URL, or Unit after an
                // I/O error, and must check the type.
                return Unit.INSTANCE;
            }
            // Non-I/O exceptions are rethrown to the coroutine's caller.
            throw e;
        }
    }
}
