/*
 * Coroutine body that downloads one image as a bitmap, stores it in a shared Ref holder, and then
 * starts RecipeHtmlLoader2 with that holder and the same recipe data. create copies the captured
 * values into a fresh instance bound to the receiving scope. invoke builds that instance and runs
 * invokeSuspend at once. invokeSuspend has no suspension point, so it runs to completion in a
 * single call.
 */
package app.recipebook.ui;

import android.webkit.WebView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.FutureTarget;

import com.dalnetra.cake_recipes.MyRecipeDetailActivity;

import java.util.ArrayList;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Ref;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

public final class ImageLoadCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object scope;
    public final Ref.ObjectRef imageHolder;
    public final WebView webView;
    public final String imageUrl;
    public final ArrayList items;
    public final ArrayList extras;
    public final String language;
    public final MyRecipeDetailActivity activity;

    public ImageLoadCoroutine(Ref.ObjectRef imageHolder, WebView webView, String imageUrl, ArrayList items, ArrayList extras, String language, MyRecipeDetailActivity activity, Continuation continuation) {
        super(2, continuation);
        this.imageHolder = imageHolder;
        this.webView = webView;
        this.imageUrl = imageUrl;
        this.items = items;
        this.extras = extras;
        this.language = language;
        this.activity = activity;
    }

    @Override
    public final Continuation create(Object receiver, Continuation continuation) {
        ImageLoadCoroutine imageLoadCoroutine = new ImageLoadCoroutine(this.imageHolder, this.webView, this.imageUrl, this.items, this.extras, this.language, this.activity, continuation);
        // invokeSuspend casts this field to CoroutineScope and launches the follow-up in it, so it
        // must be set before the body runs.
        imageLoadCoroutine.scope = receiver;
        return imageLoadCoroutine;
    }

    @Override
    public final Object invoke(Object receiver, Object completion) {
        return ((ImageLoadCoroutine) create((CoroutineScope) receiver, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows if the coroutine was resumed with a failure, before any work starts.
        ResultKt.throwOnFailure(result);
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        // Caches both the source and the decoded image on disk. Glide ties the request to the
        // lifecycle of whatever holds the WebView.
        RequestBuilder requestBuilder = Glide.with(this.webView).asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL).load(this.imageUrl);
        // submit returns a future instead of loading into a view, which lets the next step take
        // the bitmap directly.
        FutureTarget future = requestBuilder.submit();
        // future.get() blocks this coroutine's thread until the image arrives or the request
        // fails; a failure leaves the holder empty, and the HTML loader is still launched.
        try {
            this.imageHolder.element = future.get();
        } catch (Exception e) {
            this.imageHolder.element = null;
        }
        // The follow-up loader is launched on the main dispatcher, not on the thread that blocked above.
        BuildersKt.launch(coroutineScope, Dispatchers.getMain(), CoroutineStart.DEFAULT, new RecipeHtmlLoader2(this.imageHolder, this.items, this.extras, this.language, this.webView, this.activity, null));
        return Unit.INSTANCE;
    }
}
