/*
 * Coroutine body matching ReadUrlTextA, as a two-argument SuspendLambda. create rebinds it to a
 * new continuation, invoke starts it with Unit, and invokeSuspend downloads and decodes in one
 * step without suspending.
 */
package app.recipebook.ui;

import java.io.IOException;
import java.net.URL;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import kotlin.io.TextStreamsKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;

// Reads the text behind url as UTF-8; gives null without a url and Unit when reading fails.
public final class ReadUrlTextB extends SuspendLambda implements Function2<Object, Object, Object> {
    public final URL url;

    public ReadUrlTextB(final URL url, final Continuation completion) {
        super(2, completion);
        this.url = url;
    }

    @Override
    public final Continuation create(final Object value, final Continuation completion) {
        return new ReadUrlTextB(url, completion);
    }

    @Override
    public final Object invoke(final Object coroutineScope, final Object continuation) {
        return ((ReadUrlTextB) this.create((CoroutineScope) coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        // A failed resume result is rethrown before any reading starts.
        ResultKt.throwOnFailure(result);
        Object text;

        try {
            URL url = this.url;
            if (url != null) {
                Charset charset = StandardCharsets.UTF_8;
                // The whole body is loaded into a byte array by a blocking read, so this must not
                // run on the main thread.
                byte[] bytes = TextStreamsKt.readBytes(url);
                text = new String(bytes, charset);
            } else {
                text = null;
            }
        } catch (Exception e) {
            // IOException is mapped to Unit, while any other exception propagates. The returned
            // Object is therefore a String, null or Unit.
            if (!(e instanceof IOException)) throw e;
            text = Unit.INSTANCE;
        }

        return text;
    }
}
