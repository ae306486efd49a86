/*
 * Hosts the rendering surface and forwards its lifecycle to the shared GameThread.instance.
 * Surface creation, size changes, destruction, window focus, pause and resume each become a
 * synchronized call on that thread, which decides when to render. onResume creates the thread if
 * none exists, so callbacks that arrive before the first resume are skipped by the null checks.
 * Touch events are turned into pointer id and coordinate calls on ELib. initNative collects device
 * traits for ELib.init and is called by the render thread once it has a surface.
 */
package com.zenvimex.alchemix;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/*
 * A SurfaceView sub-class that the game renders to
 */
class GameSurfaceView extends SurfaceView implements SurfaceHolder.Callback
{
        private SurfaceHolder surfaceHolder;

        public GameSurfaceView(Context context) {
                super(context);
                setupSurface();
        }

        private void setupSurface() {
                surfaceHolder = this.getHolder();
                surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_HARDWARE);
                surfaceHolder.addCallback(this);
                int eglmode = ELib.eglmode();
                // When bit 0 of the ELib.eglmode value is set (e.g. mode 3), the format is
                // RGBA_8888, and when it is clear (e.g. mode 2), it is RGB_565. GameThread.run
                // reads the same bit to choose 8/8/8 or 5/6/5 EGL channel sizes, so the two must
                // change together.
                surfaceHolder.setFormat((eglmode&1) == 0 ? PixelFormat.RGB_565 : PixelFormat.RGBA_8888);
                // Rebinds an already running render thread to this view's activity, so
                // FinishActivityTask finishes this activity rather than an earlier one.
                if (GameThread.instance != null) GameThread.instance.setActivity((Activity) getContext());
        }

    /*
     * SurfaceHolder.Callback
     */

    @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            if (GameThread.instance != null) GameThread.instance.setSize(width, height);
    }

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            // setSurface marks the surface ready, stores the holder and flags that the render
            // thread must create a new EGL window surface for it.
            if (GameThread.instance != null) GameThread.instance.setSurface(holder);
            setFocusable(true);
            setFocusableInTouchMode(true);
            requestFocus();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
            // This only marks the surface not ready, so the render thread stops calling gameloop
            // and waits; the EGL surface stays until the next setSurface leads createSurface to
            // replace it.
            if (GameThread.instance != null) GameThread.instance.clearSurface(holder);
    }

    /*
     *  View
     */

    @Override
    public void onWindowFocusChanged( boolean hasWindowFocus )
    {
            super.onWindowFocusChanged( hasWindowFocus );
            if (GameThread.instance != null) GameThread.instance.setFocus(hasWindowFocus);
    }

    public void onPause()
    {
            if (GameThread.instance != null) GameThread.instance.pause();
    }

    public void onResume()
    {
            // The first resume creates the thread, whose constructor stores itself in
            // GameThread.instance; resumeThread then either starts it or clears its pause flag and
            // wakes it.
            if (GameThread.instance == null) GameThread.instance = new GameThread((Activity) getContext());
            GameThread.instance.resumeThread();
    }

    /*
     * Input handling
     */
    @Override
        public boolean onTouchEvent(MotionEvent event) {
                int action, i;
                action = event.getAction();
                i = 0;
                switch (action & MotionEvent.ACTION_MASK) {
                        case MotionEvent.ACTION_POINTER_DOWN:
                                // For pointer down and up, the index of the changed pointer is
                                // packed into the action bits; for example, action 0x0105 decodes
                                // to index 1 for a second finger going down.
                                i = (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                                if (i < 0) break;
                                ELib.touchesBegan(event.getPointerId(i), event.getX(i), event.getY(i));
                                break;
                        case MotionEvent.ACTION_POINTER_UP:
                                i = (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                                if (i < 0) break;
                                ELib.touchesEnded(event.getPointerId(i));
                                break;
                        case MotionEvent.ACTION_MOVE:
                                // A move event carries every active pointer, so each one is
                                // reported by id.
                                for (i=0; i<event.getPointerCount(); i++) ELib.touchesMoved(event.getPointerId(i), event.getX(i), event.getY(i));
                                break;
                   case MotionEvent.ACTION_DOWN:
                                ELib.touchesBegan(event.getPointerId(0), event.getX(0), event.getY(0));
                                break;
                        case MotionEvent.ACTION_UP:
                                // For a plain ACTION_UP the index bits are zero, so this ends
                                // pointer index 0, the last finger lifted.
                                i = (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                                if (i >= 0)  ELib.touchesEnded(event.getPointerId(i));
                                break;
                }
                // Returns true for every event, including actions not listed above, so the view
                // keeps receiving the rest of the gesture.
                return true;
        }

        /*
     * Common native init
     */
    public static boolean initNative()
    {
            PackageManager pm = EActivity.mainapp.getPackageManager();
            boolean hasCamera = pm.hasSystemFeature(PackageManager.FEATURE_CAMERA);
            // Both the large and the extra-large size classes compare at or above
            // SCREENLAYOUT_SIZE_LARGE, so both count as big screens.
            boolean bigScreen = (EActivity.mainapp.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
        DisplayMetrics metr = new DisplayMetrics();
        EActivity.mainapp.getWindowManager().getDefaultDisplay().getMetrics(metr);
            ELib.init(EActivity.mainapp.getPackageResourcePath(), bigScreen, metr.densityDpi, hasCamera);
            // Always returns true; GameThread stops its loop and finishes the activity only if
            // this returns false.
            return true;
    }
}
