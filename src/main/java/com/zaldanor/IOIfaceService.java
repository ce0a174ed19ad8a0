/*
 * Binder interface for a service that keeps a configuration string and accepts one notifier. Proxy
 * packs each call into a parcel under the interface descriptor with codes 101 to 105, and
 * Stub.onTransact unpacks the same codes and calls the implementation. registerNotifier and
 * getConfig wait for the reply, while setConfig, updateConfig and reset are sent oneway. The
 * notifier crosses as a binder, so the service can call back through IOIfaceNotifier.
 */
package com.zaldanor;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IOIfaceService extends IInterface {
  String getConfig() throws RemoteException;
  
  void registerNotifier(IOIfaceNotifier notifier) throws RemoteException;
  
  void reset() throws RemoteException;
  
  void setConfig(String value) throws RemoteException;
  
  void updateConfig(String value) throws RemoteException;
  
  public static abstract class Stub extends Binder implements IOIfaceService {
    private static class Proxy implements IOIfaceService {
      private IBinder remote;
      
      Proxy(IBinder binder) {
        this.remote = binder;
      }
      
      public IBinder asBinder() {
        return this.remote;
      }
      
      public void registerNotifier(IOIfaceNotifier notifier) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          IBinder iBinder;
          data.writeInterfaceToken("com.oppo.zaldanor.IOIfaceService");
          // A null notifier is sent as a null binder, and asInterface on the receiving side turns
          // it back into null.
          if (notifier != null) {
            iBinder = notifier.asBinder();
          } else {
            iBinder = null;
          } 
          data.writeStrongBinder(iBinder);
          this.remote.transact(101, data, reply, 0);
          reply.readException();
          return;
        } finally {
          reply.recycle();
          data.recycle();
        } 
      }
      
      public void setConfig(String value) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken("com.oppo.zaldanor.IOIfaceService");
          data.writeString(value);
          // A oneway call returns without waiting, so remote errors are not reported back. The
          // same applies to updateConfig and reset.
          this.remote.transact(102, data, reply, IBinder.FLAG_ONEWAY);
          reply.readException();
          return;
        } finally {
          reply.recycle();
          data.recycle();
        } 
      }
      
      public void updateConfig(String value) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken("com.oppo.zaldanor.IOIfaceService");
          data.writeString(value);
          this.remote.transact(103, data, reply, IBinder.FLAG_ONEWAY);
          reply.readException();
          return;
        } finally {
          reply.recycle();
          data.recycle();
        } 
      }
      
      public void reset() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken("com.oppo.zaldanor.IOIfaceService");
          this.remote.transact(104, data, reply, IBinder.FLAG_ONEWAY);
          reply.readException();
          return;
        } finally {
          reply.recycle();
          data.recycle();
        } 
      }
      
      public String getConfig() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken("com.oppo.zaldanor.IOIfaceService");
          // The reply holds the exception header and then the string, in the same order onTransact
          // writes them.
          this.remote.transact(105, data, reply, 0);
          reply.readException();
          return reply.readString();
        } finally {
          reply.recycle();
          data.recycle();
        } 
      }
    }
    
    /**
     * Returns the local object for an in-process binder, a Proxy otherwise, and null for a null
     * binder.
     */
    public static IOIfaceService asInterface(IBinder binder) {
      if (binder == null)
        return null; 
      IInterface iInterface = binder.queryLocalInterface("com.oppo.zaldanor.IOIfaceService");
      if (iInterface != null && iInterface instanceof IOIfaceService)
        return (IOIfaceService)iInterface; 
      return new Proxy(binder);
    }
    
    /**
     * Each case checks the descriptor before reading arguments, so a parcel written for another
     * interface fails there. The codes must match the Proxy methods; unknown codes go to
     * Binder.onTransact.
     */
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
      String result;
      switch (code) {
        default:
          return super.onTransact(code, data, reply, flags);
        case INTERFACE_TRANSACTION:
          reply.writeString("com.oppo.zaldanor.IOIfaceService");
          return true;
        case 105:
          data.enforceInterface("com.oppo.zaldanor.IOIfaceService");
          result = getConfig();
          // The exception header must precede the result because the proxy reads it first.
          reply.writeNoException();
          reply.writeString(result);
          return true;
        case 104:
          data.enforceInterface("com.oppo.zaldanor.IOIfaceService");
          reset();
          reply.writeNoException();
          return true;
        case 103:
          data.enforceInterface("com.oppo.zaldanor.IOIfaceService");
          updateConfig(data.readString());
          reply.writeNoException();
          return true;
        case 102:
          data.enforceInterface("com.oppo.zaldanor.IOIfaceService");
          // For oneway callers the reply written here is not delivered back.
          setConfig(data.readString());
          reply.writeNoException();
          return true;
        // Code 101 breaks out of the switch to the registerNotifier handling below it.
        case 101:
          break;
      } 
      data.enforceInterface("com.oppo.zaldanor.IOIfaceService");
      // readStrongBinder yields the caller's notifier binder, which asInterface wraps so the
      // service can call it back.
      registerNotifier(IOIfaceNotifier.Stub.asInterface(data.readStrongBinder()));
      reply.writeNoException();
      return true;
    }
  }
}
