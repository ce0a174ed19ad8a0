// Stand-in for the game framework that drives plugins: the lifecycle methods a plugin overrides
// (empty by default) and the public calls the game's Activity makes to drive them.
package com.tencent.gcloud;

import android.app.Activity;
import android.content.Intent;

public abstract class Plugin {

    public final boolean attach(Activity activity) {
        return onInitialize(activity);
    }

    public final void start() {
        onStart();
    }

    public final void resume() {
        onResume();
    }

    public final void pause() {
        onPause();
    }

    public final void stop() {
        onStop();
    }

    public final void destroy() {
        onDestroy();
    }

    public final void newIntent(Intent intent) {
        onNewIntent(intent);
    }

    public final void restart() {
        onRestart();
    }

    public final void activityResult(int requestCode, int resultCode, Intent data) {
        onActivityResult(requestCode, resultCode, data);
    }

    protected boolean onInitialize(Activity activity) {
        return true;
    }

    protected void onStart() {
    }

    protected void onResume() {
    }

    protected void onPause() {
    }

    protected void onStop() {
    }

    protected void onDestroy() {
    }

    protected void onNewIntent(Intent intent) {
    }

    protected void onRestart() {
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
