/*
 * Suspend lambda that reads every byte at the stored URL and decodes them as UTF-8. create builds
 * a fresh copy for each start with the given continuation, and invoke runs it immediately with
 * Unit. With no suspension point inside, the read completes within one invokeSuspend call.
 */
package app.recipebook.ui;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.io.TextStreamsKt;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import java.io.IOException;
import java.net.URL;
import kotlin.ResultKt;
import kotlin.text.Charsets;

public final class UrlTextReaderAlt extends SuspendLambda implements Function2<Object, Object, Object> {

    public final URL url;

    public UrlTextReaderAlt(URL url, Continuation continuation) {
        super(2, continuation);
        this.url = url;
    }

    @Override
    public Continuation create(Object value, Continuation completion) {
        return new UrlTextReaderAlt(this.url, completion);
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        return ((UrlTextReaderAlt) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public Object invokeSuspend(Object result) {
        String str;
        // Stops with the stored exception if the resume result is a failure.
        ResultKt.throwOnFailure(result);
        try {
            URL url = this.url;
            if (url != null) {
                str = new String(TextStreamsKt.readBytes(url), Charsets.UTF_8);
            } else {
                str = null;
            }
            return str;
        } catch (Exception th) {
            // Network or stream errors return Unit.INSTANCE rather than text, and a missing URL
            // returns null. Any exception other than IOException is rethrown.
            if (!(th instanceof IOException)) throw th;
            return Unit.INSTANCE;
        }
    }
}
