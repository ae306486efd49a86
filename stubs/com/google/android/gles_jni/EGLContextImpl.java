/*
 * Stand-in for the platform's EGL context (the renderer is not rebuilt): a context with no GL
 * behind it, so that EGL10's constants load on a host without the native graphics library.
 */
package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL;

public class EGLContextImpl extends EGLContext {
    public EGLContextImpl(long handle) {
    }

    @Override
    public GL getGL() {
        return null;
    }
}
