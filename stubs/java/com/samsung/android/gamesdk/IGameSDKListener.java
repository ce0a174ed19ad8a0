/*
 * Stand-in for the samsung game service's listener binder interface: the two calls the service
 * makes, and the Stub the listener extends. The service runs in this process here, so calls are
 * not marshalled.
 */
package com.samsung.android.gamesdk;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IGameSDKListener extends IInterface {
    void onHighTempWarning(int level) throws RemoteException;

    void onReleasedByTimeout() throws RemoteException;

    abstract class Stub extends Binder implements IGameSDKListener {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
