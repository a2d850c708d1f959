/*
 * Marker binder interface for callbacks passed to IpcInvoke; declares no methods.
 */
package app.vivo.ipc;

import android.os.IInterface;

public interface IpcCallback extends IInterface {
}
