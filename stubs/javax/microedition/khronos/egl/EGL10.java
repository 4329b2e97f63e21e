/*
 * Stand-in for the phone's EGL10 interface (device stand-in, not the maker's code), ahead of
 * android-all on the class path together with EGLContext. Only what libGDX 0.9.9 calls.
 */
package javax.microedition.khronos.egl;

public interface EGL10 extends EGL {
	Object EGL_DEFAULT_DISPLAY = null;

	EGLDisplay eglGetDisplay(Object native_display);

	boolean eglInitialize(EGLDisplay display, int[] major_minor);

	boolean eglChooseConfig(EGLDisplay display, int[] attrib_list, EGLConfig[] configs, int config_size, int[] num_config);

	boolean eglGetConfigAttrib(EGLDisplay display, EGLConfig config, int attribute, int[] value);

	EGLContext eglGetCurrentContext();

	boolean eglTerminate(EGLDisplay display);
}
