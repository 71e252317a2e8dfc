package com.telriren.android.config2;

import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLExt;
import android.opengl.EGLSurface;

public final class EglContextHolder {
    private EGLContext context;
    private EGLDisplay display;

    public EglContextHolder(EGLContext shared_context, int flags) {
        display = EGL14.EGL_NO_DISPLAY;
        context = EGL14.EGL_NO_CONTEXT;

        if (display != EGL14.EGL_NO_DISPLAY) {
            throw new RuntimeException(decodeString("", 110));
        }
        config = null;
        if(shared_context == null)
            shared_context = EGL14.EGL_NO_CONTEXT;

        display = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
        if(display == EGL14.EGL_NO_DISPLAY)
            throw new RuntimeException(decodeString("", 119));

        int[] version = new int[2];
        if(!EGL14.eglInitialize(display, version, 0, version, 1))
        {
            display = null;
            throw new RuntimeException(decodeString("", 96));
        }

        // Try to create an EGL3 context if requested via flags
        if((flags & FLAG_TRY_GLES3) != 0)
        {
            EGLConfig thisConfig = chooseConfig(flags, 3);
            if(thisConfig != null)
            {
                EGLContext thisContext = EGL14.eglCreateContext(display, thisConfig, shared_context, new int[]{
                        EGL14.EGL_CONTEXT_CLIENT_VERSION, 3,
                        EGL14.EGL_NONE
                }, 0);
                int error = EGL14.eglGetError();

                if(error == EGL14.EGL_SUCCESS) {
                    config = thisConfig;
                    context = thisContext;
                }
            }
        }

        if (context == EGL14.EGL_NO_CONTEXT) {

            EGLConfig thisConfig = chooseConfig(flags, 2);
            if(thisConfig == null)
                throw new RuntimeException(decodeString("", 48));

            EGLContext thisContext = EGL14.eglCreateContext(display, thisConfig, shared_context, new int[]{
                    EGL14.EGL_CONTEXT_CLIENT_VERSION, 2,
                    EGL14.EGL_NONE
            }, 0);
            checkEglError();

            config = thisConfig;
            context = thisContext;
        }

        int[] values = new int[1];
        EGL14.eglQueryContext(display, context, EGL14.EGL_CONTEXT_CLIENT_VERSION, values, 0);
    }

    public void release() {
        if (display != EGL14.EGL_NO_DISPLAY) {
            EGL14.eglMakeCurrent(display, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
            if (context != EGL14.EGL_NO_CONTEXT) {
                EGL14.eglDestroyContext(display, context);
            }
            EGL14.eglReleaseThread();
            EGL14.eglTerminate(display);
        }

        display = EGL14.EGL_NO_DISPLAY;
        context = EGL14.EGL_NO_CONTEXT;




        config = null;
    }

    public void makeCurrent(EGLSurface surface) {
        if(!EGL14.eglMakeCurrent(display, surface, surface, context))
            throw new RuntimeException(decodeString("", 67));
    }

    private EGLConfig chooseConfig(int flags, int gles_version) {

        EGLConfig[] configs = new EGLConfig[1];
        int[] attribs = new int[]{
                EGL14.EGL_RED_SIZE, 8,
                EGL14.EGL_GREEN_SIZE, 8,
                EGL14.EGL_BLUE_SIZE, 8,
                EGL14.EGL_ALPHA_SIZE, 8,
                EGL14.EGL_RENDERABLE_TYPE, gles_version >= 3 ? (EGLExt.EGL_OPENGL_ES3_BIT_KHR | EGL14.EGL_OPENGL_ES2_BIT) : EGL14.EGL_OPENGL_ES2_BIT,
                EGL14.EGL_NONE, 0,
                EGL14.EGL_NONE
        };

        if((flags & FLAG_RECORDABLE) != 0) {
            attribs[10] = EGL_RECORDABLE_ANDROID;
            attribs[11] = 1;
        }

        int[] num_config = new int[1];
        if(!EGL14.eglChooseConfig(this.display, attribs, 0, configs, 0, configs.length, num_config, 0))
            return null;

        return configs[0];
    }

    private void checkEglError() {
        int error = EGL14.eglGetError();
        if(error != EGL14.EGL_SUCCESS)
            throw new RuntimeException(decodeString("", 104)+ Integer.toHexString(error));
    }

    @Override
    public void finalize() throws Throwable {
        try {
            EGLDisplay noDisplay = EGL14.EGL_NO_DISPLAY;
        } finally {
            super.finalize();
        }
    }
    private EGLConfig config;


    private static final int FLAG_RECORDABLE = 0x0001;
    private static final int FLAG_TRY_GLES3 = 0x0002;

    private static final int EGL_RECORDABLE_ANDROID = 0x3142;

    private static String decodeString(String security, int funId) {
        try {
            int length = security.length() >> 1;
            char[] bytes = security.toCharArray();
            byte[] resByte = new byte[length];
            int i;
            for (i = 0; i < length; ++i) {
                resByte[i] = (byte) ("".indexOf(bytes[i << 1]) << 4 | "".indexOf(bytes[(i << 1) + 1]));
            }
            byte key = (byte) (funId ^ 0x20);
            int j = 1;
            resByte[0] = (byte) (resByte[0] ^ 0x24);
            for (; j < length; ++j) {
                resByte[j] = (byte) (resByte[j] ^ resByte[j - 1] ^ key);
            }
            return new String(resByte, "");
        } catch (Exception e) {
            return "";
        }
    }

}
