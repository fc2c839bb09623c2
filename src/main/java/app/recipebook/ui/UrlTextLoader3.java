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
 * <p>Coroutine body that reads the text at a URL as UTF-8
 * using <code>readBytes()</code>.</p>
 *
 * <p>Returns null for a null URL and {@code Unit} when reading fails.</p>
 */
public final class UrlTextLoader3 extends SuspendLambda implements Function2<Object, Object, Object> {
    public final URL url;

    public UrlTextLoader3(URL url, Continuation continuation) {
        super(2, continuation);
        this.url = url;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((UrlTextLoader3) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object value, Continuation continuation) {
        return new UrlTextLoader3(this.url, continuation);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object result) {
        // Rethrows a failure passed in on resume before reading.
        ResultKt.throwOnFailure(result);
        try {
            URL url = this.url;
            // Decoding is always UTF-8, whatever charset the server sends. The call blocks, so it
            // must run on a background dispatcher.
            return url != null ? new String(TextStreamsKt.readBytes(url), Charsets.UTF_8) : null;
        } catch (Exception e) {
            // readBytes may throw IOException without declaring it
            if (e instanceof IOException) {
                // An I/O failure gives Unit, not null, so a null check alone cannot tell success
                // from failure.
                return Unit.INSTANCE;
            }
            // Exceptions other than I/O errors reach the coroutine's caller.
            throw e;
        }
    }
}
