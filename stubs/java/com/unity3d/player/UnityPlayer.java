// Stand-in for the unity engine's player: the static field holding the game's current Activity.
package com.unity3d.player;

import android.app.Activity;

/**
 * Unlike Unity's UnityPlayer, which is a FrameLayout view, this class extends nothing and has only
 * this field.
 */
public class UnityPlayer {
    public static Activity currentActivity;
}
