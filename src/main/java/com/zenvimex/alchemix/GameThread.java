/*
 * Runs the render loop on its own thread, fed by GameSurfaceView through synchronized setters that
 * share the pause, focus, surface and size flags under this object's monitor. run builds an EGL
 * config from the native eglmode bits and then loops. On each pass it waits while paused,
 * unfocused or without a surface, creates the EGL window surface when a new holder arrives,
 * initializes the native side once and forwards size changes. It then calls ELib.gameloop and
 * swaps buffers when that returns true. On exit it tears down EGL, clears instance and finishes
 * the activity on the UI thread.
 */
package com.zenvimex.alchemix;

import android.app.Activity;
import android.opengl.EGL14;
import android.util.Log;
import android.view.SurfaceHolder;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGL11;

/**
 * Render thread that sets up EGL and drives the native game loop.
 */
public class GameThread extends Thread {
    /**
     * Shared handle used by GameSurfaceView; the constructor sets it and run clears it at exit, so
     * a later onResume builds a fresh thread.
     */
    public static GameThread instance = null;

    GameThread(Activity activity)
    {
        this.activity = activity;
        instance = this;
    }

    @Override
    public void run() {
        int eglparams[];
        eglHelper = new EglHelper();
        int eglmode = ELib.eglmode();
        Log.v("eglmode", "eglmode " + eglmode);
        eglparams = new int[15];
        // Bit 0 of eglmode chooses 8/8/8 color over 5/6/5, bit 1 adds a 16-bit depth buffer and
        // bit 2 adds an 8-bit stencil; for example, mode 6 gives 5/6/5 color with depth 16 and
        // stencil 8.
        eglparams[0] = EGL11.EGL_RED_SIZE;
        eglparams[1] = (eglmode&1) == 0 ? 5 : 8;
        eglparams[2] = EGL11.EGL_GREEN_SIZE;
        eglparams[3] = (eglmode&1) == 0 ? 6 : 8;
        eglparams[4] = EGL11.EGL_BLUE_SIZE;
        eglparams[5] = (eglmode&1) == 0 ? 5 : 8;
        eglparams[6] = EGL11.EGL_ALPHA_SIZE;
        eglparams[7] = 0;
        eglparams[8] = EGL11.EGL_DEPTH_SIZE;
        eglparams[9] = (eglmode&2) == 0 ? 0 : 16;
        eglparams[10] = EGL11.EGL_STENCIL_SIZE;
        eglparams[11] = (eglmode&4) == 0 ? 0 : 8;
        eglparams[12] = EGL11.EGL_RENDERABLE_TYPE;
        eglparams[13] = EGL14.EGL_OPENGL_ES2_BIT;
        eglparams[14] = EGL10.EGL_NONE;
        eglHelper.initEgl(eglparams);

        boolean initialized = false;
        boolean paused = false;
        boolean sizechanged = false;
        needsSurfaceInit = true;
        while (running) {
            try {
                synchronized (this) {
                    if (shouldWait()) {
                        // ELib.paused(true) is sent only after native init, and it is paired with
                        // paused(false) on the next pass that reaches the initialized branch.
                        if (initialized) {
                            paused = true;
                            ELib.paused(true);
                        }
                        while (running && shouldWait()) {
                            // The timeout re-checks the flags every five seconds even without a
                            // notify, since pause and clearSurface do not notify.
                            wait(5000);
                        }
                    }
                    if (!running) break;
                    // The size flag is copied and cleared under the lock, so a setSize that
                    // arrives during this frame is picked up on the next pass.
                    sizechanged = this.sizeChanged;
                    this.sizeChanged = false;
                }
            } catch (InterruptedException e) {
            }
            // setSurface sets this flag for each new holder, and createSurface unbinds and
            // destroys any previous EGL surface before binding the new one.
            if (needsSurfaceInit) {
                eglHelper.createSurface(surfaceHolder);
                needsSurfaceInit = false;
                if (!initialized) {
                    // The size is pushed before initNative so that the native setup sees the
                    // surface dimensions.
                    ELib.setSize(width, height);
                    initialized = GameSurfaceView.initNative();
                    if (!initialized) {
                        running = false;
                        break;
                    }
                }
            }
            if (initialized) {
                if (paused) ELib.paused(false);
                paused = false;
                if (sizechanged) ELib.setSize(width, height);
                if (!running) break;
                synchronized (this) {
                    // surfaceReady and the pause field are re-checked under the lock because the
                    // UI thread may have changed them since the wait; a frame is presented only
                    // when gameloop returns true.
                    if (surfaceReady && !this.paused) if (ELib.gameloop()) eglHelper.swapBuffers();
                }
            }
        }
        eglHelper.destroy();
        instance = null;
        // The activity's finish is posted to the UI thread rather than called from this render
        // thread.
        this.activity.runOnUiThread(new FinishActivityTask(this));
    }

    private boolean paused = false;
    private boolean surfaceReady = false;
    private boolean sizeChanged;
    private boolean needsSurfaceInit = false;
    private boolean running = true;
    private boolean hasFocus = false;
    private int width;
    private int height;
    private EglHelper eglHelper;
    Activity activity;
    private SurfaceHolder surfaceHolder;

    private boolean shouldWait()
    {
        return paused || !surfaceReady || !hasFocus;
    }

    public void setActivity(Activity activity)
    {
        synchronized (this) {
            this.activity = activity;
        }
    }

    public void pause()
    {
        synchronized (this) {
            paused = true;
        }
    }

    public void resumeThread()
    {
        synchronized (this) {
            // A Thread can be started only once, so the first call starts it and later calls clear
            // the pause flag and wake the wait.
            if (!isAlive()) start();
            else {
                paused = false;
                notify();
            }
        }
    }

    public void setSurface(SurfaceHolder holder)
    {
        synchronized (this)
        {
            surfaceHolder = holder;
            surfaceReady = true;
            needsSurfaceInit = true;
            notify();
        }
    }

    public void clearSurface(SurfaceHolder holder)
    {
        synchronized (this)
        {
            surfaceReady = false;
        }
    }


    public void setFocus(boolean focus)
    {
        synchronized (this) {
            hasFocus = focus;
            // Losing focus needs no wake-up, because the loop sees it at its next shouldWait
            // check.
            if (hasFocus) notify();
        }
    }

    public void setSize(int width, int height)
    {
        synchronized (this) {
            this.width = width;
            this.height = height;
            this.sizeChanged = true;
        }
    }

    /**
     * Sets running to false and wakes the loop, then blocks until run has destroyed EGL and
     * returned; an interrupt during the join restores the caller's interrupt status.
     */
    public void requestExit()
    {
        synchronized (this) {
            running = false;
            notify();
        }
        try {
            join();
        }
        catch (InterruptedException ex) {
            Thread.currentThread().interrupt();
        }
    }
}
