package com.zaldanor;

/**
 * Forwards remote notifications to the holder's callback. It does nothing while no reference is
 * set.
 */
class CallbackBinder extends IOIfaceNotifier.Stub {
  final GameSdkManager monitor;
  
  CallbackBinder(GameSdkManager holder) {
    this.monitor = holder;
  }

  @Override
  public void notifyCallback(String message) {
    if (this.monitor.callbackRef != null) {
      ((SystemCallback)this.monitor.callbackRef.get()).systemCallBack(message);
    }
  }

}
