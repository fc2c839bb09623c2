/*
 * Binder interface with two calls that pass a RemoteObject across a process boundary; one also
 * takes two strings and returns a boolean.
 */
package app.ads.support;

import android.os.IInterface;

import app.remote.RemoteObject;

public interface IWorkManagerUtil extends IInterface {
    void enqueueWork(RemoteObject remoteObject);

    boolean scheduleWork(RemoteObject remoteObject, String first, String second);
}
