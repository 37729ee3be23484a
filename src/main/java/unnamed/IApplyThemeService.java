/*
 * A Binder interface for asking a remote service to apply a theme. The proxy packs the call into a
 * Parcel, sends it synchronously through the remote binder and rethrows any exception the service
 * wrote into the reply.
 */
package unnamed;

import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IApplyThemeService extends IInterface {
    void applyTheme(Intent intent, ThemeCallback callback) throws RemoteException;
    abstract class Stub extends Binder implements IApplyThemeService {
        public static final int TRANSACTION_applyTheme;
        static {
            TRANSACTION_applyTheme = 0;
        }

        /**
         * remote has no constructor or setter here, so it must be assigned before applyTheme is
         * called.
         */
        public static final class Proxy implements IApplyThemeService {
            public IBinder remote;

            @Override
            public final IBinder asBinder() {
                return remote;
            }

            @Override
            public final void applyTheme(Intent intentParam, ThemeCallback listener) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    // The token must match the descriptor the receiving side enforces, or that
                    // side rejects the call.
                    _data.writeInterfaceToken("com.hihonor.android.thememanager.aidl.IApplyTheme");
                    _data.writeInt(1);
                    // intentParam must be non-null because writeToParcel is called on it directly.
                    intentParam.writeToParcel(_data, 0);
                    _data.writeInt(0);
                    _data.writeStrongInterface(listener);
                    // Flag 0 makes this a blocking two-way call that waits for the reply.
                    remote.transact(1, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    // Both parcels come from the shared pool, so they are recycled even when
                    // transact or readException throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
