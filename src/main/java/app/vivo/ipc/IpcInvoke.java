/*
 * Binder interface with one call that sends a Bundle and a callback to a remote service and
 * returns a Bundle. Stub.asInterface returns the local implementation when the binder lives in
 * this process and otherwise wraps it in Proxy. Proxy marshals the call into a Parcel as
 * transaction 1 under a fixed interface token.
 */
package app.vivo.ipc;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IpcInvoke extends IInterface {
    Bundle invoke(Bundle params, IpcCallback callback) throws RemoteException;

    public static abstract class Stub extends Binder implements IpcInvoke {
        private static class Proxy implements IpcInvoke {
            public static IpcInvoke defaultImpl;
            private IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public Bundle invoke(Bundle data, IpcCallback callback) throws RemoteException {
                Parcel request = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    request.writeInterfaceToken("com.vivo.vms.IPCInvoke");
                    if (data != null) {
                        // A 1 or 0 flag tells the receiver whether a Bundle follows.
                        request.writeInt(1);
                        data.writeToParcel(request, 0);
                    } else {
                        request.writeInt(0);
                    }
                    request.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    // Only when transact returns false and a default implementation is set is the
                    // call routed to it instead of reading the reply.
                    if (this.remote.transact(1, request, reply, 0) || Stub.getDefaultImpl() == null) {
                        // Rethrows any exception the remote side wrote into the reply before
                        // reading the result.
                        reply.readException();
                        return reply.readInt() != 0 ? Bundle.CREATOR.createFromParcel(reply) : null;
                    }
                    IpcInvoke ipcInvoke = Stub.getDefaultImpl();
                    return ipcInvoke.invoke(data, callback);
                } finally {
                    // Both parcels go back to the pool on every path, including exceptions.
                    reply.recycle();
                    request.recycle();
                }
            }
        }

        public static IpcInvoke asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface("com.vivo.vms.IPCInvoke");
            if (iin == null || !(iin instanceof IpcInvoke)) {
                return new Proxy(obj);
            }
            return (IpcInvoke) iin;
        }

        public static IpcInvoke getDefaultImpl() {
            return Proxy.defaultImpl;
        }
    }
}
