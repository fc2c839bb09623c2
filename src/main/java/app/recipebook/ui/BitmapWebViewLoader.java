/*
 * Coroutine body that downloads a recipe image as a bitmap through Glide and then starts
 * HtmlPageBuilder on the main dispatcher, passing the same reference, lists, title, web view and
 * activity. create copies every captured value into a fresh instance and remembers the coroutine
 * scope, and invoke runs that copy's body once. The shared reference is written before the launch,
 * so the page builder reads either the loaded bitmap or null.
 */
package app.recipebook.ui;

import android.webkit.WebView;

import com.dalnetra.cake_recipes.DetailActivity;

import java.util.ArrayList;
import java.util.concurrent.ExecutionException;

import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.FutureTarget;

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

// Fetches the recipe image as a bitmap into bitmapRef, then launches HtmlPageBuilder.
public final class BitmapWebViewLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Coroutine scope received by create; invokeSuspend launches the page builder in it.
     */
    public Object scope;
    /**
     * Shared slot for the loaded bitmap, also read by HtmlPageBuilder; it holds null when the load
     * fails.
     */
    public final Ref.ObjectRef bitmapRef;
    public final WebView webView;
    public final String imageUrl;
    public final ArrayList ingredients;
    public final ArrayList directions;
    public final String title;
    public final DetailActivity detailActivity;

    public BitmapWebViewLoader(Ref.ObjectRef bitmapHolder, WebView webView, String imageUrl, ArrayList ingredients, ArrayList directions, String title, DetailActivity detailActivity, Continuation continuation) {
        super(2, continuation);
        this.bitmapRef = bitmapHolder;
        this.webView = webView;
        this.imageUrl = imageUrl;
        this.ingredients = ingredients;
        this.directions = directions;
        this.title = title;
        this.detailActivity = detailActivity;
    }

    @Override
    public final Continuation create(Object obj, Continuation<?> continuation) {
        // Each coroutine start gets its own instance carrying the same captured values.
        BitmapWebViewLoader viewLoader = new BitmapWebViewLoader(bitmapRef, webView, imageUrl, ingredients, directions, title, detailActivity, continuation);
        viewLoader.scope = obj;
        return viewLoader;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        BitmapWebViewLoader loader = (BitmapWebViewLoader) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        // The body has no suspension point, so it runs to completion before Unit is returned.
        loader.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        CoroutineScope coroutineScope = (CoroutineScope) scope;
        // DiskCacheStrategy.ALL lets Glide keep both the source and the decoded image in its disk
        // cache.
        RequestBuilder<Bitmap> glideRequest = Glide.with(webView).asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL).load(imageUrl);
        // target.get() blocks the calling thread until Glide has the bitmap or has failed.
        FutureTarget<Bitmap> target = glideRequest.submit();
        Object result;
        // An interrupt or a failed load becomes a null bitmap instead of an exception, so the page
        // is still built.
        try { result = target.get(); } catch (InterruptedException | ExecutionException e) { result = null; }
        bitmapRef.element = result;
        // The page is built on the main dispatcher because it touches the WebView; the bitmap
        // travels through bitmapRef rather than as an argument.
        BuildersKt.launch(coroutineScope, Dispatchers.getMain(), CoroutineStart.DEFAULT, new HtmlPageBuilder(bitmapRef, ingredients, directions, title, webView, detailActivity, null));
        return Unit.INSTANCE;
    }
}
