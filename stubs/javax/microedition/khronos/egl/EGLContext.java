/*
 * Stand-in for the phone's EGL (device stand-in, not the maker's code).
 * Android's EGLContext hands out a native EGL implementation that does not exist off a phone, and
 * Robolectric cannot shadow javax.* classes, so this class comes ahead of android-all on the class
 * path. getEGL returns an EGL10 that answers what libGDX 0.9.9 asks and does nothing else.
 */
package javax.microedition.khronos.egl;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL;

public abstract class EGLContext {
	private static final EGL EGL_INSTANCE = (EGL) Proxy.newProxyInstance(
			EGLContext.class.getClassLoader(), new Class<?>[] { EGL10.class },
			new InvocationHandler() {
				public Object invoke(Object proxy, Method method, Object[] args) {
					if (method.getDeclaringClass() == Object.class)
						return method.getName().equals("equals") ? Boolean.valueOf(proxy == args[0])
								: method.getName().equals("hashCode") ? Integer.valueOf(System.identityHashCode(proxy)) : "EGL10 stand-in";
					Class<?> type = method.getReturnType();
					if (type == boolean.class)
						return Boolean.TRUE;
					if (type == int.class)
						return Integer.valueOf(0);
					// eglGetDisplay, eglGetCurrentContext: there is no display or context.
					return null;
				}
			});

	public static EGL getEGL() {
		return EGL_INSTANCE;
	}

	public abstract GL getGL();
}
