/*
 * Binder interface with one call that carries a string to a listener, possibly in another process.
 * Stub is the receiving side and Proxy the calling side; both use transaction code 1 and the same
 * interface descriptor, which the proxy writes first and the stub checks before reading.
 */
package com.zaldanor;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IOIfaceNotifier extends IInterface {
  void notifyCallback(String value) throws RemoteException;
  
  public static abstract class Stub extends Binder implements IOIfaceNotifier {
    private static class Proxy implements IOIfaceNotifier {
      private IBinder remote;
      
      Proxy(IBinder binder) {
        this.remote = binder;
      }
      
      public IBinder asBinder() {
        return this.remote;
      }
      
      public void notifyCallback(String value) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken("com.oppo.zaldanor.IOIfaceNotifier");
          data.writeString(value);
          // Flags 0 make this a synchronous call, so readException rethrows any error the receiver
          // reported.
          this.remote.transact(1, data, reply, 0);
          reply.readException();
          return;
        } finally {
          reply.recycle();
          data.recycle();
        } 
      }
    }
    
    public Stub() {
      attachInterface(this, "com.oppo.zaldanor.IOIfaceNotifier");
    }
    
    public static IOIfaceNotifier asInterface(IBinder binder) {
      if (binder == null)
        return null; 
      // A binder that lives in this process yields the local object directly; otherwise calls go
      // through a Proxy.
      IInterface iInterface = binder.queryLocalInterface("com.oppo.zaldanor.IOIfaceNotifier");
      if (iInterface != null && iInterface instanceof IOIfaceNotifier)
        return (IOIfaceNotifier)iInterface; 
      return new Proxy(binder);
    }
    
    public IBinder asBinder() {
      return this;
    }
    
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
      switch (code) {
        default:
          return super.onTransact(code, data, reply, flags);
        case INTERFACE_TRANSACTION:
          reply.writeString("com.oppo.zaldanor.IOIfaceNotifier");
          return true;
        // Code 1 breaks out of the switch to the handling below it.
        case 1:
          break;
      } 
      data.enforceInterface("com.oppo.zaldanor.IOIfaceNotifier");
      notifyCallback(data.readString());
      reply.writeNoException();
      return true;
    }
  }
}
