// Stand-in for the cocos engine's Activity class: the static getContext() gives the game's current
// Activity, which a run sets with setContext.
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;

/**
 * Unlike the cocos engine's Cocos2dxActivity, which is itself an Activity, this class extends
 * nothing.
 */
public class Cocos2dxActivity {

    private static Activity sContext;

    public static Context getContext() {
        return sContext;
    }

    public static void setContext(Activity activity) {
        sContext = activity;
    }
}
