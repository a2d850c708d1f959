// Stand-in for the mini-program kernel (closed, not served): the binder channel between the app's process and a container in another process.
package com.alibaba.ariver.kernel.api;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface IIpcChannel extends IInterface {
    abstract class Stub extends Binder implements IIpcChannel {
        private static final String DESCRIPTOR = "com.alibaba.ariver.kernel.api.IIpcChannel";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IIpcChannel asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof IIpcChannel ? (IIpcChannel) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
