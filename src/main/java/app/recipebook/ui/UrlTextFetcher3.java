package app.recipebook.ui;

import java.io.IOException;
import java.net.URL;

import com.bumptech.glide.ResultChecks;

import continuations.Continuation2;
import core.UnitValue;
import coroutines.SuspendBlock;
import functions.TwoArgFunction;
import runtime.RuntimeChecks;
import scopes.TaskScope;
import text.TextCharsets;

// Coroutine body that reads a URL's content as text; an IOException yields the unit value instead.
public final class UrlTextFetcher3 extends SuspendBlock implements TwoArgFunction {
    public final URL url;
    public UrlTextFetcher3(URL url, Continuation2 completion) {
        super(2, completion);
        this.url = url;
    }
    @Override
    public final Continuation2 create(Object value, Continuation2 completion) {
        return new UrlTextFetcher3(this.url, completion);
    }
    @Override
    public final Object invoke(Object value, Object completion) {
        TaskScope coroutineScope = (TaskScope) value;
        Continuation2 continuation = (Continuation2) completion;
        return ((UrlTextFetcher3) create((TaskScope) coroutineScope, (Continuation2) continuation)).invokeSuspend(UnitValue.INSTANCE);
    }
    @Override
    public final Object invokeSuspend(Object value) {
        ResultChecks.throwOnFailure(value);
        Object result;
        try {
            URL url = this.url;
            // The bytes are decoded with TextCharsets.defaultCharset, not any charset the server
            // declares.
            result = url != null ? new String(RuntimeChecks.readBytes(url), TextCharsets.defaultCharset) : null;
        } catch (IOException e) {
            return UnitValue.INSTANCE;
        }
        return result;
    }
}
