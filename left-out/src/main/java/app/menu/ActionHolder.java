/*
 * Adapts one object to many unrelated callback and stream interfaces; the integer kind picks which
 * branch a shared method takes, and target holds whatever object that role works on. Most methods
 * cast target straight to the type their role needs, so the constructor used fixes which methods
 * can be called safely. One group reads bytes from an InputStream target, another returns
 * ParserEntry objects to a Queue target, and others forward menu events to toolbar or menu-view
 * listeners. decodeDataUrl is static and uses no instance state.
 */
package app.menu;

import popup.ItemMenuListener;

import app.recipebook.ui.ListRecyclerAdapter;
import app.recipebook.ui.RecipeDatabaseHelper;
import app.recipebook.ui.LabelHolder;
import app.recipebook.ui.KeyValue;

import android.app.Activity;
import android.content.ClipDescription;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.os.Build;
import android.util.Base64;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import androidx.appcompat.widget.c4_2;
import androidx.appcompat.widget.i4_2;
import androidx.appcompat.widget.q_2;
import androidx.fragment.app.p0_2;
import androidx.work.impl.WorkDatabase;

import font.FontCallback;
import font.FontEntry;

import reader.ByteReader;
import reader.EndOfStreamException;

import com.google.android.gms.internal.ads.zzane;
import com.google.android.gms.internal.ads.zzanj;
import com.google.android.gms.internal.ads.zzccf;
import com.dalnetra.cake_recipes.DetailActivity;
import com.dalnetra.cake_recipes.MyRecipeDetailActivity;
import com.dalnetra.cake_recipes.R;
import com.dalnetra.cake_recipes.ShoppinglistActivity;

import typeface.StyleExtractor;

import actionbar.ToolbarMenuBridge;

import menus.MenuCallback;
import menus.MenuModel;

import checks.NullChecks;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Queue;
import java.util.concurrent.CopyOnWriteArrayList;

import menuhost.MenuContributor;

import textutil.Strings;
import app.holder.TaggedHolder;

import text.HtmlBuilder;

import engine.JobListener;
import engine.LoadJob;
import engine.ResourceCallback;

import executor.TaskExecutor;

import pool.ObjectPool;

import textview.TextViewWrapper;

import loader.AssetLoader;
import loader.AssetStreamFactory;
import loader.DataConverter;
import loader.Loader;
import loader.LoaderFactory;
import loader.LoaderRegistry;

import inject.InstanceSource;

import pooling.InstanceFactory;

import util.CharTable;

import provide.ContextSource;

import toolbar.ToolbarListener;

import host.ListenerHost;

import clip.PlatformContentInfo;

import header.ParserEntry;

public final class ActionHolder implements MenuCallback, StyleExtractor, InstanceSource, LoaderFactory, AssetStreamFactory, DataConverter, ByteReader, com.bumptech.glide.manager.n_2, InstanceFactory, zzane {
    public final int kind;
    /**
     * No method checks the type of target before casting it, so a mismatch with the called method
     * fails with ClassCastException.
     */
    public Object target;

    public ActionHolder(int kind) {
        this.kind = kind;
        // Only kind 26 leaves target null; every other kind gets an empty ArrayDeque, which
        // release needs as its pool queue.
        if (kind != 26) {
            char[] chars = CharTable.VALUES;
            this.target = new ArrayDeque<>(0);
            return;
        }
        this.target = null;
    }

    public ActionHolder(WorkDatabase workDatabase) {
        this.kind = 16;
        NullChecks.checkParameterNotNull(workDatabase, "workDatabase");
        this.target = workDatabase;
    }

    public ActionHolder(TextView textView) {
        this.kind = 14;
        if (textView == null) {
            throw new NullPointerException("textView cannot be null");
        }
        this.target = new TextViewWrapper(textView);
    }

