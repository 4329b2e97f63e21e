/*
 * Pairs a target object with one of its methods so the method can be called later by reflection.
 */
package com.evdevel.refect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 对象和它的一个方法
 */
public class MethodInstance {
	private Object target;
	private Method method;

	public MethodInstance(Object target, Method method) {
		this.target = target;
		this.method = method;
	}

	public Object getTarget() {
		return target;
	}

	public Method getMethod() {
		return method;
	}

	/** 调用方法; 方法抛出的异常原样抛出 */
	public Object invoke(Object[] args) throws Exception {
		try {
			return method.invoke(target, args);
		} catch (InvocationTargetException e) {
			// Unwraps an exception thrown inside the method so callers catch its real type. An
			// Error cause is not rethrown itself; it stays wrapped in the
			// InvocationTargetException.
			if (e.getCause() instanceof Exception) {
				throw (Exception) e.getCause();
			}
			throw e;
		}
	}
}
