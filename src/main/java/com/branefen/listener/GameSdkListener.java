package com.branefen.listener;

import com.samsung.android.gamesdk.IGameSDKListener;

/**
 * Binder-side listener stub that keeps the manager it was created with.
 */
class GameSdkListener extends IGameSDKListener.Stub {
  final GameSdkManager owner;
  
  GameSdkListener(GameSdkManager manager) {
    this.owner = manager;
  }
}