    /**
     * Stores obj without checks, so the caller must pass an object that fits the methods used with
     * the given kind.
     */
    public ActionHolder(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    /**
     * Accepts only "data:image" URLs whose header before the first comma ends in ";base64", such
     * as "data:image/png;base64,..."; all bytes after that comma are decoded.
     */
    public static ByteArrayInputStream decodeDataUrl(String url) {
        if (!url.startsWith("data:image")) {
            throw new IllegalArgumentException("Not a valid image data URL.");
        }
        int commaIndex = url.indexOf(44);
        if (commaIndex == -1) {
            throw new IllegalArgumentException("Missing comma in data URL.");
        }
        if (!url.substring(0, commaIndex).endsWith(";base64")) {
            throw new IllegalArgumentException("Not a base64 image data URL.");
        }
        // Moves past the comma so only the payload is decoded.
        commaIndex++;
        byte[] bytes = Base64.decode(url.substring(commaIndex), 0);
        return new ByteArrayInputStream(bytes);
    }

    @Override
    public final boolean onItemSelected(MenuModel menu, MenuItem menuItem) {
        // Kind 3 expects an ActionMenuView target; every other kind expects a Toolbar.
        switch (this.kind) {
            case 3: {
                q_2 clickListener = ((ActionMenuView) this.target).G;
                if (clickListener != null) {
                    Toolbar toolbar = (Toolbar) ((ToolbarListener) clickListener).target;
                    boolean handled = false;
                    // When the toolbar's M check accepts the item, it counts as handled and the
                    // window callback is not asked.
                    if (toolbar.M.a(menuItem)) {
                        return true;
                    }
                    c4_2 callback = toolbar.O;
                    if (callback != null) {
                        // Passes the item to the owner's window callback with feature id 0.
                        handled = ((ToolbarMenuBridge) callback).owner.windowCallback.onMenuItemSelected(0, menuItem);
                    }
                    if (handled) {
                        return true;
                    }
                }
                return false;
            }
            default: {
                MenuCallback callback = ((Toolbar) this.target).U;
                if (callback != null && callback.onItemSelected(menu, menuItem)) {
                    return true;
                }
                return false;
            }
        }
    }

    @Override
    public Object buildComponent() {
        i4_2 i4 = (i4_2) this.target;
        // Passes the seven fields a to g of the i4_2 target, in that order, as the job's
        // executors, listener, callback and pool.
        return new LoadJob((TaskExecutor) i4.a, (TaskExecutor) i4.b, (TaskExecutor) i4.c, (TaskExecutor) i4.d, (JobListener) i4.e, (ResourceCallback) i4.f, (ObjectPool) i4.g);
    }

    @Override
    public Object convert(byte[] bytes) {
        // ByteBuffer.wrap shares the array, so later writes to bytes show in the buffer.
        return ByteBuffer.wrap(bytes);
    }

    @Override
    public Loader build(LoaderRegistry registry) {
        // Passes this holder as the fetcher factory, so the same instance also serves
        // createFetcher for the AssetManager target.
        return new AssetLoader((AssetManager) this.target, this);
    }

    @Override
    public void zza(zzanj zzanjVar) {
        ((zzccf) this.target).zzd(zzanjVar);
    }

    @Override
    public com.bumptech.glide.load.data.k_2 createFetcher(AssetManager assetManager, String path) {
        return new com.bumptech.glide.load.data.k_2(assetManager, path, 0);
    }

    @Override
    public Class getDataClass() {
        // Kind 21 reports ByteBuffer data; every other kind reports InputStream.
        switch (this.kind) {
            case 21:
                return ByteBuffer.class;
            default:
                return InputStream.class;
        }
    }

    @Override
    public int getWeight(Object obj) {
        return ((FontEntry) obj).weight;
    }

    @Override
    public Object get() {
        // The target supplies a Context whose package name is returned; a null name throws instead
        // of being returned.
        String packageName = ((Context) ((ContextSource) this.target).get()).getPackageName();
        if (packageName != null) {
            return packageName;
        }
        throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public void onModeChange(MenuModel menu) {
        switch (this.kind) {
            // Kind 3 only forwards to the menu view's B callback; kind 4 ignores the change.
            case 3: {
                MenuCallback callback = ((ActionMenuView) this.target).B;
                if (callback != null) {
                    callback.onModeChange(menu);
                    return;
                }
                return;
            }
            case 4:
                return;
            default: {
                androidx.appcompat.widget.n_2 presenter = ((Toolbar) this.target).a.z;
                // Contributors are told unless the presenter exists and its f() returns true;
                // iterating a CopyOnWriteArrayList works on a snapshot, so changes during the loop
                // do not break it.
                if (!(presenter != null && presenter.f())) {
                    for (MenuContributor contributor : (CopyOnWriteArrayList<MenuContributor>) ((Toolbar) this.target).M.b) {
                        ((p0_2) contributor).a.t(menu);
                    }
                }
                // The toolbar's own U callback is told after the contributors.
                MenuCallback callback = ((Toolbar) this.target).U;
                if (callback != null) {
                    callback.onModeChange(menu);
                    return;
                }
                return;
            }
        }
    }

    @Override
    public boolean isItalic(Object obj) {
        return ((FontEntry) obj).italic;
    }

    @Override
    public long skip(long total) throws IOException {
        // A negative count skips nothing and returns 0.
        if (total < 0) {
            return 0L;
        }
        long remaining = total;
        while (remaining > 0) {
            long skip = ((InputStream) this.target).skip(remaining);
            // When skip makes no progress, reading one byte tells end of stream apart from a
            // stalled stream; for example with total 10, skips of 4 then 0, a read byte makes
            // remaining 5 and the loop goes on.
            if (skip <= 0) {
                if (((InputStream) this.target).read() == -1) {
                    break;
                }
                skip = 1;
            }
            remaining -= skip;
        }
        // Returns the bytes actually skipped, which is below total only when the stream ended.
        return total - remaining;
    }

    @Override
    public int read(int length, byte[] buffer) throws IOException {
        int offset = 0;
        int count = 0;
        // Keeps reading until length bytes are in buffer or the stream ends; a length of 0 reads
        // nothing and returns 0.
        for (; offset < length; offset += count) {
            count = ((InputStream) this.target).read(buffer, offset, length - offset);
            if (count == -1) {
                break;
            }
        }
        // Throws only when the stream ended before any byte was read, so a partial read returns
        // its count.
        if (offset == 0 && count == -1) {
            throw new EndOfStreamException();
        }
        return offset;
    }

    @Override
    public short readShort() throws IOException {
        int read = ((InputStream) this.target).read();
        if (read != -1) {
            // Returns one unsigned byte, 0 to 255, widened to short.
            return (short) read;
        }
        throw new EndOfStreamException();
    }

    @Override
    public int readUnsignedShort() throws IOException {
        // Combines two bytes, first one high, so bytes 1 then 2 give 258.
        return (readShort() << 8) | readShort();
    }

    /**
     * Synchronized because several threads may return entries to the same queue.
     */
    public final synchronized void release(ParserEntry entry) {
        // Clears the entry's input and output before pooling so the pooled entry no longer refers
        // to them.
        entry.input = null;
        entry.output = null;
        ((Queue) this.target).offer(entry);
    }

    @Override
    public String toString() {
        switch (this.kind) {
            case 25:
                // Kind 25 adds its target, as a fragment, to the default text.
                return super.toString() + "{fragment=" + (com.bumptech.glide.manager.u_2) this.target + "}";
            default:
                return super.toString();
        }
    }

    public ActionHolder(FontCallback fontCallback) {
        this.kind = 6;
        this.target = fontCallback;
    }

    public ActionHolder(Uri uri, ClipDescription clipDescription, Uri uri2) {
        this.kind = 11;
        // API level 25 and above uses PlatformContentInfo; older levels use TaggedHolder with the
        // extra arguments 5 and 0.
        this.target = Build.VERSION.SDK_INT >= 25 ? new PlatformContentInfo(uri, clipDescription, uri2) : new TaggedHolder(uri, clipDescription, uri2, 5, 0);
    }
}
