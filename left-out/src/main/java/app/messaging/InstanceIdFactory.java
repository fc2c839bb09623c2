/*
 * Builds an InstanceIdSession from the Firebase messaging object, client info, listener host,
 * context and executor it holds, plus a process-wide PreferenceStore. The store is looked up
 * through a static weak reference under a lock on PreferenceStore.class, and is created and
 * initialized when it was never made or has been collected. Each call returns a new session, while
 * sessions made while the store is still reachable share it.
 */
package app.messaging;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.firebase.messaging.FirebaseMessaging;

import host.ListenerHost;
import info.ClientInfo;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.concurrent.Callable;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;

public final class InstanceIdFactory implements Callable {
    public final Context context;
    public final ScheduledExecutorService executor;
    public final FirebaseMessaging firebaseMessaging;
    public final ClientInfo clientInfo;
    public final ListenerHost listenerHost;

    public InstanceIdFactory(Context context, ClientInfo clientInfo, ListenerHost listenerHost, FirebaseMessaging firebaseMessaging, ScheduledThreadPoolExecutor scheduledThreadPoolExecutor) {
        this.context = context;
        this.executor = scheduledThreadPoolExecutor;
        this.firebaseMessaging = firebaseMessaging;
        this.clientInfo = clientInfo;
        this.listenerHost = listenerHost;
    }

    @Override
    public final Object call() {
        PreferenceStore store;
        // The store is shared process-wide and kept only weakly.
        synchronized (PreferenceStore.class) {
            Reference storeRef = PreferenceStore.instanceRef;
            if (storeRef != null) {
                // The referent may already be collected, so get can return null.
                store = (PreferenceStore) storeRef.get();
            } else {
                store = null;
            }
            if (store == null) {
                // Mode 0 opens the preference file privately to this app.
                SharedPreferences sharedPreferences = this.context.getSharedPreferences("com.google.android.gms.appid", 0);
                store = new PreferenceStore(sharedPreferences, this.executor);
                // initialize runs inside the lock and before the reference is published, so no
                // other call can receive the store before it is initialized.
                store.initialize();
                PreferenceStore.instanceRef = new WeakReference<>(store);
            }
        }
        // The executor handed to the session is the same one the store uses.
        return new InstanceIdSession(this.firebaseMessaging, this.clientInfo, store, this.listenerHost, this.context, this.executor);
    }
}
