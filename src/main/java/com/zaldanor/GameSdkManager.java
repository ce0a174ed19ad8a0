/*
 * Looks up the IOIfaceService binder by name on each call. It forwards a callback registration or
 * a game info string to that binder, and returns false when the service is absent or the remote
 * call fails. One lazily made instance serves the process and keeps the callback that its
 * CallbackBinder reads.
 */
package com.zaldanor;

import android.os.IBinder;
import android.os.RemoteException;
import android.os.ServiceManager;

import java.lang.ref.WeakReference;

/**
 * Client of the device's IOIface system service, found through ServiceManager by name. Without
 * the service every call fails softly.
 */
public class GameSdkManager {
  static final String SERVICE_NAME = "IOIfaceService";
  static final String VERSION = "1.0";

  /**
   * volatile lets the double-checked getInstance hand every thread a fully built instance.
   */
  private static volatile GameSdkManager instance = null;

  /**
   * Read by CallbackBinder for each notification. The manager also holds the callback itself:
   * the caller keeps no reference, so a weak one alone is lost at the next garbage collection.
   */
  WeakReference<SystemCallback> callbackRef = null;
  private SystemCallback callback = null;

  private GameSdkManager() {
  }

  public static GameSdkManager getInstance() {
    if (instance == null) {
      synchronized (GameSdkManager.class) {
        if (instance == null) {
          instance = new GameSdkManager();
        }
      }
    }
    return instance;
  }

  /**
   * The result is not cached, so a service that appears or goes away is seen by the next call. The
   * callers treat a null result as no service.
   */
  private IOIfaceService getService() {
    IBinder binder = ServiceManager.getService(SERVICE_NAME);
    return IOIfaceService.Stub.asInterface(binder);
  }

  /**
   * Null when the device has no IOIface service.
   */
  public String getVersion() {
    return getService() == null ? null : VERSION;
  }

  public boolean registerCallback(SystemCallback callback) {
    IOIfaceService service = getService();
    if (service == null) {
      return false;
    }
    // Stored before the remote call, so the callback stays set even when registerNotifier throws.
    this.callback = callback;
    callbackRef = new WeakReference<SystemCallback>(callback);
    try {
      service.registerNotifier(new CallbackBinder(this));
      return true;
    } catch (RemoteException e) {
      return false;
    }
  }

  public boolean updateGameInfo(String info) {
    IOIfaceService service = getService();
    if (service == null) {
      return false;
    }
    try {
      service.updateConfig(info);
      return true;
    } catch (RemoteException e) {
      return false;
    }
  }
}
