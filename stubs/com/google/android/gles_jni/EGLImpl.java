/*
 * Stand-in for the platform's EGL (the renderer is not rebuilt): every call succeeds without a
 * GPU. It keeps the last config asked for and counts swaps; a swap waits one 60 Hz frame, as
 * vsync would.
 */
package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

public class EGLImpl implements EGL10 {
    public static volatile int[] configAttribs;
    public static volatile int swaps;

    public EGLDisplay eglGetDisplay(Object nativeDisplay) { return new EGLDisplay() { }; }

    public boolean eglInitialize(EGLDisplay display, int[] majorMinor) { majorMinor[0] = 1; majorMinor[1] = 4; return true; }

    public boolean eglChooseConfig(EGLDisplay display, int[] attribList, EGLConfig[] configs, int size, int[] numConfig) {
        configAttribs = attribList.clone();
        if (configs != null && size > 0) configs[0] = new EGLConfig() { };
        numConfig[0] = 1;
        return true;
    }

    public EGLContext eglCreateContext(EGLDisplay display, EGLConfig config, EGLContext share, int[] attribList) { return new EGLContextImpl(1); }

    public EGLSurface eglCreateWindowSurface(EGLDisplay display, EGLConfig config, Object window, int[] attribList) { return new EGLSurface() { }; }

    public EGLSurface eglCreatePbufferSurface(EGLDisplay display, EGLConfig config, int[] attribList) { return new EGLSurface() { }; }

    public EGLSurface eglCreatePixmapSurface(EGLDisplay display, EGLConfig config, Object pixmap, int[] attribList) { return new EGLSurface() { }; }

    public boolean eglMakeCurrent(EGLDisplay display, EGLSurface draw, EGLSurface read, EGLContext context) { return true; }

    /**
     * Sleeps a fixed 16 ms and shows nothing. Real EGL posts the frame to the window, and how long
     * it waits depends on the display.
     */
    public boolean eglSwapBuffers(EGLDisplay display, EGLSurface surface) {
        swaps++;
        try {
            Thread.sleep(16);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return true;
    }

    public int eglGetError() { return EGL_SUCCESS; }

    public boolean eglDestroySurface(EGLDisplay display, EGLSurface surface) { return true; }

    public boolean eglDestroyContext(EGLDisplay display, EGLContext context) { return true; }

    public boolean eglTerminate(EGLDisplay display) { return true; }

    public boolean eglCopyBuffers(EGLDisplay display, EGLSurface surface, Object pixmap) { return true; }

    /**
     * Always fails, where EGL fills value for a valid config.
     */
    public boolean eglGetConfigAttrib(EGLDisplay display, EGLConfig config, int attribute, int[] value) { return false; }

    public boolean eglGetConfigs(EGLDisplay display, EGLConfig[] configs, int size, int[] numConfig) { numConfig[0] = 0; return true; }

    /**
     * Returns EGL_NO_CONTEXT even after eglMakeCurrent, unlike EGL, which returns the current
     * context.
     */
    public EGLContext eglGetCurrentContext() { return EGL_NO_CONTEXT; }

    public EGLDisplay eglGetCurrentDisplay() { return EGL_NO_DISPLAY; }

    public EGLSurface eglGetCurrentSurface(int readdraw) { return EGL_NO_SURFACE; }

    public boolean eglQueryContext(EGLDisplay display, EGLContext context, int attribute, int[] value) { return false; }

    public String eglQueryString(EGLDisplay display, int name) { return ""; }

    public boolean eglQuerySurface(EGLDisplay display, EGLSurface surface, int attribute, int[] value) { return false; }

    public boolean eglReleaseThread() { return true; }

    public boolean eglWaitGL() { return true; }

    public boolean eglWaitNative(int engine, Object bindTarget) { return true; }
}
