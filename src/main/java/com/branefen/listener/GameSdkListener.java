package com.branefen.listener;

import com.samsung.android.gamesdk.IGameSDKListener;

/**
 * Binder-side listener stub that keeps the manager it was created with and forwards each call to
 * the callback the manager holds.
 */
class GameSdkListener extends IGameSDKListener.Stub {
  final GameSdkManager owner;
  
  GameSdkListener(GameSdkManager manager) {
    this.owner = manager;
  }

  @Override
  public void onHighTempWarning(int level) {
    if (owner.callback != null) {
      owner.callback.onHighTempWarning(level);
    }
  }

  @Override
  public void onReleasedByTimeout() {
    if (owner.callback != null) {
      owner.callback.onReleasedByTimeout();
    }
  }
}
