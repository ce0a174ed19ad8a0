/*
 * A worker thread runs the loop: each second it reads and clears the shared frame counter, reports
 * it and sleeps again. The counting itself happens on the main thread through a frame callback
 * that posts itself again on every frame. pause and resume flip the volatile running flag under
 * the object's lock; a paused loop blocks in wait until resume's notifyAll. The instance starts in
 * the running state.
 */
package com.tencent.vmp.report;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Choreographer;

import com.tencent.vmp.utils.Logger2;

/**
 * Measures the main thread's frame rate while running: Choreographer frames are counted and once
 * a second the count goes to VmpReport.reportFpsLimited, the path the game's own FPS takes.
 */
public class ReportThread implements Runnable {
    private static final String TAG = ReportThread.class.getSimpleName();

    private volatile boolean running = true;
    private volatile int frames = 0;
    /**
     * True while a frame callback is queued; the chain stops on the first frame after pause.
     */
    private volatile boolean counting = false;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private final Choreographer.FrameCallback frameCallback = new Choreographer.FrameCallback() {
        @Override
        public void doFrame(long frameTimeNanos) {
            frames++;
            if (running) {
                Choreographer.getInstance().postFrameCallback(this);
            } else {
                counting = false;
            }
        }
    };

    private final Runnable startCounting = new Runnable() {
        @Override
        public void run() {
            Choreographer.getInstance().postFrameCallback(frameCallback);
        }
    };

    @Override
    public void run() {
        while (true) {
            synchronized (this) {
                while (!running) {
                    try {
                        wait();
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
            // Clears frames counted after the previous pause, so the first second after a resume
            // starts at zero.
            frames = 0;
            while (running) {
                // Without this flag, a resume arriving before the old chain saw the pause would
                // start a second chain and count each frame twice.
                if (!counting) {
                    counting = true;
                    mainHandler.post(startCounting);
                }
                // SystemClock.sleep does not end on an interrupt, so the thread can only exit
                // through an interrupt that reaches wait while it is paused.
                SystemClock.sleep(1000);
                int fps = frames;
                frames = 0;
                // A second in which pause was called is dropped rather than reported as a low
                // frame rate; for example, 58 counted frames with running still true sends 58.
                if (running) {
                    Logger2.log(TAG, "run: fps: " + fps);
                    VmpReport.reportFpsLimited(fps);
                }
            }
        }
    }

    public synchronized void pause() {
        running = false;
    }

    public synchronized void resume() {
        running = true;
        notifyAll();
    }

    public boolean isRunning() {
        return running;
    }
}
