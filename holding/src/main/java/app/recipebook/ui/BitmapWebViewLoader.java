package app.recipebook.ui;

import android.webkit.WebView;

import com.dalnetra.cake_recipes.DetailActivity;

import java.util.ArrayList;

// Fetches the recipe image as a bitmap into bitmapRef, then launches HtmlPageBuilder.
public final class BitmapWebViewLoader extends ha.h_2 implements oa.p_2 {
    public Object scope;
    public final pa.o_2 bitmapRef;
    public final WebView webView;
    public final String imageUrl;
    public final ArrayList ingredients;
    public final ArrayList directions;
    public final String title;
    public final DetailActivity detailActivity;

    public BitmapWebViewLoader(pa.o_2 bitmapHolder, WebView webView, String imageUrl, ArrayList ingredients, ArrayList directions, String title, DetailActivity detailActivity, fa.d_2 continuation) {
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
    public final fa.d_2 create(Object obj, fa.d_2 continuation) {
        BitmapWebViewLoader viewLoader = new BitmapWebViewLoader(bitmapRef, webView, imageUrl, ingredients, directions, title, detailActivity, continuation);
        viewLoader.scope = obj;
        return viewLoader;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        BitmapWebViewLoader loader = (BitmapWebViewLoader) create((xa.z_2) obj, (fa.d_2) obj2);
        ca.g_2 unit = ca.g_2.a;
        loader.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        com.bumptech.glide.e_2.U(obj);
        xa.z_2 coroutineScope = (xa.z_2) scope;
        com.bumptech.glide.o_2 glideRequest = ((com.bumptech.glide.o_2) com.bumptech.glide.b_2.h(webView).k().g(v2.p_2.a)).C(imageUrl);
        h3.e_2 target = new h3.e_2();
        glideRequest.B(target, target, glideRequest, xa.a0_2.c);
        Object result = target.get();
        bitmapRef.a = result;
        db.d_2 dispatcher = xa.i0_2.a;
        h7.c_2.q(coroutineScope, cb.s.a, new HtmlPageBuilder(bitmapRef, ingredients, directions, title, webView, detailActivity, null), 2);
        return ca.g_2.a;
    }
}
