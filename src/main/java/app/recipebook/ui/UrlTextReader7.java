/*
 * Coroutine body that downloads the whole resource at a URL and returns it as UTF-8 text. create
 * copies the URL into a new instance bound to the given continuation, and invoke runs that
 * instance's invokeSuspend at once. The body has no suspension points, so it blocks and finishes
 * in one call on the coroutine's thread.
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

public final class UrlTextReader7 extends SuspendLambda implements Function2<Object, Object, Object> {

    public final URL url;

    public UrlTextReader7(URL url, Continuation continuation) {
        super(2, continuation);
        this.url = url;
    }

    @Override
    public Continuation create(Object value, Continuation completion) {
        return new UrlTextReader7(this.url, completion);
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        return ((UrlTextReader7) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public Object invokeSuspend(Object result) {
        String str;
        // Rethrows if the coroutine was resumed with a failure result.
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
            // An IOException yields Unit.INSTANCE instead of a string, so callers must handle a
            // non-String result. A null URL gives null, and other exceptions propagate.
            if (!(th instanceof IOException)) throw th;
            return Unit.INSTANCE;
        }
    }
}
