/*
 * The query builds the smallest EGL setup in which a GL call can run: initialize the default
 * display, choose one ES2-capable pbuffer config, make a 1x1 surface and a context current, read
 * the limit, then release everything. The result is kept in a static field under the class lock,
 * so the setup runs once even when several threads ask at the same time. A 0 from a failed query
 * is kept as well, since only a negative value starts a query.
 */
package com.ixlerel.dev637521.app856249;

import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.opengl.GLES20;

/**
 * Asks the GPU for GL_MAX_TEXTURE_SIZE through a 1x1 off-screen OpenGL ES 2 context, once per
 * process. Returns 0 when EGL or GL can't answer, which the caller takes as unknown.
 */
final class MaxTextureSizeHelper {

    /** The answer, -1 until the GPU was asked. */
    private static int maxTextureSize = -1;

    private MaxTextureSizeHelper() {
    }

    /** ImageLoader asks again for every photo while the answer is unknown, so it is kept. */
    static synchronized int getMaxTextureSize() {
        // Only the initial -1 is below zero, so a stored 0 is never queried again.
        if (maxTextureSize < 0) {
            maxTextureSize = queryMaxTextureSize();
        }
        return maxTextureSize;
    }

    private static int queryMaxTextureSize() {
        EGLDisplay display = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
        // eglInitialize writes the major version into index 0 and the minor into index 1; neither
        // value is read afterwards.
        int[] version = new int[2];
        if (display == null || display == EGL14.EGL_NO_DISPLAY
                || !EGL14.eglInitialize(display, version, 0, version, 1)) {
            return 0;
        }
        // Stays 0 unless glGetIntegerv runs, so any failure from here on returns 0.
        int[] size = new int[1];
        try {
            EGLConfig[] configs = new EGLConfig[1];
            int[] count = new int[1];
            // Asks for configs that can render ES2 and back a pbuffer, the surface type created
            // below.
            int[] configAttributes = {EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
                    EGL14.EGL_SURFACE_TYPE, EGL14.EGL_PBUFFER_BIT, EGL14.EGL_NONE};
            // count reports how many configs matched; on 0 the early return still passes through
            // the finally block, which terminates the display.
            if (!EGL14.eglChooseConfig(display, configAttributes, 0, configs, 0, 1, count, 0)
                    || count[0] == 0 || configs[0] == null) {
                return 0;
            }
            EGLSurface surface = EGL14.eglCreatePbufferSurface(display, configs[0],
                    new int[]{EGL14.EGL_WIDTH, 1, EGL14.EGL_HEIGHT, 1, EGL14.EGL_NONE}, 0);
            EGLContext context = EGL14.eglCreateContext(display, configs[0], EGL14.EGL_NO_CONTEXT,
                    new int[]{EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE}, 0);
            // GL calls need a current context, so the limit is only read when making the surface
            // and context current succeeds.
            if (surface != null && context != null && EGL14.eglMakeCurrent(display, surface, surface, context)) {
                GLES20.glGetIntegerv(GLES20.GL_MAX_TEXTURE_SIZE, size, 0);
                // Unbinding first lets the destroy calls below free the surface and context at
                // once instead of deferring it while they are current.
                EGL14.eglMakeCurrent(display, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
            }
            if (surface != null) {
                EGL14.eglDestroySurface(display, surface);
            }
            if (context != null) {
                EGL14.eglDestroyContext(display, context);
            }
        } finally {
            // Runs on every path after a successful eglInitialize, including the early return
            // above.
            EGL14.eglTerminate(display);
        }
        return size[0];
    }
}
