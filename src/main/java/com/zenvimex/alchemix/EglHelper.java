package com.zenvimex.alchemix;

import android.opengl.EGL14;
import android.util.Log;
import android.view.SurfaceHolder;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGL11;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;
import javax.microedition.khronos.opengles.GL;

/**
 * An EGL helper class.
 */

public class EglHelper 
{

        EGL10 egl;
        EGLDisplay display;
        EGLSurface surface;
        EGLConfig config;
        EGLContext context;
        
        public EglHelper()
        {
                
        }
        /**
         * Start setting up EGL: display, config and an OpenGL ES 2 context.
         */
        public void initEgl(int[] attribList)
        {
                int[] version = new int[2];
        int[] num_config = new int[1];
        EGLConfig[] configs = new EGLConfig[1];
        
        int[] attr = new int[3];
        attr[0] = EGL14.EGL_CONTEXT_CLIENT_VERSION;
        // Asks for an OpenGL ES 2 context. It pairs with EGL_RENDERABLE_TYPE EGL_OPENGL_ES2_BIT in
        // the config list built by GameThread.
        attr[1] = 2;
        attr[2] = EGL11.EGL_NONE;
        
        
                egl = (EGL10)EGLContext.getEGL();
                display = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);

        egl.eglInitialize(display, version);

        // Only the first matching config is requested, and num_config receives how many matched.
        egl.eglChooseConfig(display, attribList, configs, 1, num_config);

        config = configs[0];
        
        context = egl.eglCreateContext(display, config, EGL11.EGL_NO_CONTEXT, attr);
        
        // With no surface yet, the first createSurface has nothing to destroy.
        surface = null;
        
        }
        
        /**
         * Create an egl surface for the current SurfaceHolder surface. If a surface
         * already exists, destroy it before creating the new surface. 
         * @return the context's gl interface. 
         */        
        public GL createSurface(SurfaceHolder holder) 
        {
                if(surface != null) {
                        // Unbind and destroy the old EGL surface, if
                        // there is one.
                        egl.eglMakeCurrent(display, EGL10.EGL_NO_SURFACE,
                                        EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
                        egl.eglDestroySurface(display, surface);
                }
                
                // Create an EGL surface we can render into.
                surface = egl.eglCreateWindowSurface(display, config, holder,
                                null);

                // Binds the context to the calling thread, so this and all later GL calls must run
                // on the render thread.
                egl.eglMakeCurrent(display, surface, surface, context);
                return context.getGL();
        }

    /**
     * Display the current render surface.
     * @return false if the context has been lost.
     */
        public boolean swapBuffers() {
        egl.eglSwapBuffers(display, surface);

        /*
         * Always check for EGL_CONTEXT_LOST, which means the context
         * and all associated data were lost (For instance because the
         * device went to sleep).
         */
        return egl.eglGetError() != EGL11.EGL_CONTEXT_LOST;

    }
    
    /**
     * Releases in reverse order of creation. Each field is nulled, so a second call only logs.
     */
    public void destroy() {
        if (surface != null) {
                        /*
                         * Unbind and destroy the old EGL surface, if
                         * there is one.
                         */
                        egl.eglMakeCurrent(display, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
                        egl.eglDestroySurface(display, surface);
            surface = null;
        }
        if (context != null) {
            egl.eglDestroyContext(display, context);
            context = null;
        }
        if (display != null) {
            egl.eglTerminate(display);
            display = null;
        }
        Log.i("[EglHelper]", "finish");
    }
}
