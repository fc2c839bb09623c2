/*
 * Client-side binder proxy for the IWorkManagerUtil interface token. Each call gets a parcel from
 * zza, writes the RemoteObject and any strings into it, and sends it as a numbered transaction.
 */
package app.ads.support;

import android.os.IBinder;
import android.os.Parcel;

import app.remote.RemoteObject;

import com.google.android.gms.internal.ads.zzavg;
import com.google.android.gms.internal.ads.zzavi;

public final class WorkManagerUtilProxy
        extends zzavg implements IWorkManagerUtil {
    public WorkManagerUtilProxy(IBinder binder) {
        super(binder, "com.google.android.gms.ads.internal.util.IWorkManagerUtil");
    }

    @Override
    public final void enqueueWork(RemoteObject remoteObject) {
        Parcel parcel = zza();
        zzavi.zzf(parcel, remoteObject);
        // Transaction 2 goes through zzbi, and no reply is read.
        zzbi(2, parcel);
    }

    @Override
    public final boolean scheduleWork(RemoteObject remoteObject, String first, String second) {
        Parcel parcel = zza();
        zzavi.zzf(parcel, remoteObject);
        // The strings are written in parameter order, and the remote side must read them in the
        // same order.
        parcel.writeString(first);
        parcel.writeString(second);
        // Transaction 1 returns a reply parcel, which is read as a boolean and recycled before
        // returning.
        Parcel reply = zzbh(1, parcel);
        boolean result = zzavi.zzg(reply);
        reply.recycle();
        return result;
    }
}
