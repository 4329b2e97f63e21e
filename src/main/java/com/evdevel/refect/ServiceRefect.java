/*
 * Builds the command table. Every @Service class in the given set is created through its
 * no-argument constructor, and each public @Request method is stored with that instance under the
 * annotation's command name. Classes without @Service are skipped.
 */
package com.evdevel.refect;

import com.evdevel.anotation.Request;
import com.evdevel.anotation.Service;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 实例化带 @Service 的类, 按 @Request 的命令名登记它们的方法
 */
public class ServiceRefect {
	private List<Object> services = new ArrayList<Object>();
	private Map<String, MethodInstance> handlers = new HashMap<String, MethodInstance>();

	public ServiceRefect(Set<Class<?>> classes) throws Exception {
		for (Class<?> c : classes) {
			if (c.getAnnotation(Service.class) == null) {
				continue;
			}
			// newInstance needs an accessible no-argument constructor, and any failure here aborts
			// the whole constructor.
			Object service = c.newInstance();
			services.add(service);
			for (Method m : c.getMethods()) {
				Request request = m.getAnnotation(Request.class);
				if (request != null) {
					// Each name keeps one handler, so a later method with the same command name
					// replaces the earlier one, in the set's iteration order.
					handlers.put(request.value(), new MethodInstance(service, m));
				}
			}
		}
	}

	public List<Object> getServices() {
		return services;
	}

	/** 命令名对应的方法, 没有时返回 null */
	public MethodInstance getHandler(String name) {
		return handlers.get(name);
	}
}
