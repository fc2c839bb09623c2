package app.recipebook.ui;

import android.webkit.WebView;

import com.dalnetra.cake_recipes.MyRecipeDetailActivity;

import java.util.ArrayList;

/**
 * Coroutine body: fetches imageUrl through Glide, stores the result in imageHolder, then launches
 * RecipeHtmlLoader2 with the same data.
 */
public final class ImageLoadCoroutine extends ha.h_2 implements oa.p_2 {
    public Object scope;
    public final pa.o_2 imageHolder;
    public final WebView webView;
    public final String imageUrl;
    public final ArrayList items;
    public final ArrayList extras;
    public final String language;
    public final MyRecipeDetailActivity activity;

    public ImageLoadCoroutine(pa.o_2 imageHolder, WebView webView, String imageUrl, ArrayList items, ArrayList extras, String language, MyRecipeDetailActivity activity, fa.d_2 continuation) {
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
    public final fa.d_2 create(Object receiver, fa.d_2 continuation) {
        ImageLoadCoroutine imageLoadCoroutine = new ImageLoadCoroutine(this.imageHolder, this.webView, this.imageUrl, this.items, this.extras, this.language, this.activity, continuation);
        // The new instance keeps the receiver as its coroutine scope, which invokeSuspend reads
        // back.
        imageLoadCoroutine.scope = receiver;
        return imageLoadCoroutine;
    }

    @Override
    public final Object invoke(Object receiver, Object completion) {
        return ((ImageLoadCoroutine) create((xa.z_2) receiver, (fa.d_2) completion)).invokeSuspend(ca.g_2.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        com.bumptech.glide.e_2.U(result);
        xa.z_2 coroutineScope = (xa.z_2) this.scope;
        com.bumptech.glide.o_2 requestBuilder = (com.bumptech.glide.o_2) ((com.bumptech.glide.o_2) com.bumptech.glide.b_2.h(this.webView).k().g(v2.p_2.a)).C(this.imageUrl);
        requestBuilder.getClass();
        h3.e_2 future = new h3.e_2();
        requestBuilder.B(future, future, requestBuilder, xa.a0_2.c);
        // future.get() blocks this coroutine's thread until the image arrives or the request
        // fails; a failure throws here, so the HTML loader is never launched.
        this.imageHolder.a = future.get();
        db.d_2 dispatcher = xa.i0_2.a;
        // The follow-up loader is launched on cb.s.a, not on the thread that blocked above.
        h7.c_2.q(coroutineScope, cb.s.a, new RecipeHtmlLoader2(this.imageHolder, this.items, this.extras, this.language, this.webView, this.activity, null), 2);
        return ca.g_2.a;
    }
}
