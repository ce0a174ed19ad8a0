/*
 * Receives notifier calls over Binder and hands each message to the manager's referenced
 * SystemCallback.
 */
package com.zaldanor;

class CallbackBinder extends IOIfaceNotifier.Stub {
  final GameSdkManager manager;
  
  CallbackBinder(GameSdkManager manager) {
    this.manager = manager;
  }

  @Override
  public void notifyCallback(String message) {
    if (this.manager.callbackRef != null) {
      this.manager.callbackRef.get().systemCallBack(message);
    }
  }

}
